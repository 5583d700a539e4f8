/*
 * Collects optional arguments for the vintage details screen, and launch turns them into an Intent
 * that names VintageDetailsActivity by class name. Callers set the public fields or use the with
 * methods, then call launch; only non-null ids and true flags become extras. A shared view adds a
 * scene transition, and a request code switches to startActivityForResult.
 */
package app.support2;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.listeners.AppPreferenceWriter;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.views.R;

public class VintageDetailsIntentBuilder {
    public ActivitySource fromScreen;
    public Long localLabelId;
    public Long localVintageId;
    public Long vintageId;
    public Long merchantId;
    public Long deepLinkPriceId;
    public Long exclusiveMerchantId;
    public Long deepLinkPid;
    public String deepLinkSku;
    public FragmentActivity activity;
    public boolean fromPriceAgent;
    public boolean skipLoadFromServer;
    public boolean expandVcPrices;
    /**
     * Null means no result is expected, and startActivity is used.
     */
    public Integer requestCode;
    public boolean editorial;
    public ActivitySource source;
    public View sharedView;
    // The wine when the caller has it at hand; its id is used when no vintage id was given.
    public com.soltator.databasemanager.vivinomodels.Vintage vintage;
    /** Position of the tapped row when opened from search results. */
    public int searchResultIndex;

    public VintageDetailsIntentBuilder(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * A null scan leaves any previously set label id unchanged.
     */
    public VintageDetailsIntentBuilder withLabelScan(LabelScan labelScan) {
        if (labelScan != null) {
            localLabelId = labelScan.getLocal_id();
        }
        return this;
    }

    public VintageDetailsIntentBuilder withUserVintage(UserVintage userVintage) {
        if (userVintage != null) {
            localVintageId = userVintage.getLocal_id();
        }
        return this;
    }

    public VintageDetailsIntentBuilder withVintageId(long vintageId) {
        this.vintageId = vintageId;
        return this;
    }

    /**
     * activity must be non-null. When vintageId is unset, launch copies the vintage object's id
     * into the builder field.
     */
    public void launch() {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.soltator.activities.VintageDetailsActivity");
        if (fromScreen != null) {
            intent.putExtra("FROM_SCREEN", fromScreen);
            // Opening from a market source also saves market_intro_show_collapsed_mode as true
            // before the screen starts.
            if (ActivitySource.isMarketSource(fromScreen)) {
                AppPreferenceWriter.savePreference(CoreApplication.instance, "market_intro_show_collapsed_mode", true);
            }
        }
        if (merchantId != null) {
            intent.putExtra("merchant_id", merchantId);
        }
        if (fromPriceAgent) {
            intent.putExtra("from_price_agent", true);
        }
        if (expandVcPrices) {
            intent.putExtra("ARG_EXPAND_VC_PRICES", true);
        }
        if (localVintageId != null) {
            intent.putExtra("LOCAL_USER_VINTAGE_ID", localVintageId);
        }
        if (localLabelId != null) {
            intent.putExtra("local_label_id", localLabelId);

        }
        // An explicit id wins: vintageId 5 with a vintage whose id is 7 sends 5.
        if (vintageId == null && vintage != null) {
            vintageId = vintage.getId();
        }
        if (vintageId != null) {
            intent.putExtra("VINTAGE_ID", vintageId);
        }
        if (deepLinkPriceId != null) {
            intent.putExtra("ARG_DEEP_LINK_PRICE_ID", deepLinkPriceId);
        }
        if (deepLinkPid != null) {
            intent.putExtra("ARG_DEEPLINK_PID", deepLinkPid);
        }
        if (deepLinkSku != null) {
            intent.putExtra("ARG_DEEPLINK_SKU", deepLinkSku);
        }

        if (exclusiveMerchantId != null) {
            intent.putExtra("ARG_EXCLUSIVE_PRICE_MERCHANT_ID", exclusiveMerchantId);
        }
        if (skipLoadFromServer) {
            intent.putExtra("arg_skip_load_vintage_details_from_server", true);
        }
        if (editorial) {
            intent.putExtra("editorial", true);
        }
        if (source != null) {
            intent.putExtra("source", source);
        }

        androidx.core.app.ActivityOptionsCompat options = null;
        if (sharedView != null) {
            // The shared element is named by the shared_element_wineimage string resource.
            options = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedView, activity.getString(R.string.shared_element_wineimage));
        }

        // There are four cases: with a request code, startActivityForResult is called with or
        // without the transition bundle; without one, startActivity is called.
        // extra_has_shared_view is set only when the options exist.
        if (requestCode != null)
            if (options != null) {
                intent.putExtra("extra_has_shared_view", true);
                activity.startActivityForResult(intent, requestCode, options.toBundle());
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        else if (options != null) {
            intent.putExtra("extra_has_shared_view", true);
            activity.startActivity(intent, options.toBundle());
        } else
            activity.startActivity(intent);

    }
}
