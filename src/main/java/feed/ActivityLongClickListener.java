/*
 * Expands a grouped feed entry in place on long press. It records an analytics event, replaces the
 * grouped item in the home feed with its individual activities, and scrolls to where the group
 * was. The new list is diffed against the current one, so the adapter gets granular insert and
 * remove notifications instead of a full refresh.
 */
package feed;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;

import app.feed.ActivityFeedAdapter;
import com.soltator.fragments.HomeFeedFragment;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.GroupedActivities;
import io.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ActivityLongClickListener implements View.OnLongClickListener {
    public final OrderHistoryFragment adapter;
    public final ActivityItem item;
    public final int position;
    /**
     * Sent as an extra analytics property only when non-empty.
     */
    public final String tastingNote;

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        OrderHistoryFragment orderHistoryFragment = this.adapter;
        int position = this.position;
        String tastingNote = this.tastingNote;
        ActivityItem activityItem = this.item;
        Objects.requireNonNull(orderHistoryFragment);
        AnalyticsTracker.AnalyticsEvent event = AnalyticsTracker.AnalyticsEvent.HOME_BUTTON_EXPAND_ALL;
        if (!TextUtils.isEmpty(tastingNote)) {
            // position is reported as the collapsed-activity count, with or without the tasting
            // note.
            AnalyticsTracker.getInstance().track(event, "Total activities collapsed", position, "Tasting note", tastingNote);
        } else {
            AnalyticsTracker.getInstance().track(event, "Total activities collapsed", position);
        }
        HomeFeedFragment homeFeedFragment = (HomeFeedFragment) orderHistoryFragment.homeFragment;
        Objects.requireNonNull(homeFeedFragment);
        Objects.toString(activityItem);
        List<ActivityItem> items = homeFeedFragment.adapter.getItems();
        // The grouped item's index is both the insertion point for its children and the scroll
        // target; for example, a group at index 3 holding two activities leaves them at 3 and 4.
        int indexOf = items.indexOf(activityItem);
        ArrayList arrayList = new ArrayList(items);
        arrayList.remove(activityItem);
        arrayList.addAll(indexOf, ((GroupedActivities) activityItem.getObject()).activityItems);
        ActivityFeedAdapter activityFeedAdapter = homeFeedFragment.adapter;
        synchronized (activityFeedAdapter) {
            // The diff must be taken before clearItems, since it compares the items still shown
            // with the new list; true asks DiffUtil to detect moves.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ActivityFeedAdapter.ActivityDiffCallback(activityFeedAdapter.getItems(), arrayList), true);
            activityFeedAdapter.clearItems();
            activityFeedAdapter.addItems(arrayList);
            diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(activityFeedAdapter));
        }
        homeFeedFragment.feedRecycler.scrollToPosition(indexOf);
        return true;
    }

    public ActivityLongClickListener(OrderHistoryFragment orderHistoryFragment, int position, String tastingNote, ActivityItem activityItem) {
        this.adapter = orderHistoryFragment;
        this.position = position;
        this.tastingNote = tastingNote;
        this.item = activityItem;
    }
}
