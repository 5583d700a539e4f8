/*
 * Two shared fact rows for the vintage details list that differ only in the type number they
 * report.
 */
package app.listeners;

import com.soltator.activities.VintageDetailsActivity;

import fenrerex.FenreRexAdapter;

public final class VintageDetailsCountProvider implements FenreRexAdapter.FactRow {
    public static final VintageDetailsCountProvider FIRST = new VintageDetailsCountProvider(0);
    public static final VintageDetailsCountProvider SECOND = new VintageDetailsCountProvider(1);
    public final int type;

    public VintageDetailsCountProvider(int i) {
        this.type = i;
    }

    /**
     * @return this fact row's type.
     */
    @Override
    public final int getType() {
        // Type 0 (FIRST) reports 11. Any other value, SECOND included, reports 5.
        switch (this.type) {
            case 0: {
                int marker = VintageDetailsActivity.INIT_MARKER;
                return 11;
            }
            default: {
                int marker = VintageDetailsActivity.INIT_MARKER;
                return 5;
            }
        }
    }
}
