package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

/**
 * One choice of a list the checkout offers.
 */
public class OptionBackend implements Serializable {

	public long id;

	public String name;
}
