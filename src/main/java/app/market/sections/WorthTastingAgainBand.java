/*
 * Builds a band from the user vintages returned by getTopRatedUserVintages, keeping only wines
 * that currently have a price of an accepted type. handleError asks ExploreResultMapper for their
 * price availability, saves each returned entry inside one database transaction, and keeps the
 * purchasable vintages that exist locally. When at least two remain, it delivers a BandAdapter set
 * to show ratings and user vintages. createViewHolder logs a band-shown event from the loaded
 * result, so it expects handleError to have delivered one.
 */
package app.market.sections;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.core.UserVintageQueries;
import app.database.DaoOpenHelper;
import listeners.EventListener;
import app.feed.BandAdapter;
import updates.ListUpdater;
import market.MarketContext;
import app.nortador.SectionBinder;
import app.model.SectionType;
import app.support2.ActivitySource;
import app.support2.ExploreResultMapper;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.views.BubblesTextureView;

import io.AnalyticsTracker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class WorthTastingAgainBand extends LastScannedWinesBand {

    /**
     * titleRes and bandType are public and non-final, so callers can change the title string and
     * the shown-event type after construction.
     */
    public int titleRes = R.string.restock_your_favorites;
    public AnalyticsTracker.AnalyticsEvent bandType = AnalyticsTracker.AnalyticsEvent.MARKET_SHOW_BAND;

    public WorthTastingAgainBand(MarketContext context, FragmentActivity activity) {
        super(context, activity);
    }

    @Override
    public SectionType getBandType() {
        return SectionType.WORTH_TASTING_AGAIN;
    }

    @Override
    public synchronized void handleError(EventListener listener) throws IOException {
        List<UserVintage> userVintageList = UserVintageQueries.getTopRatedUserVintages();
        ArrayList<Vintage> vintages = new ArrayList<>();
        LinkedHashMap<Long, Float> ratings = new LinkedHashMap<>();
        ratings.clear();
        if (!userVintageList.isEmpty()) {

            // Ratings are recorded for at most the first 500 user vintages, in list order because
            // the map is linked. A missing local review stores 0.0. A repeated vintage id keeps
            // its first insertion position but takes the later rating.
            for (int c = 0; c < userVintageList.size() && c < 500; c++) {
                ratings.put(userVintageList.get(c).getVintage_id(),
                        userVintageList.get(c).getLocal_review() != null ? userVintageList.get(c).getLocal_review().getRating() : 0.0F);
            }

            ArrayList<Long> idList = new ArrayList<>();
            // Unlike the ratings map, the id list covers every user vintage that has both a
            // vintage id and a loaded local vintage, with no 500 cap.
            for (UserVintage userVintage : userVintageList) {
                if (userVintage.getVintage_id() != null && userVintage.getLocal_vintage() != null) {
                    idList.add(userVintage.getVintage_id());
                }
            }

            PriceAvailabilityResponse priceAvailabilityResponse = ExploreResultMapper.fetchPriceAvailability(idList);
            // A null response, or a response with a null vintages map, goes straight to onError.
            if (priceAvailabilityResponse != null && priceAvailabilityResponse.vintages != null) {
                // All savePriceAvailability writes happen in one transaction.
                // markTransactionSuccessful runs only if the loop completes, and endTransaction in
                // finally closes the transaction either way, so an exception skips the success
                // mark.
                DaoOpenHelper.beginTransactionChecked();
                try {
                    for (long vintageId : priceAvailabilityResponse.vintages.keySet()) {
                        Vintage vintage = DaoOpenHelper.getVintageDao().load(vintageId);
                        if (vintage != null) {
                            PriceAvailabilityBackend paval = priceAvailabilityResponse.vintages.get(vintageId);
                            ExploreResultMapper.savePriceAvailability(vintageId, paval, priceAvailabilityResponse.market);
                            // Price availability is saved for every locally known vintage, but
                            // only those whose price type is in availableTypes are shown; their
                            // order follows the key iteration of the response map.
                            if (paval != null && paval.price != null && ExploreResultMapper.availableTypes.contains(paval.price.type)) {
                                vintages.add(vintage);
                            }
                        }
                    }
                    DaoOpenHelper.markTransactionSuccessful();
                } finally {
                    DaoOpenHelper.endTransaction();
                }

                // Fewer than two purchasable wines means no band, and more than 50 are cut to the
                // first 50; for example, 63 results become 50, while 2 stay 2.
                if (vintages.size() >= 2) {
                    if (vintages.size() > 50) {
                        vintages.subList(50, vintages.size()).clear();
                    }

                    ListUpdater.update(vintages);
                    BandAdapter band = new BandAdapter(activity, AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND,
                            ActivitySource.MARKET_WORTH_TASTING_AGAIN, false, SectionType.WORTH_TASTING_AGAIN);
                    List<Vintage> bandVintages = band.vintages;
                    if (bandVintages != null) {
                        bandVintages.addAll(vintages);
                        band.refresh();
                    }
                    band.trackingName = "Worth tasting again";
                    // The adapter receives the full user vintage list and the ratings map, not
                    // only the filtered vintages.
                    band.setUserVintages(userVintageList);
                    band.vintageRatings = ratings;
                    band.marketMode = true;
                    band.showRatings = true;
                    band.showUserVintages = true;
                    band.bandOffset = getOffset();
                    listener.onResult(new BandResult(band));
                    return;
                }
            }
        }
        listener.onError();
    }

    @Override
    public SectionBinder.SectionViewHolder createViewHolder(ViewGroup parent) {
        SectionBinder.SectionViewHolder viewHolder = super.createViewHolder(parent);
        // Reads the loaded BandResult at item 0 to report how many wines the band holds, so a
        // result must have been delivered before this runs.
        BandResult bandResult = (BandResult) getItem(0);
        AnalyticsTracker.getInstance().track(bandType,
                "Band type", "Worth tasting again",
                "Position of the band", viewHolder.getAdapterPosition(),
                "Layout", "Perfect Bottles",
                "Number of wines", bandResult.band.getItemCount());
        return viewHolder;
    }

    @Override
    public String getTitle() {
        return activity.getString(titleRes);
    }

    @Override
    public String getTrackingName() {
        return "Worth tasting again";
    }

    @Override
    public int getProfileImageResId() {
        // Returns 0, an id that names no resource, in place of the parent's drawable.
        return 0;
    }

    @Override
    public BubblesTextureView.Scheme getScheme() {
        return BubblesTextureView.Scheme.CASH;
    }
}
