package com.soltator.models;

/**
 * The kinds of takeover banner.
 */
public enum BannerType {
	WINE_PROMO,
	SURVEY,
	DEAL_SUBSCRIBE,
	BAND_PROMO
}
