/*
 * Two shared fact rows for the vintage details list that differ only in the type number they
 * report.
 */
package app.listeners;

import com.soltator.activities.VintageDetailsActivity;

import fenrerex.FenreRexAdapter;

public final class VintageDetailsLimitProvider implements FenreRexAdapter.FactRow {
    public static final VintageDetailsLimitProvider FIRST = new VintageDetailsLimitProvider(0);
    public static final VintageDetailsLimitProvider SECOND = new VintageDetailsLimitProvider(1);
    public final int type;

    public VintageDetailsLimitProvider(int i) {
        this.type = i;
    }

    /**
     * @return this fact row's type.
     */
    @Override
    public final int getType() {
        // Type 0 (FIRST) reports 12. Any other value, SECOND included, reports 6.
        switch (this.type) {
            case 0: {
                int marker = VintageDetailsActivity.INIT_MARKER;
                return 12;
            }
            default: {
                int marker = VintageDetailsActivity.INIT_MARKER;
                return 6;
            }
        }
    }
}
