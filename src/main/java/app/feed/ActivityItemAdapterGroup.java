/*
 * Builds one feed entry as a composite of up to three child adapters, appended in order: a content
 * adapter picked by the item's object_type, a likes section and a comment section. Before it is
 * added, the content adapter gets a header, footer, divider and the shared callback. When the type
 * is unhandled, the content adapter stays null and the group holds only the likes and comment
 * adapters. The public final fields let callers reach each child after construction.
 */
package app.feed;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.soltator.jsonModels.ActivityItem;
import com.soltator.views.PicassoHelper;

import app.adapter.CompositeAdapter;

import dates.DateStyle;

import feed.BaseFeedAdapter;
import feed.CommentAdapter;
import feed.LikesAdapter;
import feed.StoryFeedAdapter;
import feed.TopStoriesAdapter;
import feed.UserRatedFeedAdapter;
import feed.WebContentAdapter;

public class ActivityItemAdapterGroup extends CompositeAdapter
{
    public final BaseFeedAdapter contentAdapter;
    public final LikesAdapter infoAdapter;
    public final CommentAdapter actionAdapter;

    public ActivityItemAdapterGroup(FragmentActivity activity, ActivityItem item, BaseFeedAdapter.Callback callback,
                                    CommentAdapter.CommentActionListener commentActionListener,
                                    boolean showNotificationCenter, DateStyle dateStyle)
    {
        // One options instance, handed only to the rated and story adapters.
        BaseFeedAdapter.Options options = new BaseFeedAdapter.Options() {};

        switch (item.object_type)
        {
            case user_vintage:
                UserRatedFeedAdapter ratedAdapter = new UserRatedFeedAdapter(this, activity, dateStyle);
                contentAdapter = ratedAdapter;
                ratedAdapter.options = options;
                ratedAdapter.showNotificationCenter = showNotificationCenter;
                break;

            case topStories:
                contentAdapter = new TopStoriesAdapter(this, activity);
                break;

            case story:
                // The activity is cast to PicassoHelper.BlurCallback, so for story items it must
                // implement that interface or construction throws ClassCastException.
                StoryFeedAdapter s = new StoryFeedAdapter(this, activity, (PicassoHelper.BlurCallback)activity, dateStyle);
                contentAdapter = s;
                s.options = options;
                break;

            case web_content:
                contentAdapter = new WebContentAdapter(this, activity);
                break;

            // Other types are logged and skipped rather than failing; contentAdapter must still be
            // assigned here because it is final.
            default:
                Log.w("m", "Unhandled type...: " + item.object_type);
                contentAdapter = null;
                break;
        }

        if (contentAdapter != null) {
            contentAdapter.showHeader = true;
            contentAdapter.callback = callback;
            contentAdapter.showFooter = true;
            contentAdapter.showDivider = true;
            adapters.add(contentAdapter);
        }

        infoAdapter = new LikesAdapter(this, activity, item);

        adapters.add(infoAdapter);

        actionAdapter = new CommentAdapter(this, activity, item, commentActionListener);
        actionAdapter.showHeader = true;
        adapters.add(actionAdapter);
    }
}
