/*
 * Shows a scrolling activity feed made of a header row, an optional card (top stories, onboarding
 * or register prompt), locally cached activities and pages fetched from the REST API. onCreateView
 * fills the adapter from the local database, starts a background task that extracts top stories,
 * and fetches the first page when online and visible; later fetches come from the load-more
 * listener, swipe refresh, FeedRefreshEvent and setUserVisibleHint. Each fetched page goes to
 * FeedPrefetchTask, which warms images and DAO lookups off the main thread, marks the items viewed
 * and groups them, then appends them on the main thread and asks for prices. Swipe refresh and
 * FeedRefreshEvent start only when loadGuard.tryAcquire() succeeds, and both REST callbacks
 * release it. EventBus events, received between onStart and onStop, remove, insert or rebind rows.
 */
package com.soltator.fragments;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.picasso.Picasso;
import com.soltator.CoreApplication;
import com.soltator.activityfeed.R;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.Context;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ViewToActivity;
import com.soltator.databasemanager.vivinomodels.ViewToActivityDao;
import com.soltator.jobqueue.FeedLoadJob;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.TopStory;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.PaginatedRecyclerView;
import com.soltator.views.SoltatorSwipeRefreshLayout;

import app.callbacks3.HomeFeedRunnable;
import app.callbacks3.PriceUpdateListener;
import clicks.NewPostsClickListener;
import app.database.DaoOpenHelper;
import app.feed.ActivityFeedAdapter;
import feed.SectionAdapterHost;
import app.listeners.DispatchingListener;
import app.models.ActivityHolder;
import events.OnboardingCheckEvent;
import app.models.ErrorResult;
import app.models.FeedPage;
import app.models.IdList;
import events.FeedRefreshEvent;
import app.models.WineIdList;
import app.support2.ActivityGrouper;
import app.support2.ActivityViewTracker;
import app.support2.ErrorLogger;
import app.support2.ExploreResultMapper;
import support.LoadGuard;
import app.support2.TopStoryExtractor;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import io.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

import dates.DateStyle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import network.NetworkStatus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import location.LocationUtils;

/**
 * Home feed listing the activities of the user's feed.
 */
public class HomeFeedFragment extends Fragment implements SectionAdapterHost {

  /**
   * Track state
   */
  public boolean userVisible;

  /**
   * UI
   */
  public ActivityFeedAdapter adapter;
  public SoltatorSwipeRefreshLayout swipeRefresh;
  public PaginatedRecyclerView feedRecycler;
  public View newPostsView;
  /**
   * Set to 0 by the static initializer at the end of the class.
   */
  public static final int initialIndex;
  /**
   * Set to the id of the last item in the cached load and in each non-empty fetched page.
   */
  public long lastActivityId = 0L;
  public LoadGuard loadGuard = new LoadGuard();
  /**
   * Items requested per getActivities call, and the limit for the viewed items read in
   * onCreateView.
   */
  public int pageSize = 25;
  public int lastScrollPosition = 0;

  //region Lifecycle

