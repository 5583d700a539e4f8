/*
 * Shows the current user's notification center: cached notifications are read from the local
 * greenDAO database first, then pages of 50 are fetched from the REST service in a background
 * AsyncTask whenever the paging scroll helper calls loadNextPage. A first page (offset 0) replaces
 * the cached tables and the list, and later pages are appended. Each page is grouped by activity
 * before it reaches the adapter. When no rows are listed, updateContentState fetches the user's
 * notification settings once and, through the EventBus NotificationList event, picks between a
 * no-new-notifications view and an ask-notifications view. The options menu marks all unread rows
 * read, wipes the stored notifications or opens settings.
 */
package com.soltator.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.NotificationActivityType;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.NotificationDao;
import com.soltator.databasemanager.vivinomodels.NotificationStatus;
import com.soltator.databasemanager.vivinomodels.NotificationStatusDao;
import com.soltator.databasemanager.vivinomodels.Story;
import com.soltator.databasemanager.vivinomodels.UserNotification;
import com.soltator.databasemanager.vivinomodels.UserNotificationDao;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.Notification;
import com.soltator.jsonModels.StoryBackend;
import com.soltator.restmanager.vivinomodels.UserNotificationBackend;
import com.soltator.retrofit.SoltatorSession;
import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;
import com.soltator.settings.SettingsActivity;
import com.soltator.views.AnimationUtils;
import com.soltator.views.IdPagingScrollHelper;
import com.soltator.views.PagingScrollHelper;
import com.soltator.views.ViewUtils;
import com.soltator.views.SoltatorSwipeRefreshLayout;

import app.listeners.NotificationsHandlerCallback;
import app.listeners.NoOpHandlerCallback;
import app.listeners.NotificationsActivityTask;

import feed.SearchListAdapter;
import app.feed.SearchListAdapterGroup;

import app.core.MultimapAdapter;
import app.ui.span.ClickHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.support2.ActivityViewTracker;
import app.support2.NotificationUtils;

import soltator.web.app.R;

import mappers.ResultMapper;

import app.models.NotificationList;

import app.callbacks2.CallbackAdapter;
import app.dispatch3.MultiTaskCallback;
import app.database.DaoOpenHelper;

import io.AnalyticsTracker;
import io.AnalyticsTracker.AnalyticsEvent;
import crash.CrashReporter;
import utils.LabelScanFinder;
import com.google.common.collect.Multimap;

/**
 * Implements the paging callbacks so the scroll helper added in onCreate can ask for further pages
 * through loadNextPage.
 */
public class NotificationsActivity extends BaseActivity implements PagingScrollHelper.Callbacks {
    public View askNotificationsView;
    public Button enableNotificationsButton;
    public View noNewNotificationsView;
    public View progressContainer;
    public RecyclerView recyclerView;
    public SoltatorSwipeRefreshLayout swipeRefreshLayout;
    public SearchListAdapterGroup adapter;
    public IdPagingScrollHelper pagingScrollHelper;
    /**
     * Set by onEventMainThread when the settings list is non-empty yet no entry has device
     * delivery; it makes updateContentState show the ask-notifications view instead of the no-new
     * one.
     */
    public boolean pendingDeviceDelivery = false;
    /**
     * Non-null only while a page load runs; loadNextPage starts nothing while it is set, so at
     * most one page is fetched at a time, and onPostExecute and onDestroy clear it.
     */
    public AsyncTask<Void, Void, List<UserNotification>> loadTask;
    public boolean initialized;
    /**
     * Set on the first empty-list check and never cleared here, so the settings are requested at
     * most once per activity instance, and later checks reuse pendingDeviceDelivery.
     */
    public boolean settingsRequested = false;
    public static final int DEFAULT_INT = 0;

    /**
     * True only for a non-null list with at least one element.
     */
    public static boolean hasNotifications(NotificationsActivity notificationsActivity, List list) {
        return list != null && !list.isEmpty();
    }

    /**
     * Receives the settings requested by updateContentState and decides which empty state to show.
     */
    class SettingsCallback implements retrofit2.Callback<List<Notification>> {
        SettingsCallback() {
        }

        @Override
        public void onResponse(retrofit2.Call<List<Notification>> call, retrofit2.Response<List<Notification>> response) {
            if (response.isSuccessful()) {
                // An unsuccessful response posts nothing, so pendingDeviceDelivery keeps whatever
                // value it already had.
                EventBus.getDefault().post(new NotificationList((List) response.body()));
            }
            // The flag read here is set by onEventMainThread from the NotificationList posted
            // above. A list loaded meanwhile stays; else, when set, the ask-notifications view is
            // shown, otherwise the no-new-notifications view.
            updateContentState();
        }

