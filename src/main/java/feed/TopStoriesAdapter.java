/*
 * Shows the top stories carousel as a single feed row. The item's object is a list of TopStory,
 * bound into a nested RecyclerView through TopStoryDelegate. A badge counts the stories created
 * since the section was last viewed. The count is computed while paddingPx is null, and the view
 * time is saved at that moment. Later binds reuse the cached count until
 * FeedActionCallback.dismissTopStories sets it to 0.
 */
package feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activityfeed.R;
import com.soltator.jsonModels.TopStory;

import app.feed.TopStoryDelegate;
import app.listeners.MultiTouchListener;
import support.BadgeViewHelper;
import app.adapter.AdapterConfig;

import java.util.ArrayList;
import java.util.List;

public class TopStoriesAdapter extends BaseFeedAdapter {
    public static class TopStoriesViewHolder extends BaseViewHolder {
        public final RecyclerView topStoriesList;

        public TopStoriesViewHolder(View itemView) {
            super(itemView);
            topStoriesList = (RecyclerView)itemView.findViewById(R.id.top_stories);
            TextView badgeView = (TextView)itemView.findViewById(R.id.badge);
            CardView cardView = (CardView)itemView.findViewById(R.id.card_view);
        }
    }

    /**
     * Cached unseen count shown in the badge; null means it has not been counted yet.
     */
    public Integer paddingPx;

    public TopStoriesAdapter(AdapterConfig config, FragmentActivity activity) {
        super(config, activity);
    }

    // Counts the stories created since the section was last viewed.
    public static int countUnseen(List<TopStory> items) {
        long lastViewed = CoreApplication.instance.getPreferences().getLong("pref_viewed_friends_section", 0L);
        // With no stored view time, every story counts as unseen.
        if(lastViewed <= 0L) {
            return items.size();
        }
        int count = 0;
        for(TopStory topStory: items) {
            // Each story is judged by the created_at of its first activity item, so every TopStory
            // needs at least one item. With lastViewed 1000 and first items at 900 and 1500, the
            // count is 1.
            if(topStory.activityItems.get(0).getCreated_at().getTime() > lastViewed) {
                ++count;
            }
        }
        return count;
    }

    @Override
    public BaseViewHolder createContentHolder(ViewGroup parent, View itemView) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        this.bindTopStories(((TopStoriesViewHolder)viewHolder), position);
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, int position) {
        this.bindTopStories(((TopStoriesViewHolder)baseViewHolder), position);
    }

    @Override
    public TopStoriesViewHolder createItemHolder(ViewGroup parent) {
        // Inflates without attaching to the parent. The nested list gets a MultiTouchListener
        // built with this adapter and holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_top_story, parent, false);
        TopStoriesViewHolder holder = new TopStoriesViewHolder(view);
        MultiTouchListener multiTouchListener = new MultiTouchListener(this, holder);
        holder.topStoriesList.setOnTouchListener(multiTouchListener);
        return holder;
    }

    public void bindTopStories(TopStoriesViewHolder holder, int position) {
        List stories = (ArrayList)this.getItem(position).getObject();
        if(this.paddingPx == null) {
            this.paddingPx = TopStoriesAdapter.countUnseen(stories);
            // The stored view time is overwritten right after counting, so a later adapter
            // instance counts only stories newer than this bind.
            CoreApplication.instance.getPreferences().edit().putLong("pref_viewed_friends_section", System.currentTimeMillis()).apply();
        }
        stories.size();
        BadgeViewHelper.showBadge(this.paddingPx.intValue(), holder.itemView, false);
        // Each bind creates a new delegate, with a FeedActionCallback for this adapter and holder
        // as its listener.
        TopStoryDelegate topStoryDelegate = new TopStoryDelegate(this.activity, stories, new FeedActionCallback(this, holder));
        holder.topStoriesList.setAdapter(topStoryDelegate);
    }
}
