/*
 * Opens the activity detail for a story row when the row is clicked. It finds the row's item from
 * the holder's current adapter position at click time rather than from a position saved at bind
 * time. The code 0 branch and the default branch follow the same steps.
 */
package feed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.ActivityItemBase;

public final class ItemClickListener implements View.OnClickListener {
    public final int type;
    public final StoryFeedAdapter adapter;
    public final StoryFeedAdapter.StoryViewHolder holder;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                BaseFeedAdapter baseFeedAdapter = this.adapter;
                RecyclerView.ViewHolder viewHolder = this.holder;
                // The position is read at click time, so the right item is still found after
                // inserts or removals have shifted the row since binding.
                ActivityItemBase activityItemBase = baseFeedAdapter.toActivityItem(baseFeedAdapter.getItemAt(viewHolder.getAdapterPosition()));
                // While an item is selected, clicks do not navigate.
                if (baseFeedAdapter.selectedItem == null) {
                    baseFeedAdapter.openActivity(viewHolder.itemView.getContext(), activityItemBase.id);
                }
                return;
            default:
                BaseFeedAdapter baseFeedAdapter2 = this.adapter;
                RecyclerView.ViewHolder viewHolder2 = this.holder;
                ActivityItemBase activityItemBase2 = baseFeedAdapter2.toActivityItem(baseFeedAdapter2.getItemAt(viewHolder2.getAdapterPosition()));
                if (baseFeedAdapter2.selectedItem == null) {
                    baseFeedAdapter2.openActivity(viewHolder2.itemView.getContext(), activityItemBase2.id);
                }
                return;
        }
    }

    public ItemClickListener(StoryFeedAdapter storyFeedAdapter, StoryFeedAdapter.StoryViewHolder storyViewHolder, int i) {
        this.type = i;
        this.adapter = storyFeedAdapter;
        this.holder = storyViewHolder;
    }
}
