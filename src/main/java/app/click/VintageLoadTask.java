/*
 * A Runnable whose type value picks one of three steps for filling a vintage tab. Type 0 posts a
 * new type-2 task to the UI thread while holding the adapter's lock. Type 1 marks the adapter
 * loaded and posts a full refresh of the tab adapter to the recycler's queue. Any other type fills
 * the helpful, latest and following review sections and the friend avatars from the local
 * database, then attaches the recycler to the tab layout. All three steps share the adapter's
 * sections, key and tab view, which must be set before the task runs.
 */
package app.click;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.FollowingReview;
import com.soltator.databasemanager.vivinomodels.FollowingReviewDao;
import com.soltator.databasemanager.vivinomodels.HelpfulReview;
import com.soltator.databasemanager.vivinomodels.HelpfulReviewDao;
import com.soltator.databasemanager.vivinomodels.LatestReview;
import com.soltator.databasemanager.vivinomodels.LatestReviewDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.views.FriendsView;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import app.database.DaoOpenHelper;
import fenrerex.HelpfulReviewsAdapter;
import fenrerex.ProfileHeaderAdapter;
import app.reviews.ReviewHelper;

import soltator.web.app.R;

public final class VintageLoadTask implements Runnable {
    public final int type;
    public final VintageTabAdapter fragment;
    public final TabAdapter.TabHolder holder;

