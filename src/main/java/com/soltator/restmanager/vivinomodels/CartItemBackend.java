/*
 * A plain holder that Gson fills; CartBackend.hasAtLeastOneValidItem checks valid across a cart's
 * items and skips null entries.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

/**
 * One wine in a cart.
 */
public class CartItemBackend implements Serializable {

	public long id;

	public VintageBackend vintage;

	public CheckoutPriceBackend price;

	public int bottle_count;

	public boolean valid;

	public String promo_message;
}
