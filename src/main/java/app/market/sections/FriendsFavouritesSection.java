/*
 * Builds a market band of wines that the user's mutual friends rated highly, each paired with one
 * of their reviews. handleError makes blocking REST calls: it reads the following list, then each
 * eligible friend's rating activity, and collects vintages reviewed at 4.0 or above. It then drops
 * vintages without a positive price, loads the local vintage records and picks one review per
 * vintage. The result goes to the listener as a FavouritesResult, and a new BandAdapter is stored
 * in bandState; bindViewHolder later pushes that result into the holder's adapter. Because the
 * method is synchronized, overlapping loads on one instance run one after the other.
 */
package app.market.sections;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.VintageListAdapter;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.BubblesTextureView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.database.DaoOpenHelper;
import app.feed.BandAdapter;
import app.nortador.SectionBinder;
import app.support2.ActivitySource;
import app.support2.ExploreResultMapper;
import app.support2.VintageHelper;
import app.ixdatix.binders.MarketBandBase;
import androidx.collection.LongSparseArray;
import market.MarketContext;
import listeners.EventListener;
import io.AnalyticsTracker;
import app.model.SectionType;
import retrofit2.Response;

public class FriendsFavouritesSection extends MarketBandBase {

    /**
     * Used for the title string, for creating the band adapter and for its fragment manager.
     */
    public final FragmentActivity activity;

    public FriendsFavouritesSection(MarketContext marketContext, FragmentActivity activity) {
        super(marketContext);
        this.activity = activity;
    }

    @Override
    public SectionType getBandType() {
        return SectionType.FRIENDS_FAVORITES;
    }

