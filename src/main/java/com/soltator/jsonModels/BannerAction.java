/*
 * What was done with a takeover banner: skipped or opened.
 */
package com.soltator.jsonModels;

public enum BannerAction {
	skip,
	open
}