  public final void refillFeedItems() {
    // Remove persisted items
    QueryBuilder viewQuery = DaoOpenHelper.getViewToActivityDao().queryBuilder();
    // Deletes every FEED link row in one bulk statement; the Activity rows stay, and greenDAO's
    // identity scope is not cleared.
    viewQuery.where(ViewToActivityDao.Properties.View.eq(ViewToActivity.ViewType.FEED.number()), new WhereCondition[0]);
    viewQuery.buildDelete().executeDeleteWithoutDetachingEntities();
    // keep the header and the card right after it
    ActivityItem last = adapter.getItemAt(0);
    ActivityItem topStories = null;
    if(adapter.getItemCount() > 1) {
      topStories = adapter.getItemAt(1);
    }
    adapter.clearItems();
    adapter.addItem(last);
    // Only a top stories, onboarding or register card at position 1 survives; any other item there
    // is dropped with the rest.
    if(topStories != null && (
        ActivityObjectType.topStories.equals(topStories.object_type)
            || ActivityObjectType.onboarding.equals(topStories.object_type)
            || ActivityObjectType.registerNow.equals(topStories.object_type)
    )) {
      adapter.addItem(topStories);
    }
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The adapter is built in onCreate and outlives the view; the header goes in first, which is
    // why the code everywhere treats position 0 as the header and position 1 as the card slot.
    adapter = new ActivityFeedAdapter(this, getActivity(), DateStyle.SHORT);
    ActivityItem item = new ActivityItem();
    item.object_type = ActivityObjectType.header;
    item.id = Integer.MAX_VALUE;
    adapter.addItem(item);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_home_feed, container, false);
    feedRecycler = view.findViewById(R.id.feed);
    swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
    newPostsView = view.findViewById(R.id.new_posts);
    feedRecycler.setHasFixedSize(true);
    feedRecycler.setAdapter(adapter);
    feedRecycler.setHasFixedSize(true);
    feedRecycler.addOnLoadMoreListener(new DispatchingListener(this));
    newPostsView.setOnClickListener(new NewPostsClickListener(this));
    feedRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView rv, int state) {
        // Runs only once scrolling has stopped, so fling frames are not tracked.
        if(state == RecyclerView.SCROLL_STATE_IDLE) {
          LinearLayoutManager manager = (LinearLayoutManager) rv.getLayoutManager();
          int position = manager.findLastVisibleItemPosition();
          // We need to hide the new posts view if we're in the first segment
          if(position == 1) {
            newPostsView.setVisibility(View.GONE);
          }

          // We only send scroll events if we've scrolled past 5 items after last reported
          if(position > lastScrollPosition + 5) {
            // Example: last reported 0, an idle stop at position 6 reports 6, and the next report
            // needs position 12 or more; the value never goes back down, so scrolling up reports
            // nothing.
            lastScrollPosition = position;
            AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.FRIENDS_FEED_SCROLLED, "Activities scrolled", lastScrollPosition);
          }
        }
      }
    });
    swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        // If a load still holds the guard, this refresh does nothing.
        if(!loadGuard.tryAcquire()) {
          return;
        }

        // The list is cut back to header and card before the background job and the first-page
        // fetch (afterId 0) start.
        refillFeedItems();
        CoreApplication.jobManager.addJobInBackground(new FeedLoadJob());
        loadActivities(0L);
      }
    });

    // With the flag set, the onboarding card appears only when the user is known and follows
    // nobody; if statistics are missing or the count is above zero, no card is added.
    if (CoreApplication.instance.getPreferences().getBoolean("profile_modified", false)) {
      // show the onboarding card while the user follows nobody
      if (LocationUtils.getCurrentUser() != null && LocationUtils.getCurrentUser().getUserStatistics() != null && LocationUtils.getCurrentUser().getUserStatistics().getFollowings_count() == 0) {
        ActivityItem item = new ActivityItem();
        item.object_type = ActivityObjectType.onboarding;
        adapter.addItem(item);
      }
    } else {
      // otherwise add register card so the user can register
      ActivityItem item = new ActivityItem();
      item.object_type = ActivityObjectType.registerNow;
      adapter.addItem(item);
    }

    // Load ungrouped items from local table
    QueryBuilder activityQuery = DaoOpenHelper.getActivityDao().queryBuilder();
    // Joins each activity's primary key to ViewToActivity.ActivityId and keeps rows linked to the
    // FEED view, at most 50.
    Join join = activityQuery.join(DaoOpenHelper.getActivityDao().getPkProperty(), ViewToActivity.class, ViewToActivityDao.Properties.ActivityId);
    join.where(ViewToActivityDao.Properties.View.eq(ViewToActivity.ViewType.FEED.number()), new WhereCondition[0]);
    activityQuery.limit(50);
    List<ActivityItem> items = ActivityViewTracker.toItems(activityQuery.list());
    if(!items.isEmpty()) {
      // The last ungrouped item supplies the id, taken before grouping may merge items.
      lastActivityId = items.get(items.size() - 1).id;
    }

    adapter.addItems(ActivityGrouper.groupActivities(items));

    // load viewed items from local table
    List<ActivityItem> cached = ActivityGrouper.groupActivities(ActivityViewTracker.toItems(ActivityViewTracker.loadViewed(ViewToActivity.ViewType.FEED, pageSize)));

    // cached was read before this call, which deletes FEED links and cuts the adapter back to
    // header and optional card; cached is then appended after those.
    refillFeedItems();
    adapter.addItems(cached);
    // The range starts at the old end: with header and card present and 10 cached groups, the
    // count is 12 and positions 2 to 11 are announced.
    adapter.notifyItemRangeInserted(adapter.getItemCount() - cached.size(), cached.size());
    // On a non-empty result the task posts a FeedPage, which onEventThread(FeedPage) turns into
    // the top stories card.
    new TopStoriesLoadTask().execute();

    // The spinner turns on whenever online, but the fetch starts here only if the page is already
    // visible; otherwise setUserVisibleHint starts it later.
    if(NetworkStatus.isOnline()) {
      swipeRefresh.setInRefreshState(true);
      if(userVisible) {
        loadActivities(0L);
      }
    }
    return view;
  }

  /**
   * The lock covers only enqueuing; the callbacks run later on the main thread. A page is appended
   * only through FeedPrefetchTask, and both callbacks release loadGuard and stop the spinner.
   */
  public final synchronized void loadActivities(final long afterId) {
    SoltatorSession.getInstance().getRestInterface().getActivities(afterId, pageSize).enqueue(new Callback<List<ActivityItem>>() {
      @Override public void onResponse(Call<List<ActivityItem>> call, Response<List<ActivityItem>> response) {
        loadGuard.release();
        if(response.isSuccessful()) {
          List<ActivityItem> activities = response.body();
          // An empty page stops further load-more calls and leaves the list unchanged.
          if(activities.size() == 0) {
            feedRecycler.setLastPage();
            swipeRefresh.setInRefreshState(false);
            return;
          }
          if(!activities.isEmpty()) {
            lastActivityId = activities.get(activities.size() - 1).id;
          }
          // afterId 0 means the first page, so the list is reset to header and card before the new
          // items are appended.
          if(afterId == 0L) {
            refillFeedItems();
            adapter.notifyDataSetChanged();
          }

          // Items reach the adapter only in the task's onPostExecute, after grouping.
          new FeedPrefetchTask(adapter).execute(activities);
        }
        swipeRefresh.setInRefreshState(false);
      }

      @Override public void onFailure(Call<List<ActivityItem>> call, Throwable t) {
        Log.e("HomeFeedFragment", "getActivities onFailure: " + t);
        loadGuard.release();
        swipeRefresh.setInRefreshState(false);
      }
    });
  }

  /**
   * Scans adapter.viewTypes under the adapter's lock for an ONBOARDING row; if one is shown and
   * the user now follows someone, posts HomeFeedRunnable(this, 0) to run on the recycler's thread.
   */
  public final void maybeShowFollowPrompt() {
    boolean isOnboarding = false;
    synchronized(adapter) {
      for(ActivityFeedAdapter.ActivityViewType viewType: adapter.viewTypes) {
        if (ActivityFeedAdapter.ActivityViewType.ONBOARDING.equals(viewType)) {
          isOnboarding = true;
          break;
        }
      }
    }

    if (isOnboarding && LocationUtils.getCurrentUser() != null && LocationUtils.getCurrentUser().getUserStatistics() != null && LocationUtils.getCurrentUser().getUserStatistics().getFollowings_count() != 0) {
      feedRecycler.post(new HomeFeedRunnable(this, 0));
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // The view may not exist yet if the fragment pauses before onCreateView, hence the null check.
    SoltatorSwipeRefreshLayout swipeRefresh = this.swipeRefresh;
    if(swipeRefresh != null) {
      swipeRefresh.setInRefreshState(false);
    }
  }

  @Override public void onResume() {
    super.onResume();
    maybeShowFollowPrompt();
    // Rebinds every row after follow state may have changed while away.
    adapter.notifyDataSetChanged();
  }

  //endregion

  //region Bus Events

  @Override
  public void onStart() {
    super.onStart();
    // EventBus throws if the same subscriber registers twice, so registration is checked first.
    if(!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // Non-sticky events posted while stopped are lost; the sticky IdList, WineIdList and
    // ActivityHolder events are delivered on the next register.
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Stored so onCreateView knows whether to fetch right away.
    userVisible = isVisibleToUser;
    if(isVisibleToUser && adapter != null && feedRecycler != null) {
      // Check if we are mid scroll.
      if(feedRecycler.computeVerticalScrollOffset() == 0) {
        // At the top the first page is fetched again; when scrolled, rows are only rebound.
        loadActivities(0L);
      } else {
        adapter.notifyDataSetChanged();
      }
    }
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN) public void onEvent(IdList holder) {
    // Removing the sticky event keeps it from being delivered again on the next register.
    EventBus.getDefault().removeStickyEvent(holder);

    if(holder.ids != null) {
      for(Long id : holder.ids) {
        // A null id list is ignored; each id is removed separately.
        adapter.removeByObjectId(id);
      }
    }
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN) public void onEvent(WineIdList list) {
    EventBus.getDefault().removeStickyEvent(list);

    if(list.ids != null) {
      for(Long id : list.ids) {
        adapter.removeStoryById(id);
      }
    }
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN) public void onEvent(ActivityHolder holder) {
    EventBus.getDefault().removeStickyEvent(holder);

    // insert after the top card, if there is one
    int position = 1;
    // Example: header then top stories puts the new item at 2; header then an ordinary activity
    // puts it at 1, above the previous newest.
    ActivityItemBase item = adapter.getItemAt(position);
    if(item != null && (
        ActivityObjectType.topStories.equals(item.object_type)
        || ActivityObjectType.onboarding.equals(item.object_type)
        || ActivityObjectType.registerNow.equals(item.object_type)
    )) {
      position++;
    }
    adapter.insertItem(position, holder.item);
    adapter.notifyItemInserted(position);
  }

  // Show error
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(ErrorResult result) {
    // The error is shown only while attached and with a non-empty message, but the row for
    // result.id is rebound either way.
    if(getActivity() != null) {
      com.soltator.restmanager.jsonModels.Error error = result.error;
      if(error != null && !TextUtils.isEmpty(error.getMessage())) {
        ErrorLogger.showError(getActivity(), result.error.message);
      }
    }
    // findIndexBySubject gives -1 when no row matches, so nothing is rebound.
    int index = ActivityGrouper.findIndexBySubject(result.id, adapter.getItems());
    if(index != -1) {
      adapter.notifyItemChanged(index);
    }
  }

  // Show top stories
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventThread(FeedPage result) {
    // If an onboarding or register card is at 1, the stories card is still inserted at 1, above
    // it.
    if(adapter.getItemCount() > 1) {
      ActivityItemBase potentialStory = adapter.getItemAt(1);
      // Top stories are already shown
      if(ActivityObjectType.topStories.equals(potentialStory.object_type)) {
        return;
      }
    }

    ActivityItem storyCollection = new ActivityItem();
    // An id distinct from the header's Integer.MAX_VALUE.
    storyCollection.id = Integer.MAX_VALUE - 1;
    storyCollection.object_type = ActivityObjectType.topStories;
    storyCollection.setObject(result.stories);
    adapter.insertItem(1, storyCollection);
    adapter.notifyDataSetChanged();

    // The new-posts banner shows only when the list is scrolled more than 500 offset units from
    // the top; the scroll listener hides it when the last visible position is 1.
    if(feedRecycler.computeVerticalScrollOffset() > 500) {
      newPostsView.setVisibility(View.VISIBLE);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(OnboardingCheckEvent res) {
    maybeShowFollowPrompt();
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventThread(FeedRefreshEvent holder) {
    // Same guarded refresh as swipe-to-refresh, except the spinner is turned on here because no
    // gesture did it.
    if(!loadGuard.tryAcquire()) {
      return;
    }
    swipeRefresh.setInRefreshState(true);
    refillFeedItems();
    CoreApplication.jobManager.addJobInBackground(new FeedLoadJob());
    loadActivities(0L);
  }
  //endregion

  public static class FeedPrefetchTask extends AsyncTask<List<ActivityItem>, Void, List<ActivityItemBase>> {

    /**
     * Held so onPostExecute can append to the fragment's adapter after the background work.
     */
    public ActivityFeedAdapter adapter;

    public FeedPrefetchTask(ActivityFeedAdapter adapter) {
      this.adapter = adapter;
    }

    @SafeVarargs @Override
    public final List<ActivityItemBase> doInBackground(List<ActivityItem>... lists) {
      // Call all activity related dependencies on the DB and update images
      List<ActivityItem> activities = lists[0];

      int trackingKey = ActivityViewTracker.TRACKING_KEY;
      for(ActivityItem item : activities) {
        if(ActivityObjectType.user_vintage.equals(item.object_type)) {
          UserVintageBackend obj = (UserVintageBackend) item.getObject();
          WineImageBackend image = obj.image;
          // Takes the large image of the user's own photo, else of the vintage; fetch(null) only
          // warms Picasso's cache.
          Uri uri = (image != null ? image.variations : obj.vintage.image.variations).large;
          Picasso.get().load(uri).fetch(null);
        }
      }

      for(ActivityItemBase base : activities) {
        // Results are discarded; each load only reads the entity on this background thread, into
        // greenDAO's identity scope where one is enabled.
        DaoOpenHelper.getUserDao().load(base.subject_id);
        DaoOpenHelper.getUserContextDao().load(base.id);
        DaoOpenHelper.getActivityStatisticsDao().load(base.id);
        Context context = base.context;
        if(context != null) {
          // A zero level or style id means none, so no lookup is made.
          if(context.parameters.level_id != 0L) {
            DaoOpenHelper.getDorvoTroLevelDao().load(base.context.parameters.level_id);
          }
          if(base.context.parameters.style_id != 0L) {
            DaoOpenHelper.getDorvoTroDao().load(base.context.parameters.style_id);
          }
        }
      }

      // Records the whole page against the FEED view before grouping.
      ActivityViewTracker.markViewed(activities, ViewToActivity.ViewType.FEED);

      // Group activities
      return (List<ActivityItemBase>) ActivityGrouper.groupActivities((List) activities);
    }

    @Override public void onPostExecute(List<ActivityItemBase> itemBases) {
      // Example: 12 rows present and 8 groups returned gives inserted positions 12 to 19; that
      // same start and count go to PriceUpdateListener.
      int previousItemCount = adapter.getItemCount();
      adapter.addItems((List) itemBases);
      int count = itemBases.size();
      adapter.notifyItemRangeInserted(previousItemCount, count);
      List<Long> vintageIds = new ArrayList<>(itemBases.size());
      for(ActivityItem item : (List<ActivityItem>) (List) itemBases) {
        if(ActivityObjectType.user_vintage.equals(item.object_type)) {
          UserVintageBackend userVintageBackend = (UserVintageBackend) item.getObject();
          vintageIds.add(userVintageBackend.vintage.getId());
        }
      }
      // Vintage ids come only from user_vintage groups and are resolved in one call.
      ExploreResultMapper.resolve(vintageIds, new PriceUpdateListener(this, previousItemCount, count));
    }
  }

  public static class TopStoriesLoadTask extends AsyncTask<Void, Void, List<TopStory>> {
    @Override public List<TopStory> doInBackground(Void... params) {
      // Reads up to 100 viewed FEED activities, more than one page, as the source for the stories.
      List<Activity> viewedActivities = ActivityViewTracker.loadViewed(ViewToActivity.ViewType.FEED, 100);
      TopStoryExtractor extractor = new TopStoryExtractor();
      return extractor.extract(ActivityViewTracker.toItems(viewedActivities));
    }

    @Override public void onPostExecute(List<TopStory> activityItems) {
      // Nothing is posted for an empty result, so the feed keeps no stories card.
      if(!activityItems.isEmpty()) {
        EventBus.getDefault().post(new FeedPage(activityItems, null));
      }
    }
  }

  static {
    // Static initializer giving initialIndex its value of 0.
    int i = 0;
    initialIndex = i;
  }
}
