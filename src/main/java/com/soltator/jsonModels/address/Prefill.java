package com.soltator.jsonModels.address;

import java.io.Serializable;

/**
 * Values the backend already knows for the shipping and billing forms.
 */
public class Prefill implements Serializable {

	public PrefillBase shipping;

	public PrefillBase billing;
}
