/*
 * Fact row with two shared instances: LARGE_SPAN reports type 13 and SMALL_SPAN reports type 7.
 */
package app.listeners;

import fenrerex.FenreRexAdapter;

public final class VintageDetailsSpanProvider2 implements FenreRexAdapter.FactRow {
	public static final VintageDetailsSpanProvider2 LARGE_SPAN = new VintageDetailsSpanProvider2(0);
	public static final VintageDetailsSpanProvider2 SMALL_SPAN = new VintageDetailsSpanProvider2(1);
	public final int spanType;

	@Override
	public final int getType() {
		// Any spanType other than 0 reports 7.
		switch(spanType) {
			case 0:
				return 13;

			default:
				return 7;
		}
	}

	public VintageDetailsSpanProvider2(int spanType) {
		this.spanType = spanType;
	}
}
