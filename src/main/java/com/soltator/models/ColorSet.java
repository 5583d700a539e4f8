package com.soltator.models;

import soltator.web.app.R;

/**
 * A pair of colours a header or chip is drawn in: a bold one for text and a bright one for the
 * background (colour resource ids).
 */
public enum ColorSet {
	BARREL(R.color.barrel_bold, R.color.barrel_bright),
	CASETTA(R.color.casetta_bold, R.color.casetta_bright),
	CASH(R.color.cash_bold, R.color.cash_bright),
	CORK(R.color.cork_bold, R.color.cork_bright),
	GOLDEN(R.color.golden_bold, R.color.golden_bright),
	GRAPEVINE(R.color.grapevine_bold, R.color.grapevine_bright),
	RUBY(R.color.ruby_bold, R.color.ruby_bright),
	TRANSPARENT(android.R.color.transparent, android.R.color.transparent);

	public final int bold;
	public final int bright;

	ColorSet(int bold, int bright) {
		this.bold = bold;
		this.bright = bright;
	}
}
