/*
 * Opens the story of a grouped feed item when its row is tapped, finding the item from the
 * holder's current adapter position through positionMapper.
 */
package feed;

import android.view.View;

import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.GroupedActivities;

public class GroupedActivityClickListener implements View.OnClickListener {
    public final OrderHistoryFragment adapter;
    public final OrderHistoryFragment.ActivityHolder holder;

    public GroupedActivityClickListener(OrderHistoryFragment orderHistoryFragment, OrderHistoryFragment.ActivityHolder activityHolder) {
        this.adapter = orderHistoryFragment;
        this.holder = activityHolder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ActivityItem item = this.adapter.getItem(this.adapter.positionMapper.toItemIndex(this.holder.getAdapterPosition()));
        // Expects the item's object to be GroupedActivities with a non-null story.
        this.adapter.openActivity(this.holder.itemView.getContext(), ((GroupedActivities) item.getObject()).story.id);
    }
}
