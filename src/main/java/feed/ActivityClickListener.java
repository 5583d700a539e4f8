/*
 * Handles taps on activity rows of the feed adapter, with the int mode choosing the behaviour.
 * Mode 0 collects the ids of a grouped item, its story first and then each grouped activity, and
 * starts ActivitiesActivity with them. Any other mode opens a single activity, preferring a
 * grouped item's story. The row is found at click time from the holder's adapter position, so one
 * listener stays correct while the holder is rebound to other items.
 */
package feed;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.jsonModels.GroupedActivities;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ActivityClickListener implements View.OnClickListener {
    /**
     * 0 selects the grouped-ids path; every other value selects the single-open path.
     */
    public final int mode;
    public final OrderHistoryFragment adapter;
    public final OrderHistoryFragment.ActivityHolder holder;

    public ActivityClickListener(OrderHistoryFragment orderHistoryFragment, OrderHistoryFragment.ActivityHolder activityHolder, int mode) {
        this.mode = mode;
        this.adapter = orderHistoryFragment;
        this.holder = activityHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                BaseFeedAdapter baseFeedAdapter = this.adapter;
                RecyclerView.ViewHolder viewHolder = this.holder;
                // Mode 0 expects the item's object to be GroupedActivities; the cast fails
                // otherwise.
                GroupedActivities groupedActivities = (GroupedActivities) baseFeedAdapter.getItem(baseFeedAdapter.positionMapper.toItemIndex(viewHolder.getAdapterPosition())).getObject();
                List<ActivityItem> list = groupedActivities.activityItems;
                // An empty group starts nothing, even when it has a story.
                if (!list.isEmpty()) {
                    // Example: a story with id 7 and activities 8 and 9 give the list [7, 8, 9],
                    // passed as a serializable list of Long.
                    ArrayList arrayList = new ArrayList();
                    ActivityItemBase activityItemBase = groupedActivities.story;
                    if (activityItemBase != null) {
                        arrayList.add(Long.valueOf(activityItemBase.id));
                    }
                    for (ActivityItem activityItem : list) {
                        arrayList.add(Long.valueOf(activityItem.id));
                    }
                    Intent intent = new Intent();
                    intent.setClassName(view.getContext(), "com.soltator.activities.ActivitiesActivity");
                    intent.putExtra("activity_item_ids", arrayList);
                    baseFeedAdapter.activity.startActivity(intent);
                    return;
                }
                return;
            default:
                OrderHistoryFragment orderHistoryFragment = this.adapter;
                OrderHistoryFragment.ActivityHolder activityHolder = this.holder;
                Objects.requireNonNull(orderHistoryFragment);
                ActivityItem clickedItem = orderHistoryFragment.getItem(orderHistoryFragment.toItemIndex(activityHolder.getAdapterPosition()));
                // A grouped item with a story opens that story; anything else opens the item's own
                // id.
                if (ActivityObjectType.grouped.equals(clickedItem.object_type) && ((GroupedActivities) clickedItem.getObject()).story != null) {
                    orderHistoryFragment.openActivity(activityHolder.itemView.getContext(), ((GroupedActivities) clickedItem.getObject()).story.id);
                    return;
                }
                orderHistoryFragment.openActivity(activityHolder.itemView.getContext(), clickedItem.id);
                return;
        }
    }
}
