/*
 * Handles clicks on a top-story row, with the action chosen by `kind`. Every kind first asks the
 * section's listener, cast to `FeedActionCallback`, to dismiss top stories, then tracks
 * `FEED_TOP_STORIES_OPEN` with the story's tracking type name. Kind 2 opens `ActivitiesActivity`
 * with the ids of all the story's activities. Every other kind opens the comment feed for the
 * first activity through `TopStoriesSection.openComments`.
 */
package app.feed;

import android.content.Intent;
import android.view.View;

import com.soltator.activityfeed.R;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.jsonModels.TopStory;

import java.util.ArrayList;
import java.util.List;

import feed.FeedActionCallback;
import io.AnalyticsTracker;

public final class TopStoryClickListener implements View.OnClickListener {
    /**
     * Chooses what a click opens; only 2 differs, and every other value opens the comments.
     */
    public final int kind;
    public final TopStoriesSection owner;
    public final TopStory story;

    @Override
    public final void onClick(View view) {
        AnalyticsTracker.AnalyticsEvent event = AnalyticsTracker.AnalyticsEvent.FEED_TOP_STORIES_OPEN;
        switch (kind) {
            case 0: {
                TopStoriesSection owner = this.owner;
                TopStory story = this.story;
                ((FeedActionCallback) owner.listener).dismissTopStories();
                AnalyticsTracker.getInstance().track(event, "type", story.type.getTrackingTypeName());
                owner.openComments(story);
                return;
            }
            case 1: {
                TopStoriesSection owner = this.owner;
                TopStory story = this.story;
                ((FeedActionCallback) owner.listener).dismissTopStories();
                AnalyticsTracker.getInstance().track(event, "type", story.type.getTrackingTypeName());
                owner.openComments(story);
                return;
            }
            case 2: {
                TopStoriesSection owner = this.owner;
                TopStory story = this.story;
                ((FeedActionCallback) owner.listener).dismissTopStories();
                AnalyticsTracker.getInstance().track(event, "type", story.type.getTrackingTypeName());
                List<Activity> list = story.activityItems;
                // With a null or empty list, nothing opens, but the dismissal and tracking have
                // already happened.
                if (list != null && !list.isEmpty()) {
                    // The ids are collected in story order and passed as one `ArrayList` extra.
                    ArrayList arrayList = new ArrayList<>();
                    for (Activity activity : story.activityItems) {
                        arrayList.add(activity.getId());
                    }
                    Intent intent = new Intent();
                    intent.setClassName(owner.activity, "com.soltator.activities.ActivitiesActivity");
                    intent.putExtra("activity_item_ids", arrayList);
                    // The subtitle is resolved from the section's activity before the new screen
                    // starts.
                    intent.putExtra("subtitle", owner.activity.getString(R.string.went_scan_crazy));
                    owner.activity.startActivity(intent);
                }
                return;
            }
            default: {
                TopStoriesSection owner = this.owner;
                TopStory story = this.story;
                ((FeedActionCallback) owner.listener).dismissTopStories();
                AnalyticsTracker.getInstance().track(event, "type", story.type.getTrackingTypeName());
                owner.openComments(story);
                return;
            }
        }
    }

    /**
     * The owner supplies both the listener that is cast and the activity used for intents.
     */
    public TopStoryClickListener(TopStoriesSection owner, TopStory story, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.story = story;
    }
}
