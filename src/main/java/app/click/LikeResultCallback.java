/*
 * Runs the like or unlike follow-up after LoginGate reports a successful login, either for a
 * review row (kind 0) or for a feed item (kind 1). Each constructor stores three objects in first,
 * second and third plus a boolean, and onSuccess casts them back according to kind. Both paths
 * enqueue ActivityLikeWorker or ActivityUnlikeWorker and update the shown counts; the feed path
 * first checks connectivity and that the row is still bound, and reloads the item's data from the
 * local database.
 */
package app.click;

import android.widget.CompoundButton;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.workers.ActivityLikeWorker;
import com.soltator.workers.ActivityUnlikeWorker;

import io.AnalyticsTracker;

import app.database.DaoOpenHelper;
import app.listeners.DispatchTask;
import app.support2.LoginGate;
import feed.BaseFeedAdapter;

import network.NetworkStatus;

import java.util.Objects;

public final class LikeResultCallback implements LoginGate.LoginCallback {
    public final int kind;
    /**
     * Meaning depends on kind: the Review for kind 0, the BaseFeedAdapter otherwise. second and
     * third follow the same split, holding statistics and review holder, or the button and feed
     * holder.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * True when the user asked to like, false when they asked to unlike.
     */
    public final boolean flag;

    public LikeResultCallback(boolean liked, Review review, ActivityStatistics activityStatistics, ReviewAdapter.ReviewViewHolder reviewViewHolder) {
        this.kind = 0;
        this.flag = liked;
        this.first = review;
        this.second = activityStatistics;
        this.third = reviewViewHolder;
    }

    public LikeResultCallback(BaseFeedAdapter baseFeedAdapter, CompoundButton compoundButton, BaseFeedAdapter.BaseViewHolder baseViewHolder, boolean checked) {
        this.kind = 1;
        this.first = baseFeedAdapter;
        this.second = compoundButton;
        this.third = baseViewHolder;
        this.flag = checked;
    }

    @Override
    public final void onSuccess() {
        switch (this.kind) {
            case 0:
                boolean liked = this.flag;
                Review review = (Review) this.first;
                ActivityStatistics statistics = (ActivityStatistics) this.second;
                ReviewAdapter.ReviewViewHolder reviewViewHolder = (ReviewAdapter.ReviewViewHolder) this.third;
                if (liked) {
                    ActivityLikeWorker.enqueue(review.getActivityId());
                } else {
                    // An unlike needs the review's activity object. When it is null, no worker is
                    // enqueued, but the count below is still refreshed and shown.
                    Activity review_activity = review.getReview_activity();
                    if (review_activity != null) {
                        ActivityUnlikeWorker.enqueue(review_activity, review_activity.getId(), null);
                    }
                }
                statistics.refresh();
                // Shows the refreshed likes count formatted with the app's locale.
                reviewViewHolder.likesCheckBox.setText(String.format(CoreApplication.locale, "%d", Integer.valueOf(statistics.getLikes_count())));
                return;
            default:
                BaseFeedAdapter adapter = (BaseFeedAdapter) this.first;
                CompoundButton compoundButton = (CompoundButton) this.second;
                BaseFeedAdapter.BaseViewHolder viewHolder = (BaseFeedAdapter.BaseViewHolder) this.third;
                boolean checked = this.flag;
                int i = BaseFeedAdapter.VIEW_TYPE_BASE;
                Objects.requireNonNull(adapter);
                // When offline, the toggle is reverted and a message is shown. When online, the
                // button is disabled while the request is queued.
                if (NetworkStatus.isOnline()) {
                    compoundButton.setEnabled(false);
                    // -1 is RecyclerView.NO_POSITION: the holder is no longer bound, so nothing is
                    // enqueued and the button is enabled again.
                    if (viewHolder.getBindingAdapterPosition() != -1) {
                        // The adapter position is mapped through getItemIndex before looking up
                        // the item, so positions and item indexes may differ.
                        ActivityItemBase base = adapter.getActivityItem(adapter.getItemIndex(viewHolder.getBindingAdapterPosition()));
                        if (checked) {
                            AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.HOME_ACTIVATIONS_LIKE);
                            ActivityLikeWorker.enqueue(base.id);
                        } else {
                            ActivityUnlikeWorker.enqueueById(base.id, null);
                        }
                        // Reloads the activity and its statistics by the same id from the local
                        // database and writes them onto the item, so the row shows the stored user
                        // context and counts.
                        Activity activity = DaoOpenHelper.getActivityDao().load(base.id);
                        ActivityStatistics activityStatistics = DaoOpenHelper.getActivityStatisticsDao().load(base.id);
                        base.user_context = activity.getUserContext();
                        base.statistics = activityStatistics;
                        // After 400 ms the button and adapter are handed to DispatchTask on the
                        // button's view.
                        compoundButton.postDelayed(new DispatchTask(adapter, compoundButton), 400);
                        return;
                    }
                    compoundButton.setEnabled(true);
                    return;
                }
                // Not allowed to like right now: show the notice and undo the toggle.
                adapter.showOfflineMessage();
                // Inverting the current state puts the checkbox back where it was before the tap.
                compoundButton.setChecked(!compoundButton.isChecked());
                return;
        }
    }
}