    /**
     * Uses blocking Retrofit execute calls, so it must run off the main thread; an IOException
     * from any request goes to the caller instead of onError.
     */
    @Override
    public synchronized void handleError(EventListener eventListener) throws IOException {
        // vintageIds can hold the same id several times, once per qualifying review, in first-seen
        // order; the two maps hold one vintage per id and all of its qualifying reviews.
        List<Long> vintageIds = new ArrayList<>();
        LongSparseArray<VintageBackend> vintagesMap = new LongSparseArray<>(10);
        LongSparseArray<List<ReviewBackend>> reviewsMap = new LongSparseArray<>(10);

        // Requests up to 200 followed users of the current user, starting at offset 0.
        Response<List<UserBackend>> res = SoltatorSession.getInstance().getRestInterface().getFollowing(CoreApplication.getUserId(), 0, 200, true).execute();
        // A failed, null or empty following list ends with onError before any other request is
        // made.
        if (res == null || !res.isSuccessful() || res.body() == null || res.body().isEmpty()) {
            eventListener.onError();
            return;
        }
        // friendsCount starts at 1 and rises once for each friend whose activity was requested, so
        // the loop stops after the fifth such friend (1→2→3→4→5→6, and 6 > 5 breaks). Featured and
        // non-mutual users are skipped before counting and use up no slot.
        int friendsCount = 1;
        for (UserBackend userBackend : res.body()) {
            if (userBackend.getIs_featured()) {
                continue;
            }

            UserRelationship userRelationship = userBackend.relationship;
            // Only mutual follows count: the user follows them and they follow the user.
            if (userRelationship == null || !userRelationship.getIs_followed_by_me() || !userBackend.relationship.getIs_following_me()) {
                continue;
            }

            // Requests up to 50 rating activities for this friend, from offset 0.
            Response<List<ActivityItem>> tasteProfileItems = SoltatorSession.getInstance().getRestInterface().getRatingActivities(Long.toString(userBackend.getId()), 0, 50, null).execute();
            // A failed or empty activity response still uses up one of the five friend slots.
            if (tasteProfileItems == null || !tasteProfileItems.isSuccessful() || tasteProfileItems.body() == null || tasteProfileItems.body().isEmpty()) {
                friendsCount++;
                if (friendsCount > 5) {
                    break;
                }
                continue;
            }

            for (ActivityItem activityItem : tasteProfileItems.body()) {
                // Only "reviewed" activities on a user vintage whose object really is a
                // UserVintageBackend are read; the cast below relies on the instanceof check.
                if (activityItem != null
                        && ActivityVerb.reviewed.equals(activityItem.verb) && ActivityObjectType.user_vintage.equals(activityItem.object_type)
                        && activityItem.getObject() instanceof UserVintageBackend) {
                    UserVintageBackend userVintageBackend = (UserVintageBackend) activityItem.getObject();

                    // Keeps reviews rated at least 4.0: a 3.9 is skipped, a 4.0 is kept. A
                    // repeated id replaces the stored vintage with the later copy, while its
                    // review list keeps growing.
                    if (userVintageBackend.vintage != null && userVintageBackend.review != null && userVintageBackend.review.getRating() >= 4.0F) {
                        vintageIds.add(userVintageBackend.vintage.getId());
                        vintagesMap.put(userVintageBackend.vintage.getId(), userVintageBackend.vintage);

                        if (reviewsMap.get(userVintageBackend.vintage.getId()) == null) {
                            reviewsMap.put(userVintageBackend.vintage.getId(),
                                    new ArrayList<ReviewBackend>());
                        }

                        // The friend and the activity are attached to the review so it can be
                        // shown with its author.
                        userVintageBackend.review.user = userBackend;
                        userVintageBackend.review.activity = activityItem;
                        reviewsMap.get(userVintageBackend.vintage.getId()).add(userVintageBackend.review);
                    }
                }
            }

            friendsCount++;
            if (friendsCount > 5) {
                break;
            }
        }

        // Prices are requested for the whole id list, duplicates included. If the response is null
        // or has no vintages, no filtering happens and every collected vintage goes on.
        PriceAvailabilityResponse priceAvailabilityResponse = ExploreResultMapper.fetchPriceAvailabilities(vintageIds);
        if (priceAvailabilityResponse != null && priceAvailabilityResponse.vintages != null && !priceAvailabilityResponse.vintages.isEmpty()) {

            // filter vintages without prices.
            int included = 1;
            // The LinkedHashSet removes duplicate ids but keeps first-seen order, so each vintage
            // is checked once and the cap counts distinct vintages.
            Set<Long> vintageIdsSet = new LinkedHashSet<>(vintageIds);
            // included starts at 1 and grows with each kept vintage, so once nine are kept it
            // reaches 10 and every later id is dropped: at most nine priced vintages remain.
            for (Long vintageId : vintageIdsSet) {
                PriceAvailabilityBackend priceAvailabilityBackend = priceAvailabilityResponse.vintages.get(vintageId);
                // Drops vintages with no availability entry or with a price that is not above
                // zero. Every collected id is looked at once, so ids missing from the response are
                // removed from both maps.
                if (included >= 10 || priceAvailabilityBackend == null || !(ExploreResultMapper.getPrice(priceAvailabilityBackend) > 0.0F)) {
                    vintagesMap.remove(vintageId);
                    reviewsMap.remove(vintageId);
                } else {
                    included++;
                }
            }
        }

        List<Vintage> vintages = new ArrayList<>();
        // LongSparseArray keeps its keys sorted, so the vintages come out in ascending id order,
        // not in review order. Each backend vintage goes through VintageHelper.prepare before its
        // id is loaded from the vintage DAO, and the list holds whatever that load returns.
        if (vintagesMap.size() > 0) {
            for (int i = 0; i < vintagesMap.size(); i++) {
                VintageBackend vintage = vintagesMap.get(vintagesMap.keyAt(i));
                VintageHelper.prepare(vintage, false);
                vintages.add(DaoOpenHelper.getVintageDao().load(vintage.getId()));
            }
        }

        // The band needs at least four vintages; with three or fewer the listener gets onError and
        // bandState is left unchanged.
        if (vintages.size() > 3) {
            LongSparseArray<ReviewBackend> reviewsByVintage = new LongSparseArray<>(10);
            for (int i = 0; i < reviewsMap.size(); i++) {
                long vintageId = reviewsMap.keyAt(i);
                List<ReviewBackend> reviews = reviewsMap.get(vintageId);
                if (reviews == null || reviews.isEmpty()) {
                    continue;
                }

                // For each vintage, two lists hold the reviews tied at the highest rating seen so
                // far: one among reviews with a non-empty note, one among all reviews. A higher
                // rating clears a list, and an equal rating joins it.
                List<ReviewBackend> reviewsWithNote = new ArrayList<>();
                List<ReviewBackend> reviewsWithoutNote = new ArrayList<>();
                for (ReviewBackend reviewBackend : reviews) {
                    if (!TextUtils.isEmpty(reviewBackend.getNote()) && (reviewsWithNote.isEmpty() || reviewBackend.getRating() >= reviewsWithNote.get(0).getRating())) {
                        if (!reviewsWithNote.isEmpty() && reviewBackend.getRating() > reviewsWithNote.get(0).getRating()) {
                            reviewsWithNote.clear();
                        }
                        reviewsWithNote.add(reviewBackend);
                    }

                    if (reviewsWithoutNote.isEmpty() || reviewBackend.getRating() >= reviewsWithoutNote.get(0).getRating()) {
                        if (!reviewsWithoutNote.isEmpty() && reviewBackend.getRating() > reviewsWithoutNote.get(0).getRating()) {
                            reviewsWithoutNote.clear();
                        }
                        reviewsWithoutNote.add(reviewBackend);
                    }
                }

                // A noted review wins over a higher-rated one without a note. For example, 4.5
                // without a note plus two 4.0 reviews with notes leaves the two 4.0 reviews, and
                // the shuffle picks one at random. reviewsWithoutNote cannot be empty here,
                // because the review list had at least one entry.
                if (!reviewsWithNote.isEmpty()) {
                    Collections.shuffle(reviewsWithNote);
                    reviewsByVintage.put(vintageId, reviewsWithNote.get(0));
                } else {
                    Collections.shuffle(reviewsWithoutNote);
                    reviewsByVintage.put(vintageId, reviewsWithoutNote.get(0));
                }
            }

            // A fresh adapter is created on every successful load and kept in bandState, carrying
            // the tracking query and the band's current offset.
            BandAdapter bandAdapter = new BandAdapter(activity, AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND, ActivitySource.MARKET_FRIENDS_FAVOURITES, false, activity.getSupportFragmentManager(), SectionType.FRIENDS_FAVORITES);
            this.bandState = bandAdapter;
            bandAdapter.query = "Friends Favourites";
            bandAdapter.offset = getOffset();
            eventListener.onLoaded(new FavouritesResult(vintages, reviewsByVintage));
        } else {
            eventListener.onError();
        }
    }

