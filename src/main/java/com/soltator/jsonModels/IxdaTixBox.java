package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * One box of a wine club subscription.
 */
public class IxdaTixBox implements Serializable {

	public BoxStatus status;
}
