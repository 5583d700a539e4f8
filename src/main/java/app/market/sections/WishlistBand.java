/*
 * Builds a band of the user's wishlisted wines that currently have a usable price. handleError
 * reads wishlisted user vintages from the local database, requests price availability for their
 * vintage ids, and inside one database transaction saves each result and loads, or fetches and
 * stores, each priced vintage. At least two wishlisted rows and at least two usable vintages are
 * required; the list is then sorted, cut to 50 and delivered wrapped in a BandResult.
 * wishlistedAtByVintage carries each wishlist date over to the id of the priced vintage.
 */
package app.market.sections;

import android.net.Uri;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.BubblesTextureView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import app.listeners.SortComparator;
import app.database.DaoOpenHelper;
import app.feed.BandAdapter;
import app.nortador.SectionBinder;
import io.AnalyticsTracker;
import listeners.EventListener;
import market.MarketContext;
import app.support2.ActivitySource;
import app.support2.ExploreResultMapper;
import app.support2.VintageHelper;
import retrofit2.Response;
import app.model.SectionType;
import updates.ListUpdater;

public class WishlistBand extends LastScannedWinesBand {

    public final int titleRes = R.string.from_your_wish_list;
    /**
     * Analytics event logged when the band's view holder is created.
     */
    public final AnalyticsTracker.AnalyticsEvent bandType = AnalyticsTracker.AnalyticsEvent.MARKET_SHOW_BAND;
    /**
     * Replaced on every load with the fresh query result.
     */
    public List<UserVintage> wishlistedVintages = new ArrayList<>();
    /**
     * Maps vintage id to wishlist date; entries are only added, never removed, so ids from earlier
     * loads stay in the map.
     */
    public final HashMap<Long, Date> wishlistedAtByVintage = new HashMap<>();

    public WishlistBand(final MarketContext marketContext, final FragmentActivity activity) {
        super(marketContext, activity);
    }

    @Override
    public SectionType getBandType() {
        return SectionType.WINES_FROM_YOUR_WISH_LIST;
    }

