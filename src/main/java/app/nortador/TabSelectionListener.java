/*
 * Passes tab choices from a TabLayout to CartUpsellHelper.openExploreResults, using the activity
 * and cart captured at construction.
 */
package app.nortador;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.soltator.restmanager.vivinomodels.CartBackend;

/**
 * Listens for cart upsell tab selection and opens the explore results activity.
 */
public class TabSelectionListener implements TabLayout.OnTabSelectedListener {

    public final FragmentActivity activity;
    public final CartBackend cartBackend;

    public TabSelectionListener(FragmentActivity activity, CartBackend cartBackend) {
        this.activity = activity;
        this.cartBackend = cartBackend;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        CartUpsellHelper.openExploreResults(activity, cartBackend, tab);
    }

    /**
     * Reselection also opens results, so tapping the tab that is already selected still navigates
     * instead of being ignored.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        CartUpsellHelper.openExploreResults(activity, cartBackend, tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // no op
    }
}
