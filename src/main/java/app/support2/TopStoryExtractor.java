/*
 * Turns a feed page into top stories. It walks the rated-wine items whose activity is stored,
 * groups them by the rated vintage, and separately flags ratings with enough likes. Popular
 * stories are added during the walk and same-wine stories after it, so every POPULAR_REVIEW story
 * comes before any RATED_SAME_WINE story.
 */
package app.support2;

import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.TopStory;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.database.DaoOpenHelper;

/**
 * Picks the highlights of a feed page from its ratings: several friends rating the same wine, and
 * ratings many people liked. The activities are the stored ones (ActivityViewTracker keeps them).
 */
public class TopStoryExtractor {
    /** Likes from which a rating counts as popular. */
    public static final int POPULAR_LIKES = 3;

    public List<TopStory> extract(List<ActivityItem> items) {
        List<TopStory> stories = new ArrayList<>();
        // Insertion order is kept, so same-wine stories follow the order in which each vintage was
        // first rated on the page.
        Map<Long, List<Activity>> byVintage = new LinkedHashMap<>();
        for (ActivityItem item : items) {
            if (item.getType() != ActivityItem.Type.USER_RATED_WINE) {
                continue;
            }
            // Items without a stored activity are skipped entirely, so they neither join a group
            // nor count as popular.
            Activity activity = DaoOpenHelper.getActivityDao().load(item.id);
            if (activity == null) {
                continue;
            }
            // When the item carries no parsed object, the one ActivityViewTracker holds for the
            // same id is used instead.
            Object object = item.getObject() != null ? item.getObject() : ActivityViewTracker.objects.get(item.id);
            if (object instanceof UserVintageBackend && ((UserVintageBackend) object).getVintage_id() != null) {
                Long vintageId = ((UserVintageBackend) object).getVintage_id();
                List<Activity> group = byVintage.get(vintageId);
                if (group == null) {
                    group = new ArrayList<>();
                    byVintage.put(vintageId, group);
                }
                group.add(activity);
            }
            // One rating can yield both kinds of story: with 3 or more likes it becomes its own
            // popular story even if it also joins a same-wine group.
            if (item.statistics != null && item.statistics.getLikes_count() != null
                    && item.statistics.getLikes_count() >= POPULAR_LIKES) {
                stories.add(story(TopStory.Type.POPULAR_REVIEW, single(activity)));
            }
        }
        for (List<Activity> group : byVintage.values()) {
            if (group.size() > 1) {
                stories.add(story(TopStory.Type.RATED_SAME_WINE, group));
            }
        }
        return stories;
    }

    static List<Activity> single(Activity activity) {
        List<Activity> list = new ArrayList<>(1);
        list.add(activity);
        return list;
    }

    static TopStory story(TopStory.Type type, List<Activity> activities) {
        TopStory story = new TopStory();
        story.type = type;
        story.activityItems = activities;
        return story;
    }
}