    @Override
    public synchronized void handleError(final EventListener eventListener) throws IOException {
        final ArrayList<Vintage> validVintages = new ArrayList<>();

        QueryBuilder queryBuilder = DaoOpenHelper.getUserVintageDao().queryBuilder();
        // Keeps rows of the current user that have a non-null wishlist date.
        queryBuilder.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId()),
                new WhereCondition[]{UserVintageDao.Properties.Wishlisted_at.isNotNull()});
        wishlistedVintages = queryBuilder.list();

        for (UserVintage vintage : wishlistedVintages) {
            wishlistedAtByVintage.put(vintage.getVintage_id(), vintage.getWishlisted_at());
        }
        // Fewer than two wishlisted rows ends the load before any network call.
        if (wishlistedVintages.size() < 2) {
            eventListener.onError();
            return;
        }
        ArrayList<Long> vintageIds = new ArrayList<>();
        List<UserVintage> wishlistedVintages = this.wishlistedVintages;

        if (wishlistedVintages != null) {
            for (UserVintage userVintage : wishlistedVintages) {
                // Rows without a vintage id are skipped, so vintageIds can be shorter than the
                // wishlist.
                if (userVintage.getVintage_id() != null) {
                    vintageIds.add(userVintage.getVintage_id());
                }
            }
        }
        final PriceAvailabilityResponse priceAvailabilityResponse = ExploreResultMapper.fetchPriceAvailability(
                vintageIds);

        // A null response or a missing vintages map ends the load with onError.
        if (priceAvailabilityResponse == null || priceAvailabilityResponse.vintages == null) {
            eventListener.onError();
            return;
        }

        // Every save and store in the loop shares one transaction; if the loop throws, it is ended
        // in finally without being marked successful.
        DaoOpenHelper.beginTransactionChecked();
        try {
            Set<Long> vintageIdsWithPriceAvailability = priceAvailabilityResponse.vintages.keySet();
            for (Long vintageId : vintageIdsWithPriceAvailability) {
                // Keys with no local vintage row are ignored entirely, including the save below.
                Vintage wishlistedVintage = DaoOpenHelper.getVintageDao().load(vintageId);
                if (wishlistedVintage != null) {
                    PriceAvailabilityBackend priceAvailability = priceAvailabilityResponse.vintages
                                                                         .get(vintageId);
                    // Saved even when the price is rejected just after.
                    ExploreResultMapper.savePriceAvailability(vintageId, priceAvailability, priceAvailabilityResponse.market);

                    // Entries without a price, or with a price type outside priceTypes, are left
                    // out of the band.
                    if (priceAvailability == null || priceAvailability.price == null
                                || !ExploreResultMapper.priceTypes.contains(priceAvailability.price.type)) {
                        continue;
                    }
                    // The priced vintage can differ from the wishlisted one, so it is loaded by
                    // the id the price response names.
                    Vintage vintage = DaoOpenHelper.getVintageDao().load(priceAvailability.vintage.id);

                    if (vintage == null) {
                        // When missing locally, it is fetched by the wishlisted wine's id and the
                        // priced year, stored, then reloaded by the returned id; a failed request
                        // leaves it null and the entry is dropped.
                        final Response vintageResponse = SoltatorSession
                                                            .getInstance()
                                                            .getRestInterface()
                                                            .getVintage(wishlistedVintage.getWine_id(),
                                                                    priceAvailability.vintage.year)
                                                            .execute();
                        if (vintageResponse.isSuccessful()) {
                            final VintageBackend vintageBackend = (VintageBackend) vintageResponse.body();
                            VintageHelper.storeVintage(vintageBackend, false);
                            vintage = DaoOpenHelper.getVintageDao().load(vintageBackend.getId());
                        }
                    }
                    if (vintage != null) {
                        validVintages.add(vintage);
                        // Example: wishlisted vintage 101 priced as vintage 205 copies 101's
                        // wishlist date to key 205.
                        wishlistedAtByVintage.put(vintage.getId(), wishlistedAtByVintage.get(vintageId));
                    }
                }
            }
            DaoOpenHelper.markTransactionSuccessful();
        } finally {
            DaoOpenHelper.endTransaction();
        }

        if (validVintages.size() >= 2) {
            // Sorting happens before the cut, so the 50 kept are the first 50 in comparator order.
            Collections.sort(validVintages, new SortComparator(this));
            final int size = validVintages.size();
            // Example: 73 valid vintages keep indexes 0 to 49; subList(50, 73).clear() removes the
            // other 23 in place.
            if (size > 50) {
                validVintages.subList(50, size).clear();
            }
            ListUpdater.update(validVintages);
            BandAdapter bandAdapter = new BandAdapter(activity, AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND,
                    ActivitySource.MARKET_FROM_YOUR_WISHLIST, false, SectionType.WINES_FROM_YOUR_WISH_LIST);
            bandAdapter.title = "From your wishlist";
            List<Vintage> items = bandAdapter.items;
            // Vintages are added only when the adapter already holds a list; otherwise the band is
            // delivered with no items.
            if(items != null) {
                items.addAll(validVintages);
                bandAdapter.notifyDataChanged();
            }
            bandAdapter.expanded = true;
            bandAdapter.offset = getOffset();
            // Wrapped in BandResult, which createViewHolder expects to find as item 0.
            eventListener.onSuccess(new BandResult(bandAdapter));
            return;
        }
        eventListener.onError();
    }

    @Override
    public SectionBinder.SectionViewHolder createViewHolder(final ViewGroup parent) {
        SectionBinder.SectionViewHolder viewHolder = super.createViewHolder(parent);
        // Item 0 must be the BandResult from handleError; the logged wine count is its adapter's
        // item count.
        final BandResult item = (BandResult) getItem(0);
        AnalyticsTracker.getInstance().track(bandType, "Band type",
                "From your wishlist", "Position of the band",
                viewHolder.getAdapterPosition(),
                "Layout", "Perfect Bottles",
                "Number of wines",
                item.band.getItemCount());
        return viewHolder;
    }

    @Override
    public int getSchemeIndex() {
        // Returns a drawable resource id, the filled wishlist icon.
        return R.drawable.ic_wishlist_fill_24dp;
    }

    @Override
    public String getTitle() {
        return activity.getString(titleRes);
    }

    @Override
    public BubblesTextureView.Scheme getScheme() {
        return BubblesTextureView.Scheme.CASETTA;
    }

    /**
     * No profile image for this band: a null URI here and a 0 resource id below.
     */
    @Override
    public Uri getProfileImageUri() {
        return null;
    }

    @Override
    public int getProfileImageResId() {
        return 0;
    }

    @Override
    public String getTrackingName() {
        return "From your wishlist";
    }

}