        @Override
        public void onFailure(retrofit2.Call<List<Notification>> call, Throwable th) {
            // Without the settings, the no-new-notifications view is shown unless a list was loaded meanwhile.
            showState(adapter.listAdapter.getItemCount() != 0 ? 1 : 2);
        }
    }

    /**
     * Fetches one page of up to 50 notifications off the main thread, caching any missing story or
     * comment activity they point at, and hands the page to the adapter in onPostExecute.
     */
    class LoadNotificationsTask extends AsyncTask<Void, Void, List<UserNotification>> {
        /**
         * Zero marks the first page: the cached tables are cleared before storing, and the list is
         * replaced rather than appended to.
         */
        final long offset;

        LoadNotificationsTask(long offset) {
            this.offset = offset;
        }

        @Override
        public List<UserNotification> doInBackground(Void... voids) {
            List<UserNotification> list = null;
            try {
                // Synchronous call, allowed because doInBackground runs on a worker thread; any
                // exception, such as a network failure, goes to the outer catch and the task
                // returns null.
                List<UserNotificationBackend> backends = (List) SoltatorSession.getInstance().getRestInterface()
                        .getUserNotifications(CoreApplication.getUserId(), this.offset, 50).execute().body();
                // An empty or missing body leaves list null, so the cache is not cleared and
                // onPostExecute takes the empty-state path.
                if (backends != null && !backends.isEmpty()) {
                    // Clearing only after a non-empty first page has arrived keeps the old cache
                    // when the fetch fails or returns nothing.
                    if (this.offset == 0) {
                        try {
                            DaoOpenHelper.getUserNotificationDao().deleteAll();
                            DaoOpenHelper.getNotificationParametersDao().deleteAll();
                        } catch (Exception e) {
                            // Failing to clear the cached notifications is not fatal
                        }
                    }
                    List<UserNotification> list3 = NotificationUtils.toUserNotifications(backends);
                    int i = NotificationsActivity.DEFAULT_INT;
                    list3.toString();
                    for (UserNotificationBackend userNotificationBackend : backends) {
                        // Looks up each notification's activity in the local cache to decide which
                        // details still need fetching.
                        Activity activity = DaoOpenHelper.getActivityDao().load(userNotificationBackend.parameters.getActivity_id());
                        if (activity != null && ActivityObjectType.story.equals(activity.getObject_type())) {
                            Story story = DaoOpenHelper.getStoryDao().load(activity.getObject_id());
                            // A story is refetched when it is not cached or is cached without its
                            // wine image; a failed fetch only skips that story.
                            if (story == null || story.getWineImage() == null) {
                                try {
                                    retrofit2.Response response = SoltatorSession.getInstance().getRestInterface().getStory(activity.getObject_id()).execute();
                                    if (response.isSuccessful()) {
                                        LabelScanFinder.storeStory((StoryBackend) response.body());
                                    }
                                } catch (Exception e) {
                                    // The notification is still shown without its story details
                                }
                            }
                        }
                        // Comment notifications whose activity is not cached get the activity
                        // fetched and saved through ActivityViewTracker.
                        if (activity == null
                                && NotificationActivityType.ACOMMENT.equals(userNotificationBackend.parameters.getActivity())) {
                            try {
                                retrofit2.Response response = SoltatorSession.getInstance().getRestInterface()
                                        .getActivityDetail(userNotificationBackend.parameters.getActivity_id()).execute();
                                if (response.isSuccessful()) {
                                    ActivityItem activityItem = (ActivityItem) response.body();
                                    if (activityItem != null) {
                                        ActivityViewTracker.saveActivity(activityItem, null);
                                    }
                                }
                            } catch (Exception e) {
                                // The notification is still shown without its activity details
                            }
                        }
                    }
                    // The page was converted before the detail loop, so failed detail fetches
                    // never drop notifications from it.
                    list = list3;
                }
            } catch (Exception e) {
                // Errors are reported and swallowed; the null result tells onPostExecute that
                // nothing was loaded.
                CrashReporter.getInstance().recordException(e);
            }
            return list;
        }