    @Override
    public String getTrackingName() {
        return "Friends Favourites";
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.your_friends_favorites);
    }

    @Override
    public BubblesTextureView.Scheme getScheme() {
        return BubblesTextureView.Scheme.RUBY;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder must be a SectionViewHolder and the item a FavouritesResult as delivered by
        // handleError; any other type throws ClassCastException.
        SectionBinder.SectionViewHolder viewHolder = (SectionBinder.SectionViewHolder) holder;

        FavouritesResult res = (FavouritesResult) getItem(position);

        BandAdapter vintageListAdapter = (BandAdapter) viewHolder.recyclerView.getAdapter();
        // Holders are reused, so the adapter's previous vintages are cleared before the new ones
        // are added and the review map is replaced. Without an adapter nothing is bound, but the
        // band is still tracked as shown.
        if (vintageListAdapter != null) {
            List<Vintage> currentVintages = vintageListAdapter.vintages;
            if (currentVintages != null) {
                currentVintages.clear();
            }
            vintageListAdapter.addVintages(res.vintages);
            vintageListAdapter.reviews = res.reviewsByVintage;
            vintageListAdapter.showReviewUnderVintage = true;
        }
        trackBandShown(position, "Layout", "Perfect Bottles");
    }

    /**
     * Carries the vintage list and the chosen review for each vintage id from handleError to
     * bindViewHolder.
     */
    public static class FavouritesResult {
        public final List<Vintage> vintages;
        public final LongSparseArray<ReviewBackend> reviewsByVintage;

        public FavouritesResult(List<Vintage> vintages, LongSparseArray<ReviewBackend> reviewsByVintage) {
            this.vintages = vintages;
            this.reviewsByVintage = reviewsByVintage;
        }
    }
}
