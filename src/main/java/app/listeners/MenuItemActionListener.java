/*
 * Handles toolbar menu-item clicks for nine different screens with one class. Each constructor
 * records the screen in target together with a matching kind, and onMenuItemClick casts target
 * back and runs that screen's action. The actions fall into three groups: clearing tweak
 * overrides, logging an analytics event and then opening a support form, and closing the screen
 * with or without a result. Every branch returns true, so the click counts as handled.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import com.soltator.activities.OverrideTweaksActivity;
import com.soltator.checkout.activities.IxdaTixOrderSummaryActivity;
import com.soltator.elbevik.activities.GrapeBrowserActivity;
import com.soltator.elbevik.activities.RegionBrowserActivity;
import com.soltator.elbevik.activities.StyleBrowserActivity;
import com.soltator.elbevik.activities.TasteProfileQuestionnaireActivity;
import com.soltator.elbevik.activities.TasteProfileSearchActivity;
import com.soltator.elbevik.activities.TasteProfileSearchSignalBaseActivity;
import com.soltator.elbevik.activities.IxdaTixSubscriptionManagementActivity;

import app.support.SupportAudience;
import app.support.SupportBrand;
import app.feed.OverrideTweaksAdapter;
import io.AnalyticsTracker;
import pn.TasteProfileSearchData;
import app.support2.RemoteConfigManager;
import app.support2.SupportNavigator;

import java.util.HashMap;
import java.util.Objects;

public final class MenuItemActionListener implements MenuItem.OnMenuItemClickListener {
    /**
     * Branch selector, 0 to 8, set only by the constructors; 8 takes the default branch.
     */
    public final int kind;
    /**
     * The screen acted on; its runtime type always matches kind because each constructor sets both
     * together.
     */
    public final Object target;

    public MenuItemActionListener(OverrideTweaksActivity overrideTweaksActivity) {
        this.kind = 0;
        this.target = overrideTweaksActivity;
    }

    public MenuItemActionListener(IxdaTixOrderSummaryActivity ixdaTixOrderSummaryActivity) {
        this.kind = 1;
        this.target = ixdaTixOrderSummaryActivity;
    }

    public MenuItemActionListener(GrapeBrowserActivity grapeBrowserActivity) {
        this.kind = 2;
        this.target = grapeBrowserActivity;
    }

    public MenuItemActionListener(RegionBrowserActivity regionBrowserActivity) {
        this.kind = 3;
        this.target = regionBrowserActivity;
    }

    public MenuItemActionListener(StyleBrowserActivity styleBrowserActivity) {
        this.kind = 4;
        this.target = styleBrowserActivity;
    }

    public MenuItemActionListener(TasteProfileQuestionnaireActivity tasteProfileQuestionnaireActivity) {
        this.kind = 5;
        this.target = tasteProfileQuestionnaireActivity;
    }

    public MenuItemActionListener(TasteProfileSearchActivity tasteProfileSearchActivity) {
        this.kind = 6;
        this.target = tasteProfileSearchActivity;
    }

    public MenuItemActionListener(TasteProfileSearchSignalBaseActivity tasteProfileSearchBaseActivity) {
        this.kind = 7;
        this.target = tasteProfileSearchBaseActivity;
    }

    public MenuItemActionListener(IxdaTixSubscriptionManagementActivity ixdaTixSubscriptionManagementActivity) {
        this.kind = 8;
        this.target = ixdaTixSubscriptionManagementActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.kind) {
            case 0:
                OverrideTweaksActivity overrideTweaksActivity = (OverrideTweaksActivity) this.target;
                Objects.requireNonNull(overrideTweaksActivity);
                // Saves an empty map of tweak overrides, then marks every adapter row from 0 to
                // getItemCount() as changed so each one rebinds.
                RemoteConfigManager instance = RemoteConfigManager.getInstance();
                Objects.requireNonNull(instance);
                instance.saveTweakOverrides(new HashMap<>());
                OverrideTweaksAdapter overrideTweaksAdapter = overrideTweaksActivity.tweaksAdapter;
                overrideTweaksAdapter.notifyItemRangeChanged(0, overrideTweaksAdapter.getItemCount());
                return true;
            case 1:
                IxdaTixOrderSummaryActivity ixdaTixOrderSummaryActivity = (IxdaTixOrderSummaryActivity) this.target;
                Objects.requireNonNull(ixdaTixOrderSummaryActivity);
                AnalyticsTracker instance2 = AnalyticsTracker.getInstance();
                AnalyticsTracker.AnalyticsEvent analyticsEvent = AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION;
                // The arguments after the event alternate label and value: the club id, the
                // section type and the action taken.
                instance2.track(analyticsEvent, "Club ID", ixdaTixOrderSummaryActivity.ixdaTixId, "Type", "Price and payment", "Action", "FAQ");
                // The support form opens only after the event is logged; the
                // subscription-management branch uses the same brand and audience.
                SupportNavigator.openSupportFormWithParams(ixdaTixOrderSummaryActivity, SupportBrand.SOLTATOR_WINE_CLUB, SupportAudience.ALL);
                return true;
            case 2:
                GrapeBrowserActivity grapeBrowserActivity = (GrapeBrowserActivity) this.target;
                // RESULT_OK is set before the screen closes so the caller can read it; finish() is
                // followed by supportFinishAfterTransition(), and the region, style and
                // signal-base branches repeat these three steps.
                grapeBrowserActivity.setResult(Activity.RESULT_OK);
                grapeBrowserActivity.finish();
                grapeBrowserActivity.supportFinishAfterTransition();
                return true;
            case 3:
                RegionBrowserActivity regionBrowserActivity = (RegionBrowserActivity) this.target;
                regionBrowserActivity.setResult(Activity.RESULT_OK);
                regionBrowserActivity.finish();
                regionBrowserActivity.supportFinishAfterTransition();
                return true;
            case 4:
                StyleBrowserActivity styleBrowserActivity = (StyleBrowserActivity) this.target;
                styleBrowserActivity.setResult(Activity.RESULT_OK);
                styleBrowserActivity.finish();
                styleBrowserActivity.supportFinishAfterTransition();
                return true;
            case 5:
                ((TasteProfileQuestionnaireActivity) this.target).supportFinishAfterTransition();
                return true;
            case 6:
                TasteProfileSearchActivity tasteProfileSearchActivity = (TasteProfileSearchActivity) this.target;
                Intent intent = tasteProfileSearchActivity.getIntent();
                // Packs the three current selections into one TasteProfileSearchData extra on the
                // activity's intent; getIntent() is then passed as the result data with code −1,
                // the value of RESULT_OK.
                intent.putExtra("taste profile search data", new TasteProfileSearchData(tasteProfileSearchActivity.tasteSelection, tasteProfileSearchActivity.styleSelection, tasteProfileSearchActivity.filterSelection));
                tasteProfileSearchActivity.setResult(-1, tasteProfileSearchActivity.getIntent());
                tasteProfileSearchActivity.supportFinishAfterTransition();
                return true;
            case 7:
                TasteProfileSearchSignalBaseActivity tasteProfileSearchBaseActivity = (TasteProfileSearchSignalBaseActivity) this.target;
                tasteProfileSearchBaseActivity.setResult(Activity.RESULT_OK);
                tasteProfileSearchBaseActivity.finish();
                tasteProfileSearchBaseActivity.supportFinishAfterTransition();
                return true;
            default:
                IxdaTixSubscriptionManagementActivity ixdaTixSubscriptionManagementActivity = (IxdaTixSubscriptionManagementActivity) this.target;
                Objects.requireNonNull(ixdaTixSubscriptionManagementActivity);
                AnalyticsTracker instance3 = AnalyticsTracker.getInstance();
                AnalyticsTracker.AnalyticsEvent analyticsEvent2 = AnalyticsTracker.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION;
                // Same logging and support-form flow as kind 1, but with the management event, the
                // clubId field and a different Type label.
                instance3.track(analyticsEvent2, "Club ID", ixdaTixSubscriptionManagementActivity.clubId, "Type", "Subscription management", "Action", "FAQ");
                SupportNavigator.openSupportFormWithParams(ixdaTixSubscriptionManagementActivity, SupportBrand.SOLTATOR_WINE_CLUB, SupportAudience.ALL);
                return true;
        }
    }
}
