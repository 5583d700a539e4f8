/*
 * Supplies a fact-row type through two shared instances. Mode 0 (SPAN_THREE) reports type 3, and
 * every other mode, such as SPAN_NINE, reports type 9.
 */
package app.listeners;

import fenrerex.FenreRexAdapter.FactRow;

public final class VintageDetailsSpanProvider3 implements FactRow {

    public static final VintageDetailsSpanProvider3 SPAN_THREE = new VintageDetailsSpanProvider3(0);

    public static final VintageDetailsSpanProvider3 SPAN_NINE = new VintageDetailsSpanProvider3(1);

    public final int mode;

    public VintageDetailsSpanProvider3(int i) {
        mode = i;
    }

    @Override
    public final int getType() {
        switch (mode) {
            case 0:
                return 3;
            default:
                return 9;
        }
    }
}
