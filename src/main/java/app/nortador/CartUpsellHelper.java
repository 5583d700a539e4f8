package app.nortador;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.filters.FilterItem;
import io.AnalyticsTracker;
import app.support2.CartBackendCache;
import app.support2.CartOps;

/**
 * Helper class for cart upsell functionality in the market section.
 */
public class CartUpsellHelper {

    /**
     * Logs the click and opens the explore results activity with the selected filter type.
     * Called when the user selects a tab in the cart upsell filter section.
     *
     * @param activity The activity to start the ExploreResultsActivity from
     * @param cartBackend The cart backend containing the merchant ID
     * @param tab The selected tab containing the FilterItem type
     */
    public static void openExploreResults(FragmentActivity activity, CartBackend cartBackend, TabLayout.Tab tab) {
        // The click is logged before the activity starts.
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.CART_UPSELL_BAND,
                "Band type", "Filters", "Action", "Click");
        Intent intent = new Intent();
        // The target is resolved by class name inside this app's package at run time. If that
        // class cannot be found, startActivity throws ActivityNotFoundException.
        intent.setClassName(activity.getPackageName(), "com.soltator.activities.ExploreResultsActivity");
        intent.putExtra("merchant_id", cartBackend.merchant_id);
        // tab.a must hold a FilterItem, or this cast throws.
        intent.putExtra("ARG_SELECTED_FILTER_TYPE", (FilterItem) tab.getTag());
        activity.startActivity(intent);
    }

    /**
     * Returns true if the cart upsell should be shown for the given cart backend.
     * The cart must be non-null, not empty, and pass the CartBackendCache check.
     *
     * @param cartBackend The cart backend to check eligibility for
     * @return True if the cart upsell should be shown
     */
    public static boolean isCartUpsellEligible(CartBackend cartBackend) {

        // The null check comes first, so the other checks never receive null.
        return cartBackend != null && !CartOps.isEmpty(cartBackend)
                && CartBackendCache.hasValidId(cartBackend);
    }
}
