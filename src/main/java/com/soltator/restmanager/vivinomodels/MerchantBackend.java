package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Merchant;

/**
 * A merchant as the backend sends it, with its image, shipping options and legal pages.
 */
public class MerchantBackend extends Merchant {

	public WineImageBackend image;

	public ShippingOptionsBackend shipping_options;

	public boolean hidden;

	public String tos_url;

	public String impressum_url;
}
