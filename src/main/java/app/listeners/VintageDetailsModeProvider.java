/*
 * Fact-row type provider with two shared instances: kind 0 reports type 2 and every other kind
 * reports type 8.
 */
package app.listeners;

import fenrerex.FenreRexAdapter;

public final class VintageDetailsModeProvider implements FenreRexAdapter.FactRow {
    public final int kind;

    public static final VintageDetailsModeProvider firstMode = new VintageDetailsModeProvider(0);
    public static final VintageDetailsModeProvider secondMode = new VintageDetailsModeProvider(1);

    public VintageDetailsModeProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final int getType() {
        // The result depends only on kind, so every call on one instance returns the same value.
        int callThis;
        switch (kind) {
            case 0:
                callThis = 2;
                return callThis;
            default:
                callThis = 8;
                return callThis;
        }
    }

}
