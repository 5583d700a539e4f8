/*
 * Pairs a list of top stories with a list of activity items. Both lists are public and
 * reassignable, and both are kept by reference.
 */
package app.models;

import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.TopStory;

import java.util.List;

public class FeedPage {
    public FeedPage(List<TopStory> stories, List<ActivityItem> activities) {
        this.stories = stories;
        this.activities = activities;
    }
    public List<TopStory> stories;
    public List<ActivityItem> activities;
}
