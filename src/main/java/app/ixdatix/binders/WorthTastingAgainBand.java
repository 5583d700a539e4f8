/*
 * Builds a market band of wines the user rated highly that now have a deal price. load takes the
 * local top-rated user vintages, records their ratings, fetches price availability for their ids,
 * stores it locally inside one database transaction, and keeps the locally known vintages whose
 * price type is a deal type. With at least two such wines it keeps up to fifty, fills and
 * configures the adapter, tracks a show event and reports success; every other path reports an
 * error.
 */
package app.ixdatix.binders;

import android.view.ViewGroup;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.views.BubblesTextureView;

import app.core.UserVintageQueries;
import app.database.DaoOpenHelper;
import app.nortador.SectionBinder;
import app.support2.ActivitySource;
import app.support2.ExploreResultMapper;
import io.AnalyticsTracker;
import app.adapter.AdapterConfig;
import app.lifecycle.SuccessCallback;
import updates.ListUpdater;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class WorthTastingAgainBand extends BaseMarketBand {
    /**
     * Vintage id to the user's local rating, 0 when there is no local review; handed to the
     * adapter as its ratings.
     */
    public LinkedHashMap<Long, Float> vintageRatings = new LinkedHashMap<>();
    @StringRes
    public int titleRes = R.string.worth_tasting_again;
    /**
     * Public and non-final, so callers can swap the events and activity source used for tracking
     * and in setVintages.
     */
    public AnalyticsTracker.AnalyticsEvent showBandKind = AnalyticsTracker.AnalyticsEvent.MARKET_SHOW_BAND;
    public AnalyticsTracker.AnalyticsEvent actionBandKind = AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND;
    public ActivitySource worthTastingBandKind = ActivitySource.MARKET_WORTH_TASTING_AGAIN;

    public WorthTastingAgainBand(AdapterConfig adapterConfig,FragmentActivity fragmentActivity, FragmentManager fragmentManager) {
        super(adapterConfig);
        this.fragmentActivity = fragmentActivity;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public SectionBinder.SectionViewHolder onCreateViewHolder(ViewGroup parent) {
        SectionBinder.SectionViewHolder viewHolder = super.onCreateViewHolder(parent);
        attachScrollListener(viewHolder.recyclerView);
        if (vintageAdapter != null) {
            loadDeals(0, 3, null);
        }
        return viewHolder;
    }

    @Override
    public String getTitle() {
        return this.fragmentActivity.getString(this.titleRes);
    }

    @Override
    public BubblesTextureView.Scheme getScheme() {
        return BubblesTextureView.Scheme.CASH;
    }

    @Override
    public int getProfileImageResId() {
        return 0;
    }

    @Override
    public synchronized void load(SuccessCallback successCallback) throws IOException {
        // Reset on each call; the synchronized modifier makes overlapping loads on the same band
        // run one after another.
        this.cancelled = false;
        this.callback = successCallback;

        List<UserVintage> userVintages = UserVintageQueries.getTopRatedUserVintages();
        ArrayList<Vintage> vintages = new ArrayList();
        // Cleared before the empty check, so an empty result also drops ratings from an earlier
        // load.
        vintageRatings.clear();

        //If no results return
        if (userVintages.isEmpty()) {
            notifyError();
            return;
        }

        //Map the UserVintages ratings
        for (int size = 0; size < userVintages.size() && size < 500; ++size) {
            vintageRatings.put(userVintages.get(size).getVintage_id(), userVintages.get(size).getLocal_review() != null ? userVintages.get(size).getLocal_review().getRating() : 0.0F);
        }

        //Get the vintage_ids of the UserVintages
        ArrayList<Long> ids = new ArrayList();
        for (UserVintage userVintage : userVintages) {
            if (userVintage.getVintage_id() != null && userVintage.getLocal_vintage() != null) {
                ids.add(userVintage.getVintage_id());
            }
        }

        // Fetch availability information
        PriceAvailabilityResponse availability = ExploreResultMapper.fetchPriceAvailability(ids);
        if (availability != null && availability.vintages != null) {

            DaoOpenHelper.beginTransactionChecked();

            try {
                // Go through all the vintages
                for (Long vid : availability.vintages.keySet()) {
                    // Ids missing from the local vintage table are skipped, and their availability
                    // is not stored.
                    Vintage vintage = DaoOpenHelper.getVintageDao().load(vid);
                    if (vintage != null) {
                        PriceAvailabilityBackend backendVintage = availability.vintages.get(vid);

                        ExploreResultMapper.storePriceAvailability(vid, backendVintage, availability.market);

                        //Check if deal
                        if (backendVintage != null && backendVintage.price != null) {
                            if (ExploreResultMapper.dealPriceTypes.contains(backendVintage.price.type)) {
                                vintages.add(vintage);
                            }
                        }
                    }
                }

                // Reached only when the loop finishes; the finally ends the transaction on every
                // path, including an exception from the load or from storePriceAvailability.
                DaoOpenHelper.markTransactionSuccessful();
            } finally {
                DaoOpenHelper.endTransaction();
            }

            //There is a minimum of 2 items band
            if (vintages.size() >= 2) {
                if (vintages.size() > 50) {
                    vintages.subList(50, vintages.size()).clear();

                }
                setVintages(vintages, fragmentActivity, fragmentManager, actionBandKind, worthTastingBandKind);
                // These settings are written on vintageAdapter after setVintages, so they rely on
                // it being non-null by then.
                vintageAdapter.query = "Worth tasting again";

                vintageAdapter.updateYearCache(userVintages);
                vintageAdapter.ratings = vintageRatings;
                vintageAdapter.showRatings = true;
                vintageAdapter.showPrices = true;
                vintageAdapter.showCounts = true;

                ListUpdater.updateVintages(vintages);
                // Key and value pairs; the wine count is the size after trimming to 50.
                AnalyticsTracker.getInstance().track(showBandKind, new Serializable[]{"Band type", "Worth tasting again", "Position of the band", getViewType(), "Layout", getSectionTitle(vintageAdapter), "Number of wines", vintages.size()});
                notifySuccess();
            } else {
                notifyError();
            }
        } else {
            notifyError();
        }
    }
}
