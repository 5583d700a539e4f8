package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Whether a merchant packs ice with the wine, and the price tiers by bottle count.
 */
public class IcePacksBackend implements Serializable {

	public Support support;

	public List<Price> prices;

	public enum Support {
		@SerializedName("free")
		FREE,
		@SerializedName("paid")
		PAID
	}

	/**
	 * The price of ice packs for an order of up to bottles_ceiling bottles.
	 */
	public static class Price implements Serializable {
		public int bottles_ceiling;
		public Float amount;
	}
}
