/*
 * Market band built from the current user's wishlisted vintages. load reads them from the local
 * database, fetches their price availability and saves each response in one transaction. It keeps
 * the vintages whose price type is available, sorts them and trims them to 50, then gives them to
 * the band's vintage adapter before tracking and reporting success. If fewer than two wines are
 * left at either check, it reports an error instead.
 */
package app.ixdatix.binders;

import android.net.Uri;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.views.BubblesTextureView;

import app.adapter.AdapterConfig;
import app.database.DaoOpenHelper;
import app.nortador.SectionBinder;
import app.support2.ActivitySource;
import app.support2.ExploreResultMapper;
import app.support2.VintageComparator;
import io.AnalyticsTracker;
import app.lifecycle.SuccessCallback;
import updates.ListUpdater;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.HashMap;

public class WishlistBand extends BaseMarketBand {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Replaced by the query result in load; mapVintagesById reads it for sorting.
     */
    public List<UserVintage> wishlistVintages = new ArrayList<>();
    public int titleResId = R.string.from_your_wish_list;
    /**
     * showBandType is the event tracked at the end of load; actionBandType and marketSource are
     * handed to setVintages.
     */
    public AnalyticsTracker.AnalyticsEvent showBandType = AnalyticsTracker.AnalyticsEvent.MARKET_SHOW_BAND;
    public AnalyticsTracker.AnalyticsEvent actionBandType = AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND;
    public ActivitySource marketSource = ActivitySource.MARKET_FROM_YOUR_WISHLIST;

    public WishlistBand(AdapterConfig context, FragmentActivity activity, FragmentManager fragmentManager) {
        super(context);
        this.fragmentActivity = activity;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public SectionBinder.SectionViewHolder onCreateViewHolder(ViewGroup parent) {
        final SectionBinder.SectionViewHolder holder = super.onCreateViewHolder(parent);

        attachScrollListener(holder.recyclerView);

        // Deal loading starts here only if vintageAdapter is already set; otherwise the holder is
        // returned without it.
        if (vintageAdapter != null) {
            loadDeals(DEFAULT_INDEX, 3, null);
        }

        return holder;
    }

    /**
     * A vintage id repeated in the wishlist keeps the last record; a null vintage id becomes a
     * null key.
     */
    public final Map<Long, UserVintage> mapVintagesById() {
        Map<Long, UserVintage> vintagesById = new HashMap<>();
        for (UserVintage userVintage : wishlistVintages) {
            vintagesById.put(userVintage.getVintage_id(), userVintage);
        }
        return vintagesById;
    }

    @Override
    public int getSchemeIndex() {
        return R.drawable.ic_wishlist_fill_24dp;
    }

    @Override
    public String getTitle() {
        return fragmentActivity.getString(titleResId);
    }

    @Override
    public BubblesTextureView.Scheme getScheme() {
        return BubblesTextureView.Scheme.CASETTA;
    }

    @Override
    public synchronized void load(SuccessCallback callback) throws IOException {
        // The callback is stored before any of the early exits below, so every exit runs after it
        // is in place.
        cancelled = false;
        this.callback = callback;

        List<Vintage> vintages = new ArrayList<>();

        // Wishlisted vintages of the current user.
        org.greenrobot.greendao.query.QueryBuilder queryBuilder = DaoOpenHelper.getUserVintageDao().queryBuilder();
        org.greenrobot.greendao.query.WhereCondition userCondition = UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId());
        org.greenrobot.greendao.query.WhereCondition[] moreConditions = {UserVintageDao.Properties.Wishlisted_at.isNotNull()};
        queryBuilder.where(userCondition, moreConditions);
        // The query matches the current user's rows whose wishlist time is not null.
        wishlistVintages = queryBuilder.list();

        // A single wishlisted wine, or none, ends here with notifyError and no network request.
        if (wishlistVintages.size() < 2) {
            notifyError();
            return;
        }

        List<Long> vintageIds = new ArrayList<>();
        if (wishlistVintages != null) {
            for (UserVintage wishlistVintage : wishlistVintages) {
                // Rows without a vintage id are left out of the price request.
                if (wishlistVintage.getVintage_id() != null) vintageIds.add(wishlistVintage.getVintage_id());
            }
        }
        PriceAvailabilityResponse response = ExploreResultMapper.fetchPriceAvailability(vintageIds);

        if (response == null || response.vintages == null) {
            notifyError();
            return;
        }

        // Every load and save in the loop runs in one transaction. The transaction is marked
        // successful only when the loop completes, and the finally block ends it even if a step
        // throws.
        DaoOpenHelper.beginTransactionChecked();
        try {
            // Only vintages present in the response map are considered, and ids with no local
            // vintage row are skipped before anything is saved.
            for (long id : response.vintages.keySet()) {
                Vintage vintage = DaoOpenHelper.getVintageDao().load(id);
                if (vintage == null) {
                    continue;
                }

                PriceAvailabilityBackend priceAvailabilityBackend = response.vintages.get(id);
                // The availability is saved even for entries whose price turns out to be null.
                ExploreResultMapper.savePriceAvailability(id, priceAvailabilityBackend, response.market);

                if (priceAvailabilityBackend == null || priceAvailabilityBackend.price == null) {
                    continue;
                }

                PriceAvailabilityResponse.Price price = priceAvailabilityBackend.price;
                // Only a price whose type is in availableTypes puts the vintage into the band.
                if (ExploreResultMapper.availableTypes.contains(price.type)) {
                    vintages.add(vintage);
                }
            }
            DaoOpenHelper.markTransactionSuccessful();
        } finally {
            DaoOpenHelper.endTransaction();
        }

        // Checked again because dropping vintages without an available price can leave fewer than
        // two.
        if (vintages.size() < 2) {
            notifyError();
            return;
        }

        // A failure while sorting is ignored, and the vintages keep the order built from the
        // response.
        try {
            final Map<Long, UserVintage> vintagesById = mapVintagesById();
            Collections.sort(vintages, new VintageComparator(vintagesById, 1));
        } catch (Exception e) {
            // ignore sorting error
        }

        // Clearing the subList view removes the extra items from vintages itself; for example, 73
        // wines leave the first 50.
        if (vintages.size() > 50) {
            vintages.subList(50, vintages.size()).clear();
        }

        setVintages(vintages, fragmentActivity, fragmentManager, actionBandType, marketSource);

        vintageAdapter.query = "From your wishlist";
        vintageAdapter.queryEnabled = true;
        ListUpdater.update(vintages);

        // The show event reports getViewType() as the position and the wine count after trimming.
        AnalyticsTracker.getInstance().track(showBandType, new Serializable[]{"Band type", "From your wishlist",
                "Position of the band", getViewType(), "Layout", getSectionTitle(vintageAdapter),
                "Number of wines", vintages.size()});

        notifySuccess();
    }

    @Override
    public Uri getProfileImageUri() {
        return null;
    }

    @Override
    public int getProfileImageResId() {
        return 0;
    }
}
