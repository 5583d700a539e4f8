/*
 * Builds market bands that show a horizontal list of wines for one wine style, and supplies shared
 * helpers that pick a background image and estimate the user's price range. loadStyleBands tries
 * candidate style ids in random order and runs a wine search for each with the user's price range.
 * It hands the first usable result to the listener as an Entry that holds the adapter and a
 * related style id. The chosen style name and the user's top related style name are kept in fields
 * that getTitle and getSubtitle read later, so those only mean something after a load. Subclasses
 * supply the title wording, style id and market source.
 */
package app.market.sections;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.database.DaoOpenHelper;
import listeners.EventListener;
import app.feed.BandAdapter;
import market.MarketContext;
import app.nortador.SectionBinder;
import app.model.SectionType;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import app.support2.ActivitySource;
import updates.ListUpdater;
import app.ixdatix.binders.BandScrollListener;
import app.ixdatix.binders.MarketBandBase;
import com.soltator.CoreApplication;
import com.soltator.activities.VintageListAdapter;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserDorvoTro;
import com.soltator.databasemanager.vivinomodels.UserDorvoTroDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.DorvoTro;
import com.soltator.databasemanager.vivinomodels.DorvoTroDao;
import com.soltator.databasemanager.vivinomodels.DorvoTroRelatedDao;
import com.soltator.jobqueue.ExploreWinesJob;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.Range;
import io.AnalyticsTracker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public abstract class MarketBand extends MarketBandBase {
    /**
     * Pool of landscape drawables shared by every instance. pickRandomImage removes from it, so it
     * shrinks across instances until it is refilled.
     */
    public static ArrayList<Integer> landscapeIds;
    public final int imageResId;
    /**
     * Name of the style currently tried or chosen by loadStyleBands. It is null when that style's
     * row is not found locally.
     */
    public String styleName;
    public String topStyleName;
    public FragmentActivity activity;
    public final AnalyticsTracker.AnalyticsEvent bandType;

    public MarketBand(MarketContext marketContext, FragmentActivity fragmentActivity, AnalyticsTracker.AnalyticsEvent bandType) {
        super(marketContext);
        this.activity = fragmentActivity;
        this.bandType = bandType;
        // The background is chosen once per instance and then fixed, so rebinding never changes
        // it.
        this.imageResId = pickRandomImage();
    }

    /**
     * Creates the pool on first use and refills it with all five drawables only when it is empty.
     * Calling it on a non-empty pool leaves the pool untouched.
     */
    public static void loadLandscapeIds() {
        if (landscapeIds == null) {
            landscapeIds = new ArrayList();
        }
        if (landscapeIds.isEmpty()) {
            landscapeIds.add(Integer.valueOf(R.drawable.landscape_1));
            landscapeIds.add(Integer.valueOf(R.drawable.landscape_2));
            landscapeIds.add(Integer.valueOf(R.drawable.landscape_3));
            landscapeIds.add(Integer.valueOf(R.drawable.landscape_4));
            landscapeIds.add(Integer.valueOf(R.drawable.landscape_5));
        }
    }

    /**
     * Estimates a price window from the user's own wines. It first uses the user vintages linked
     * to the five most recent reviews. If none of them has a usable median price, it uses the five
     * most recent user vintages whose label scan matched. It returns null when neither set yields
     * a price.
     */
    public static PriceRange getUserPriceRange() {
        QueryBuilder<Review> queryBuilder = DaoOpenHelper.getReviewDao().queryBuilder();
        queryBuilder.where(ReviewDao.Properties.UserId.eq(CoreApplication.getUserId()), new WhereCondition[0]);
        queryBuilder.orderDesc(ReviewDao.Properties.Created_at);
        queryBuilder.limit(5);
        List<Review> reviews = queryBuilder.list();
        ArrayList arrayList = new ArrayList();
        // An empty id list makes the in-condition match no rows, so medianPriceRange gets an empty
        // list and returns null, which leads to the fallback.
        if (reviews != null && !reviews.isEmpty()) {
            for (Review review : reviews) {
                arrayList.add(review.getLocal_id());
            }
        }
        QueryBuilder<UserVintage> queryBuilder2 = DaoOpenHelper.getUserVintageDao().queryBuilder();
        queryBuilder2.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId()), new WhereCondition[]{UserVintageDao.Properties.Review_id.in(arrayList)});
        PriceRange medianPriceRange = medianPriceRange(queryBuilder2.list());
        if (medianPriceRange != null) {
            return medianPriceRange;
        }
        // Fall back to the latest matched label scans
        QueryBuilder<UserVintage> queryBuilder3 = DaoOpenHelper.getUserVintageDao().queryBuilder();
        queryBuilder3.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId()), new WhereCondition[0]);
        queryBuilder3.join(UserVintageDao.Properties.Local_label_id, LabelScan.class).where(LabelScanDao.Properties.Match_status.eq(MatchStatus.Matched), new WhereCondition[0]);
        queryBuilder3.orderDesc(UserVintageDao.Properties.Id);
        queryBuilder3.limit(5);
        return medianPriceRange(queryBuilder3.list());
    }

    // Range of 50% below to 50% above the median price of the given vintages
    public static PriceRange medianPriceRange(List<UserVintage> list) {
        if (list != null && !list.isEmpty()) {
            ArrayList arrayList = new ArrayList();
            for (UserVintage userVintage : list) {
                Vintage localVintage = userVintage.getLocal_vintage();
                // Vintages with no price data, no median, or a median of zero or less are skipped
                // so they cannot drag the median down.
                if (!(localVintage == null || localVintage.getPriceAvailability() == null || localVintage.getPriceAvailability().getMedian() == null || localVintage.getPriceAvailability().getMedian().getAmount() <= 0.0f)) {
                    arrayList.add(Float.valueOf(localVintage.getPriceAvailability().getMedian().getAmount()));
                }
            }
            if (!arrayList.isEmpty()) {
                Collections.sort(arrayList);
                // Example: sorted prices 10, 20, 40 give size 3, index 1, median 20 and range 10
                // to 30. Prices 10, 20, 30, 40 give index 2 and median (30 + 20) / 2 = 25. The
                // minimum is (int) 12.5 = 12 and the maximum (int) 37.5 = 37, because the int
                // casts truncate.
                int size = arrayList.size() / 2;
                float floatValue = arrayList.size() % 2 == 0 ? (((Float) arrayList.get(size)).floatValue() + ((Float) arrayList.get(size - 1)).floatValue()) / 2.0f : ((Float) arrayList.get(size)).floatValue();
                PriceRange priceRange = new PriceRange();
                priceRange.defaults = new Range();
                priceRange.defaults.minimum = (int) (floatValue - (floatValue * 0.5f));
                priceRange.defaults.maximum = (int) (floatValue + (floatValue * 0.5f));
                return priceRange;
            }
        }
        return null;
    }

    // Takes a random unused landscape; when all are used, refills without the one just taken
    public int pickRandomImage() {
        loadLandscapeIds();
        int nextInt = new Random().nextInt(landscapeIds.size());
        int intValue = landscapeIds.get(nextInt).intValue();
        landscapeIds.remove(nextInt);
        // Example: with five drawables, five calls empty the pool. The fifth call then refills all
        // five and drops the one it returned, leaving four, so the next pick cannot repeat it.
        if (landscapeIds.isEmpty()) {
            loadLandscapeIds();
            landscapeIds.remove(Integer.valueOf(intValue));
        }
        return intValue;
    }

    /**
     * Runs each search on the calling thread, since execute is called directly. It reports
     * onResult for the first style whose search returned a vintage list. It reports onError when
     * the id list is null or empty, or when no style succeeds.
     */
    public void loadStyleBands(EventListener eventListener, List<Long> list, SectionType sectionType) {
        if (list == null || list.isEmpty()) {
            eventListener.onError();
            return;
        }
        // Shuffles the caller's list in place, so the caller sees the new order afterwards.
        Collections.shuffle(list);
        PriceRange userPriceRange = getUserPriceRange();
        Iterator<Long> it = list.iterator();
        boolean found = false;
        // Builds the band for the first style whose wines could be loaded
        while (it.hasNext()) {
            long longValue = it.next().longValue();
            QueryBuilder<DorvoTro> queryBuilder = DaoOpenHelper.getDorvoTroDao().queryBuilder();
            queryBuilder.where(DorvoTroDao.Properties.Id.eq(longValue), new WhereCondition[0]);
            DorvoTro dorvoTro = queryBuilder.unique();
            Long relatedStyleId = null;
            // Reset on every attempt so a style that is not found does not inherit the previous
            // attempt's name as the title.
            this.styleName = null;
            Long l = null;
            if (dorvoTro != null) {
                // selectedStyleId is set only when the style row exists locally; otherwise the
                // adapter gets null.
                l = Long.valueOf(longValue);
                this.styleName = dorvoTro.getName();
            }
            ExploreWinesJob exploreWinesJob = new ExploreWinesJob(null, Long.valueOf(longValue), null, null, null);
            exploreWinesJob.offset = 0;
            exploreWinesJob.limit = 50;
            exploreWinesJob.minResults = 5;
            exploreWinesJob.availableOnly = true;
            if (userPriceRange != null) {
                exploreWinesJob.applyPriceRange(userPriceRange);
            }
            // An IOException from the search skips to the next style id instead of ending the
            // load.
            try {
                exploreWinesJob.execute();
                List<Vintage> vintages = exploreWinesJob.vintages;
                // A null vintage list moves on to the next style, but an empty non-null list still
                // builds a band.
                if (vintages != null) {
                    this.topStyleName = null;
                    // Looks for the style related to this one that the user has rated more than
                    // three times, taking the one with the highest average rating. That style
                    // supplies the subtitle name and the entry's style id.
                    Cursor rawQuery = DaoOpenHelper.rawQuery("SELECT USER_WINE_STYLE.* FROM USER_WINE_STYLE WHERE " + UserDorvoTroDao.Properties.User_id.columnName + " = " + CoreApplication.getUserId() + " AND " + UserDorvoTroDao.Properties.Ratings_count.columnName + " > 3 AND " + UserDorvoTroDao.Properties.Style_id.columnName + " IN (SELECT WINE_STYLE_RELATED." + DorvoTroRelatedDao.Properties.Related_id.columnName + " FROM WINE_STYLE_RELATED WHERE " + DorvoTroRelatedDao.Properties.Style_id.columnName + " = " + longValue + ") ORDER BY " + UserDorvoTroDao.Properties.Ratings_average.columnName + " DESC LIMIT 1");
                    try {
                        rawQuery.moveToFirst();
                        List<UserDorvoTro> userWineStyles = DaoOpenHelper.getUserDorvoTroDao().loadAllDeepFromCursor(rawQuery);
                        if (!userWineStyles.isEmpty()) {
                            UserDorvoTro userDorvoTro = userWineStyles.get(0);
                            if (userDorvoTro != null) {
                                this.topStyleName = userDorvoTro.getDorvoTro().getName();
                                relatedStyleId = userDorvoTro.getStyle_id();
                            }
                        }
                    } catch (Exception e) {
                        // A failed lookup is logged and the band is still built, just without a
                        // subtitle name and with a null related style id.
                        Log.e("b", "Exception: " + e);
                    } finally {
                        try {
                            // The cursor is closed in every case; a failure while closing it is
                            // ignored.
                            rawQuery.close();
                        } catch (Exception ignored) {
                        }
                    }
                    BandAdapter bandAdapter = new BandAdapter(this.activity, this.bandType, getMarketId(), false, this.activity.getSupportFragmentManager(), sectionType);
                    List<Vintage> adapterVintages = bandAdapter.vintages;
                    // Vintages are added to the adapter's own list, and the adapter is redrawn
                    // only when that list exists.
                    if (adapterVintages != null) {
                        adapterVintages.addAll(vintages);
                        bandAdapter.notifyDataSetChanged();
                    }
                    bandAdapter.trackingName = getTrackingName();
                    bandAdapter.styleId = getStyleId();
                    bandAdapter.fromMarket = true;
                    bandAdapter.setHasStableIds(true);
                    bandAdapter.selectedStyleId = l;
                    bandAdapter.offset = getOffset();
                    ListUpdater.update(vintages);
                    eventListener.onResult(new Entry(bandAdapter, relatedStyleId));
                    found = true;
                    break;
                }
            } catch (IOException ignored) {
            }
        }
        if (!found) {
            eventListener.onError();
        }
    }

    @Override
    public String getSubtitle() {
        // Only the ExploreSomethingNewSection subclass shows a subtitle, and only after a top
        // related style name was found.
        if (!(this instanceof ExploreSomethingNewSection) || TextUtils.isEmpty(this.topStyleName)) {
            return null;
        }
        FragmentActivity fragmentActivity = this.activity;
        return fragmentActivity.getString(R.string.because_you_like_wine, new Object[]{this.topStyleName});
    }

    @Override
    public int getBackgroundResId() {
        return this.imageResId;
    }

    @Override
    public Uri getImageUri() {
        // getImageUrl returns null in this class, so the image uri stays null unless a subclass
        // overrides getImageUrl.
        if (getImageUrl() != null) {
            return Uri.parse(getImageUrl());
        }
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    @Override
    public String getTitle() {
        // The title depends on styleName, which loadStyleBands sets and may leave null, so
        // resolveTitle must accept null.
        return resolveTitle(this.styleName);
    }

    public abstract String resolveTitle(String str);

    public abstract Long getStyleId();

    public abstract ActivitySource getMarketId();

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SectionBinder.SectionViewHolder sectionViewHolder = (SectionBinder.SectionViewHolder) viewHolder;
        Entry entry = (Entry) getItem(i);
        sectionViewHolder.recyclerView.setAdapter(entry.adapter);
        VintageListAdapter vintageListAdapter = entry.adapter;
        List<Vintage> vintages = vintageListAdapter.getVintages();
        // The listener of the holder's earlier bind goes; the section's own listener stays.
        BandScrollListener oldListener = (BandScrollListener) sectionViewHolder.recyclerView.getTag(R.id.recycler_view);
        if (oldListener != null) {
            sectionViewHolder.recyclerView.removeOnScrollListener(oldListener);
        }
        // The tag keyed by recycler_view remembers this listener so the next bind of the same
        // holder can remove it. Without the tag, listeners would pile up on recycled holders.
        BandScrollListener scrollListener = new BandScrollListener(this, vintageListAdapter, vintages, null);
        sectionViewHolder.recyclerView.setTag(R.id.recycler_view, scrollListener);
        sectionViewHolder.recyclerView.addOnScrollListener(scrollListener);
        bindPrices(0, 3, vintageListAdapter, vintages, null);
        // The entry's styleId is the related style id from the subtitle lookup, so it may be null
        // here.
        trackBandShown(i, getTrackingName(), "Style_id", entry.styleId, "Layout", "Perfect Bottles");
    }

    /**
     * Item passed to onResult and later returned by getItem when binding; the adapter carries the
     * loaded wines.
     */
    public static class Entry {
        public final BandAdapter adapter;
        public final Long styleId;

        public Entry(BandAdapter bandAdapter, Long l) {
            this.adapter = bandAdapter;
            this.styleId = l;
        }
    }
}
