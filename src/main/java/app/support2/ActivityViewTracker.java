package app.support2;

import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityDao;
import com.soltator.databasemanager.vivinomodels.ViewToActivity;
import com.soltator.databasemanager.vivinomodels.ViewToActivityDao;
import com.soltator.jsonModels.ActivityItem;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.database.DaoOpenHelper;

/**
 * Stores feed activities (with the story or rated wine they are about) and which views (the feed, ...)
 * they were seen in, and reads them back as feed items. The object an activity is about is kept for the running process only; stored
 * activities of an object type whose object is not known any more are left out of the items.
 */
public final class ActivityViewTracker {
    public static final int FEED_VIEW = ViewToActivity.ViewType.FEED.number();
    public static final int TRACKING_KEY = FEED_VIEW;

    /** Objects of the stored activities, by activity id. */
    public static final Map<Long, Object> objects = new ConcurrentHashMap<>();

    private ActivityViewTracker() {
    }

    /** Stores the activity and, when a view is given, links it to that view. */
    public static void saveActivity(ActivityItem item, ViewToActivity.ViewType view) {
        Activity activity = new Activity(item.id, item.object_id, item.object_type, item.subject_id, item.verb,
                item.context, item.occurred_at);
        DaoOpenHelper.getActivityDao().insertOrReplace(activity);
        if (item.subject != null) {
            location.LocationUtils.toUser(item.subject);
        }
        if (item.statistics != null) {
            item.statistics.setId(item.id);
            DaoOpenHelper.getActivityStatisticsDao().insertOrReplace(item.statistics);
        }
        if (item.user_context != null) {
            item.user_context.setId(item.id);
            DaoOpenHelper.getUserContextDao().insertOrReplace(item.user_context);
        }
        if (item.getObject() != null) {
            objects.put(item.id, item.getObject());
        }
        if (item.getObject() instanceof com.soltator.jsonModels.StoryBackend) {
            utils.LabelScanFinder.storeStory((com.soltator.jsonModels.StoryBackend) item.getObject());
        }
        if (item.getObject() instanceof com.soltator.restmanager.vivinomodels.UserVintageBackend) {
            // the rated wine of the subject (its vintage and review), which the rating's row reads by the object's id
            SessionUtils.saveUserVintage((com.soltator.restmanager.vivinomodels.UserVintageBackend) item.getObject(), item.subject_id, true, false);
        }
        if (view != null) {
            // The unique column keeps one link per view and activity.
            DaoOpenHelper.getViewToActivityDao().insertOrReplace(
                    new ViewToActivity(null, item.id, view, view.number() + ":" + item.id, new Date()));
        }
    }

    public static void addToView(ActivityItem item, ViewToActivity.ViewType view) {
        saveActivity(item, view);
    }

    public static void markViewed(List<ActivityItem> items, ViewToActivity.ViewType view) {
        for (ActivityItem item : items) {
            saveActivity(item, view);
        }
    }

    public static void trackActivityViews(List<ActivityItem> items, ViewToActivity.ViewType view) {
        markViewed(items, view);
    }

    /** The activities linked to the view, newest first, at most limit of them. */
    public static List<Activity> loadViewed(ViewToActivity.ViewType view, int limit) {
        QueryBuilder<Activity> query = DaoOpenHelper.getActivityDao().queryBuilder();
        query.join(ActivityDao.Properties.Id, ViewToActivity.class, ViewToActivityDao.Properties.ActivityId)
                .where(ViewToActivityDao.Properties.View.eq(view.number()), new WhereCondition[0]);
        query.orderDesc(ActivityDao.Properties.Created_at);
        query.limit(limit);
        return query.list();
    }

    /** Feed items of stored activities, in the same order. */
    public static List<ActivityItem> toItems(List<Activity> activities) {
        List<ActivityItem> items = new ArrayList<>(activities.size());
        for (Activity activity : activities) {
            ActivityItem item = new ActivityItem();
            item.id = activity.getId();
            item.object_id = activity.getObject_id() != null ? activity.getObject_id() : 0L;
            item.object_type = activity.getObject_type();
            item.subject_id = activity.getSubject_id() != null ? activity.getSubject_id() : 0L;
            item.verb = activity.getVerb();
            item.context = activity.getContext();
            item.occurred_at = activity.getCreated_at();
            item.statistics = DaoOpenHelper.getActivityStatisticsDao().load(item.id);
            item.user_context = DaoOpenHelper.getUserContextDao().load(item.id);
            Object object = objects.get(item.id);
            if (object == null && activity.getObject_type() != null) {
                continue;
            }
            item.setObject(object);
            items.add(item);
        }
        return items;
    }
}