    public VintageLoadTask(VintageTabAdapter vintageTabAdapter, TabAdapter.TabHolder tabHolder, int n) {
        this.type = n;
        this.fragment = vintageTabAdapter;
        this.holder = tabHolder;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                VintageTabAdapter fragment = this.fragment;
                TabAdapter.TabHolder holder = this.holder;
                synchronized (fragment) {
                    // The type-2 work changes views, so it is moved onto the UI thread. The lock
                    // is held only while posting, not while that work runs.
                    fragment.activity.runOnUiThread(new VintageLoadTask(fragment, holder, 2));
                    return;
                }
            }
            case 1: {
                final VintageTabAdapter fragment = this.fragment;
                TabAdapter.TabHolder holder = this.holder;
                // The flag is set right away, while the refresh itself runs later from the
                // recycler's message queue.
                fragment.loaded = true;
                holder.recycler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The tab lists are redrawn once the recycler has laid out.
                        fragment.tabsAdapter.notifyDataSetChanged();
                    }
                });
                return;
            }
            default: {
                VintageTabAdapter fragment = this.fragment;
                TabAdapter.TabHolder holder = this.holder;

                // Helpful reviews
                HelpfulReviewsAdapter helpfulSection = fragment.headerSection;
                VintageTabAdapter.VintageKey wineInfo = fragment.key;
                Long vintageId = wineInfo.vintageId;
                long wineId = wineInfo.wineId;
                ArrayList<Review> helpfulReviews = new ArrayList<>();
                // At most five rows are fetched, and rows whose review is missing are dropped, so
                // fewer than five reviews can be shown.
                QueryBuilder<HelpfulReview> helpfulQuery = DaoOpenHelper.getHelpfulReviewDao().queryBuilder();
                helpfulQuery.where(HelpfulReviewDao.Properties.WineId.eq(wineId));
                helpfulQuery.limit(5);
                for (HelpfulReview helpfulReview : helpfulQuery.list()) {
                    Review review = helpfulReview.getReview();
                    if (review != null) {
                        helpfulReviews.add(review);
                    }
                }
                // The helpful section is made visible even when its list is empty.
                helpfulSection.vintageId = vintageId;
                helpfulSection.userVintageLocalId = null;
                helpfulSection.reviews = helpfulReviews;
                fragment.headerSection.setUserVintage(fragment.vintage);
                fragment.headerSection.visible = true;

                // Latest reviews
                long latestWineId = fragment.key.wineId;
                ArrayList<Review> latestReviews = new ArrayList<>();
                QueryBuilder<LatestReview> latestQuery = DaoOpenHelper.getLatestReviewDao().queryBuilder();
                latestQuery.where(LatestReviewDao.Properties.WineId.eq(latestWineId));
                latestQuery.limit(5);
                for (LatestReview latestReview : latestQuery.list()) {
                    Review review = latestReview.getReview();
                    if (review != null) {
                        latestReviews.add(review);
                    }
                }
                // The latest section is shown only when it has reviews. The number passed to
                // setCustomView follows that choice: 2 when the section is shown and 1 when it is
                // not.
                if (!latestReviews.isEmpty()) {
                    HelpfulReviewsAdapter latestSection = fragment.recentSection;
                    latestSection.vintageId = fragment.key.vintageId;
                    latestSection.userVintageLocalId = null;
                    latestSection.reviews = latestReviews;
                    latestSection.setUserVintage(fragment.vintage);
                    fragment.recentSection.visible = true;
                    holder.tabLayout.setCustomView(2, fragment.tabView);
                } else {
                    holder.tabLayout.setCustomView(1, fragment.tabView);
                    fragment.recentSection.visible = false;
                }

                // Reviews by followed users
                ProfileHeaderAdapter followingSection = fragment.friendsSection;
                VintageTabAdapter.VintageKey followingWineInfo = fragment.key;
                Long followingVintageId = followingWineInfo.vintageId;
                // Up to five reviews from followed users for this wine; this section is made
                // visible even when the list is empty.
                List<Review> followingReviews = ReviewHelper.getFollowingReviews(followingWineInfo.wineId, 5);
                followingSection.vintageId = followingVintageId;
                followingSection.userVintageLocalId = null;
                followingSection.reviews = followingReviews;
                UserVintage userVintage = fragment.vintage;
                // friendsSection is the same object as followingSection, so this replaces the null
                // set above with the local id of the user's vintage, or null when there is none.
                fragment.friendsSection.userVintageLocalId = userVintage != null ? userVintage.getLocal_id() : null;
                fragment.friendsSection.visible = true;

                // Friend avatars
                long friendsWineId = fragment.key.wineId;
                FriendsView friendsView = fragment.tabView.findViewById(R.id.friends);
                // Cleared first so avatars from a previous fill are not kept.
                friendsView.clear();
                List<User> friends = ReviewHelper.getFollowingUsers(friendsWineId, 5);
                QueryBuilder<User> userQuery = DaoOpenHelper.getUserDao().queryBuilder();
                // Counts every distinct user who wrote a review that has a following-review row
                // for this wine, by joining users to reviews and then to those rows. For example,
                // eight such users with five returned by getFollowingUsers give a more-count of 3;
                // with five or fewer users, no more-count is set.
                Join reviewJoin = userQuery.join(UserDao.Properties.Id, Review.class, ReviewDao.Properties.UserId);
                Join followingJoin = userQuery.join(reviewJoin, ReviewDao.Properties.Local_id, FollowingReview.class,
                        FollowingReviewDao.Properties.ReviewId);
                followingJoin.where(FollowingReviewDao.Properties.WineId.eq(friendsWineId));
                userQuery.distinct();
                long moreCount = (long) userQuery.list().size() - friends.size();
                if (moreCount > 0L) {
                    friendsView.setMoreCount(moreCount);
                }
                for (User user : friends) {
                    // Only users with a small square image get an avatar, so the row can hold
                    // fewer than five.
                    if (user.getWineImage() != null && user.getWineImage().getVariation_small_square() != null) {
                        friendsView.addFriendImage(user.getWineImage().getVariation_small_square().toString());
                    }
                }
                // The view is hidden when no avatar was added, even if a more-count was set.
                friendsView.setVisibility(friendsView.getFriendsCount() == 0 ? View.GONE : View.VISIBLE);
                holder.tabLayout.setRecyclerView(holder.recycler);
                return;
            }
        }
    }
}
