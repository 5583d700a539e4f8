/*
 * A single raw Predicate, so test receives Object, that serves two merchant filters chosen by the
 * constructor that built it.
 */
package app.callbacks3;

import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.fragments.MerchantsViewModel;

import java.util.function.Predicate;

public final class FilterPredicate implements Predicate {
    /**
     * The value is 0 when built from a MerchantsViewModel and 1 when built from a Merchant. It is
     * fixed at construction, and test reads it to decide how to cast target.
     */
    public final int kind;
    public final Object target;

    public FilterPredicate(MerchantsViewModel target) {
        kind = 0;
        this.target = target;
    }

    public FilterPredicate(Merchant target) {
        kind = 1;
        this.target = target;
    }

    // Kind 0 keeps ids that are not yet known; kind 1 matches the merchant with the same id.
    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0: {
                // Kind 0 must be given Long ids and kind 1 must be given Merchant objects;
                // anything else makes these casts throw ClassCastException.
                MerchantsViewModel viewModel = (MerchantsViewModel) target;
                Long merchantId = (Long) obj;
                return !viewModel.merchantIds.contains(merchantId);
            }
            default: {
                Merchant user = (Merchant) target;
                return ((Merchant) obj).getId() == user.getId();
            }
        }
    }
}