        @Override
        public void onPostExecute(List<UserNotification> list) {
            if (NotificationsActivity.hasNotifications(NotificationsActivity.this, list)) {
                showNotifications((List) list, this.offset == 0);
                // Rebuilds the menu so onPrepareOptionsMenu re-checks for unread rows.
                invalidateOptionsMenu();
                if (this.offset == 0) {
                    recyclerView.scrollToPosition(0);
                }
            } else {
                // With nothing loaded, the state is decided later through the view's queue; rows
                // already in the list keep the list view.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        updateContentState();
                    }
                });
            }
            if (swipeRefreshLayout != null && swipeRefreshLayout.isInRefreshState()) {
                swipeRefreshLayout.setInRefreshState(false);
            }
            // Cleared so the next loadNextPage call can start a task.
            loadTask = null;
            // Reports the page size and the id of its last notification to the paging helper, or 0
            // and 0 for an empty or failed page; a page of 50 ending with id 9001 reports 50 and
            // 9001.
            pagingScrollHelper.setAdded(NotificationsActivity.hasNotifications(NotificationsActivity.this, list) ? list.size() : 0, NotificationsActivity.hasNotifications(NotificationsActivity.this, list) ? list.get(list.size() - 1).getId().longValue() : 0);
        }
    }

    /**
     * Ignored while a task runs, so repeated scroll events cannot start a second fetch.
     */
    @Override
    public void loadNextPage(long offset) {
        if (this.loadTask == null) {
            this.recyclerView.post(new NotificationsActivityTask(this, 1));
            this.loadTask = new LoadNotificationsTask(offset);
            this.loadTask.execute(new Void[0]);
        }
    }

    /**
     * Views and the paging helper are bound first, old rows are pruned before the first local
     * query, and the adapter is attached before queryNotifications delivers cached rows.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        int i = 0;
        setContentView(R.layout.activity_notifications);
        EventBus eventBus = EventBus.getDefault();
        // Unregistered in onDestroy; SettingsCallback relies on this subscription to update
        // pendingDeviceDelivery.
        eventBus.register(this);
        this.recyclerView = (RecyclerView) findViewById(R.id.notifications);
        this.enableNotificationsButton = (Button) findViewById(R.id.enable_notifications);
        this.noNewNotificationsView = findViewById(R.id.no_new_notifications);
        this.askNotificationsView = findViewById(R.id.ask_notifications);
        this.progressContainer = findViewById(R.id.progressBarContainer);
        // Restores paging state saved by onSaveInstanceState; on a first launch the bundle is
        // null.
        this.pagingScrollHelper = new IdPagingScrollHelper(this, bundle);
        this.recyclerView.addOnScrollListener(this.pagingScrollHelper);
        this.swipeRefreshLayout = (SoltatorSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        this.swipeRefreshLayout.setOnRefreshListener(new CallbackAdapter(this));
        if (getSupportActionBar() != null) {
            ViewUtils.setActionBarTypeface(this);
        }
        int i2 = NotificationUtils.maxItems;
        // Drop notifications older than 180 days
        Date date = new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(180));
        QueryBuilder notificationQuery = DaoOpenHelper.getNotificationDao().queryBuilder();
        notificationQuery.where(NotificationDao.Properties.Created.lt(date));
        // Deletes in SQL without evicting entities already held in the DAO's identity scope.
        notificationQuery.buildDelete().executeDeleteWithoutDetachingEntities();
        QueryBuilder userNotificationQuery = DaoOpenHelper.getUserNotificationDao().queryBuilder();
        userNotificationQuery.where(UserNotificationDao.Properties.Created_at.lt(date));
        userNotificationQuery.buildDelete().executeDeleteWithoutDetachingEntities();
        long currentTimeMillis = System.currentTimeMillis();
        // Stores the time of this visit under last_visit_to_notifications; apply writes the
        // preferences asynchronously.
        SharedPreferences.Editor edit = CoreApplication.instance.getPreferences().edit();
        edit.putLong("last_visit_to_notifications", currentTimeMillis);
        edit.apply();
        NotificationUtils.onNotificationsViewed();
        this.adapter = new SearchListAdapterGroup(this, new SearchListAdapter.Listener() {
        });
        this.recyclerView.setAdapter(this.adapter);
        this.enableNotificationsButton.setOnClickListener(new ClickHandler(this));
        AnalyticsTracker.getInstance().track(AnalyticsEvent.NOTIFICATION_CENTER_SCREEN_SHOW);
        this.progressContainer.post(new NotificationsActivityTask(this, i));
        this.initialized = true;
        // Cached rows come first; remote pages arrive later through loadNextPage.
        queryNotifications(new NotificationsHandlerCallback(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notifications, menu);
        return true;
    }

    /**
     * Cancelling the task keeps onPostExecute from running, so a late page cannot touch the views
     * of a destroyed activity.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
            this.loadTask = null;
        }
    }

    /**
     * A non-empty list sets the flag only when every setting has device delivery off: [off, off]
     * leaves it true, while [off, on] turns it false at the second entry. A null or empty list
     * leaves it unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotificationList notificationList) {
        if (notificationList.notifications != null && !notificationList.notifications.isEmpty()) {
            this.pendingDeviceDelivery = true;
            Iterator it = notificationList.notifications.iterator();
            while (it.hasNext()) {
                if (((Notification) it.next()).isDeliverDevice()) {
                    this.pendingDeviceDelivery = false;
                    return;
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;
            // Marks each unread cached notification read, found by joining each notification to
            // the status row with the same id.
            case R.id.action_markread: {
                QueryBuilder<UserNotification> queryBuilder = DaoOpenHelper.getUserNotificationDao().queryBuilder();
                Join join = queryBuilder.join(UserNotificationDao.Properties.Id, NotificationStatus.class, NotificationStatusDao.Properties.Id);
                join.where(NotificationStatusDao.Properties.Read.eq(Boolean.valueOf(false)));
                List<UserNotification> unreadNotifications = queryBuilder.list();
                // endTransaction runs in finally, so the transaction is closed even when a status
                // update throws.
                DaoOpenHelper.beginTransactionChecked();
                try {
                    Iterator it = unreadNotifications.iterator();
                    while (it.hasNext()) {
                        UserNotification userNotification = (UserNotification) it.next();
                        userNotification.getNotificationStatus().setRead(true);
                        userNotification.getNotificationStatus().update();
                        // Detaching drops the entity from the DAO's identity scope, so later
                        // queries load it afresh.
                        DaoOpenHelper.getUserNotificationDao().detach(userNotification);
                    }
                    DaoOpenHelper.markTransactionSuccessful();
                } finally {
                    DaoOpenHelper.endTransaction();
                }
                SearchListAdapterGroup group = this.adapter;
                // The same lock guards appends in showNotifications, so marking and appending do
                // not interleave.
                synchronized (group) {
                    group.listAdapter.markRead(unreadNotifications);
                }
                AnalyticsTracker.getInstance().track(AnalyticsEvent.NOTIFICATION_CENTER_BUTTON_MARK_ALL_AS_READ);
                return true;
            }
            case R.id.action_remove:
                // Clears the list and both tables, then re-runs the local query with the shared
                // NoOpHandlerCallback instance.
                this.adapter.clearItems();
                DaoOpenHelper.getNotificationDao().deleteAll();
                DaoOpenHelper.getUserNotificationDao().deleteAll();
                queryNotifications(NoOpHandlerCallback.instance);
                return true;
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                AnalyticsTracker.getInstance().track(AnalyticsEvent.NOTIFICATION_CENTER_BUTTON_SETTINGS);
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        int i = NotificationUtils.maxItems;
        QueryBuilder<UserNotification> queryBuilder = DaoOpenHelper.getUserNotificationDao().queryBuilder();
        Join join = queryBuilder.join(UserNotificationDao.Properties.Id, NotificationStatus.class, NotificationStatusDao.Properties.Id);
        join.where(NotificationStatusDao.Properties.Read.eq(Boolean.valueOf(false)));
        // The mark-read item is visible only while at least one cached notification is unread.
        if (queryBuilder.count() == 0) {
            menu.findItem(R.id.action_markread).setVisible(false);
        } else {
            menu.findItem(R.id.action_markread).setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreate sets initialized before the first onResume, so this path runs only while it is
        // still false.
        if (!this.initialized) {
            updateContentState();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saves the helper's paging state so the constructor in onCreate can restore it.
        this.pagingScrollHelper.onSaveInstanceState(bundle);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the progress indicator whenever the activity leaves the screen.
        AnimationUtils.hideView(this.progressContainer);
    }

    /**
     * Reads at most the 1000 newest cached notifications by creation time through greenDAO's
     * RxJava query. It delivers them on the main thread, maps errors with ResultMapper.INSTANCE
     * and hands results to MultiTaskCallback along with the given callback.
     */
    public final void queryNotifications(Handler.Callback callback) {
        QueryBuilder<UserNotification> queryBuilder = DaoOpenHelper.getUserNotificationDao().queryBuilder();
        queryBuilder.orderDesc(UserNotificationDao.Properties.Created_at);
        queryBuilder.limit(1000);
        rx.Observable<List<UserNotification>> rxQuery = queryBuilder.rx().list();
        rxQuery.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).onErrorReturn((rx.functions.Func1) ResultMapper.INSTANCE).subscribe(new MultiTaskCallback(this, callback));
    }

    /**
     * Groups a page and adds the groups to the adapter, replacing existing rows when z is true; a
     * null list adds nothing but still refreshes the empty state.
     */
    public final void showNotifications(List<UserNotification> list, boolean z) {
        if (list != null) {
            // Group notifications by activity id (or notification id) and activity type
            MultimapAdapter grouped = new MultimapAdapter<>(new LinkedHashMap<>());
            for (UserNotification userNotification : list) {
                Object activityType = null;
                Map linkedHashMap = new LinkedHashMap(1);
                long longValue;
                // A positive activity id gathers all notifications about one activity; otherwise
                // the notification's own id is used. For example, A and B with activity 7 and type
                // T, plus C without parameters and id 42, give keys {7=T} and {42=null}, so the
                // rows are [A, B] and [C].
                if (userNotification.getNotificationParameters() != null && userNotification.getNotificationParameters().getActivity_id() > 0) {
                    longValue = userNotification.getNotificationParameters().getActivity_id();
                } else {
                    longValue = userNotification.getId().longValue();
                }
                if (userNotification.getNotificationParameters() != null) {
                    activityType = userNotification.getNotificationParameters().getActivity();
                }
                // The key is a one-entry map, so keys with the same id and type are equal under
                // Map.equals and share a group, while the same activity with another type forms a
                // separate group.
                linkedHashMap.put(Long.valueOf(longValue), activityType);
                grouped.put(linkedHashMap, userNotification);
            }
            List arrayList = new ArrayList();
            for (Map linkedHashMap2 : (Set<Map>) grouped.keySet()) {
                Collection collection;
                synchronized (grouped) {
                    collection = (Collection) grouped.asMap().get(linkedHashMap2);
                }
                arrayList.add((List) collection);
            }
            // The adapter is set again after clearing so the RecyclerView rebinds from the emptied
            // data.
            if (z) {
                this.adapter.clearItems();
                this.recyclerView.setAdapter(this.adapter);
            }
            SearchListAdapterGroup group = this.adapter;
            synchronized (group) {
                SearchListAdapter listAdapter = group.listAdapter;
                // Appends after the current rows and announces exactly that range: 10 existing
                // rows plus 3 groups notify an insert of 3 at position 10.
                int size = listAdapter.items.size();
                listAdapter.items.addAll(arrayList);
                int count = arrayList.size();
                listAdapter.callbacks.onItemRangeInserted(listAdapter, size, count);
            }
            showState(1);
        }
        // With rows present this keeps the list view; with none it falls through to the
        // settings-based empty states.
        updateContentState();
    }

    /**
     * When no rows are shown, the first call requests the settings and lets SettingsCallback call
     * back in. Later calls pick the ask-notifications view if pendingDeviceDelivery is set,
     * otherwise the no-new view.
     */
    public final void updateContentState() {
        // The notifications decide, not the loading row under them.
        if (this.adapter.listAdapter.getItemCount() != 0) {
            showState(1);
        } else if (this.settingsRequested) {
            if (pendingDeviceDelivery) {
                showState(3);
            } else {
                showState(2);
            }
        } else {
            this.settingsRequested = true;
            // Fetched asynchronously; the current views stay as they are until SettingsCallback
            // responds.
            SoltatorSession.getInstance().getRestInterface().getUserNotificationsSettings(CoreApplication.getUserId()).enqueue(new SettingsCallback());
        }
    }

    /**
     * 1 shows the list, 2 the no-new-notifications view and 3 the ask-notifications view, hiding
     * the other two with GONE; any other code hides all three.
     */
    public final void showState(int i) {
        setViewVisible(this.recyclerView, i == 1);
        setViewVisible(this.noNewNotificationsView, i == 2);
        setViewVisible(this.askNotificationsView, i == 3);
    }

    public final void setViewVisible(View view, boolean z) {
        view.setVisibility(z ? View.VISIBLE : View.GONE);
    }
}
