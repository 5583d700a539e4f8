/*
 * Supplies one of three fixed type values through FactRow.getType, with the shared SMALL, MEDIUM
 * and LARGE instances giving 1, 4 and 10.
 */
package app.listeners;

import com.soltator.activities.VintageDetailsActivity;

import fenrerex.FenreRexAdapter;

public final class VintageDetailsSpanProvider implements FenreRexAdapter.FactRow {
    public static final VintageDetailsSpanProvider SMALL = new VintageDetailsSpanProvider(0);
    public static final VintageDetailsSpanProvider MEDIUM = new VintageDetailsSpanProvider(1);
    public static final VintageDetailsSpanProvider LARGE = new VintageDetailsSpanProvider(2);
    /**
     * 0 selects 1 and 1 selects 4; any other value, including LARGE's 2, gives 10.
     */
    public final int kind;

    public VintageDetailsSpanProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final int getType() {
        switch (this.kind) {
            case 0:
                int smallCode = VintageDetailsActivity.DEFAULT_CODE;
                return 1;
            case 1:
                int mediumCode = VintageDetailsActivity.DEFAULT_CODE;
                return 4;
            default:
                int largeCode = VintageDetailsActivity.DEFAULT_CODE;
                return 10;
        }
    }
}
