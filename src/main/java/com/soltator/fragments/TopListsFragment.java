/*
 * Builds the top-lists screen: a ListView whose TopListAdapter is refilled from two lists, the
 * sorted top lists fetched from the backend and a featured list. A ViewFlipper switches between
 * the list (child 0), a state shown while loading starts (child 1) and an error view (child 2).
 * onResume either starts loading through loadFeaturedTopLists or shows a placeholder list,
 * depending on the "profile_modified" preference. The featured list is loaded by TopListsLoadTask
 * first, and loadTopLists then fetches the top lists on a background AsyncTask before refreshList
 * rebuilds the rows on the main thread. Row and retry clicks come back through onClick, which
 * opens the details or register screens.
 */
package com.soltator.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.callbacks3.InfiniteScrollListener;
import app.callbacks3.TopListsLoadTask;
import app.feed.TopListAdapter;
import app.models.TokenHolder;
import app.support2.AppConstants;
import app.support2.TopListStore;

import com.soltator.CoreApplication;
import com.soltator.activities.RegisterActivity;
import com.soltator.activities.TopListsDetailsActivity;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.retrofit.SoltatorSession;

import cn.FeaturedTopListSection;
import cn.LocationHeaderSection;
import cn.MoreTopListsSection;
import cn.RecentTopListSection;
import cn.SectionHeaderSection;
import cn.TopListItemSection;

import androidx.core.app.ActivityOptionsCompat;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import network.NetworkStatus;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import androidx.core.util.Pair;

import retrofit2.Response;

import soltator.web.app.R;

public class TopListsFragment
    extends BaseFragment
    implements View.OnClickListener {

    public static final int DEFAULT_FLAG;

    public static final int DEFAULT_INDEX = 0;

    public View rootView;

    public ListView listView;

    public TopListAdapter adapter;

    public ViewFlipper flipper;

    public TextView errorMessageView;

    public TextView tryAgainView;

    /**
     * Backend top lists, stored sorted by TopListComparator; refreshList turns each entry into one
     * item row, after a location header taken from the first entry.
     */
    public List<TopListBackend> topLists;

    /**
     * In refreshList the first entry becomes the featured row and any later entries become
     * "recent" rows.
     */
    public List<TopListBackend> featuredTopLists;

    /**
     * Task that fills the featured list; held only so onDestroy can cancel it.
     */
    public AsyncTask<Void, Void, List<TopListBackend>> loadTask;

    /**
     * Non-null while a top-lists fetch is running, so loadTopLists starts at most one fetch at a
     * time; onPostExecute clears it.
     */
    public AsyncTask<Void, Void, List<TopListBackend>> fetchTask;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Leaves a Crashlytics breadcrumb so crash reports show this screen was created.
        FirebaseCrashlytics.getInstance().log("TopListsFragment");
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.top_lists_fragment, container, false);
        // Both lists are recreated empty each time the view is built, so a rebuilt view loads its
        // data again on the next onResume.
        this.featuredTopLists = new ArrayList<>();
        this.topLists = new ArrayList<>();

        this.flipper = (ViewFlipper)this.rootView.findViewById(R.id.toplistflipper);
        Button tryAgain = (Button)this.rootView.findViewById(R.id.btnRetry);
        this.errorMessageView = (TextView)this.rootView.findViewById(R.id.txtErrorMessage);
        this.tryAgainView = (TextView)this.rootView.findViewById(R.id.txtTryAgain);

        tryAgain.setOnClickListener(this);

        this.listView = (ListView)this.rootView.findViewById(R.id.listView);
        this.listView.setNestedScrollingEnabled(true);

        this.adapter = new TopListAdapter(CoreApplication.instance);
        this.listView.setAdapter(this.adapter);
        // The scroll listener keeps a reference to this fragment.
        this.listView.setOnScrollListener(new InfiniteScrollListener(this));

        return this.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The preference defaults to true, so loading runs unless it has been explicitly set to
        // false; otherwise only the location header and the "more top lists" row are shown.
        if (CoreApplication.instance.getPreferences().getBoolean("profile_modified", true)) {
            this.loadFeaturedTopLists();
        } else {
            this.showEmptyList();
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public final void loadFeaturedTopLists() {
        // Returns early when both lists already hold data; onResume still calls
        // notifyDataSetChanged afterwards.
        if (!this.featuredTopLists.isEmpty() && !this.topLists.isEmpty()) {
            return;
        } else {
            // Switches to child 1 before either load starts.
            this.flipper.setDisplayedChild(1);

            // Loading only starts for a positive user id; otherwise the flipper stays on child 1.
            if (CoreApplication.getUserId() > 0L) {
                // The featured list is loaded first; the top lists are fetched directly only once
                // featured lists already exist.
                if (this.featuredTopLists.isEmpty()) {
                    this.loadTask = new TopListsLoadTask(this).execute(new Void[0]);
                } else {
                    this.loadTopLists();
                }
            }
        }
    }

    public void loadTopLists() {
        // Data already present only needs the rows rebuilt, with no network call.
        if (!this.topLists.isEmpty()) {
            this.refreshList();
            return;
        }
        if (this.fetchTask != null) {
            return;
        }
        this.fetchTask = new AsyncTask() {

            @Override
            public Object doInBackground(Object[] objects) {
                List<TopListBackend> topListDB = null;
                try {
                    CoreApplication.instance.getPreferences().getString("pref_key_country", "us");
                    // A synchronous Retrofit call on the worker thread, using the user id, a fixed
                    // string, the stored country (default "us"), the stored state (default null)
                    // and false.
                    final Response userTopListsBeReviews =
                        SoltatorSession.getInstance().createSoltatorService()
                        .getTopLists(
                            CoreApplication.getUserId(),
                            "computational",
                            CoreApplication.instance.getPreferences().getString("pref_key_country", "us"),
                            CoreApplication.instance.getPreferences().getString("pref_key_state", null),
                            false)
                        .execute();
                    // A failed response, a null body or an IOException leaves topListDB null, and
                    // onPostExecute then shows the network error.
                    if (userTopListsBeReviews.isSuccessful()) {
                        final List<TopListBackend> topListBackends = (List<TopListBackend>) userTopListsBeReviews.body();
                        if (topListBackends != null) {
                            topListDB = topListBackends;
                            if (!topListDB.isEmpty()) {
                                for (final TopListBackend backEnd: topListDB) {
                                    // Each fetched top list is passed to TopListStore before
                                    // sorting.
                                    TopListStore.store(backEnd);
                                }
                            }
                            // The result is sorted on the background thread, and onPostExecute
                            // stores it in the field on the main thread.
                            Collections.sort(topListDB, new TopListComparator(this));
                            topListDB.size();
                        }
                    }
                } catch (IOException e) {
                    android.util.Log.e("TopListsFragment", "IOException: " + e);
                }
                return topListDB;
            }

            @Override
            public void onPostExecute(Object o) {
                // This runs on the main thread; after cancel(true) in onDestroy, AsyncTask calls
                // onCancelled instead, so a destroyed fragment is not updated here.
                List<TopListBackend> backEnds = (List<TopListBackend>) o;
                if (backEnds != null) {
                    // The result is copied into a new ArrayList before it replaces the field.
                    List<TopListBackend> topListDB = new ArrayList<>();
                    for (final TopListBackend backEnd: backEnds) {
                        topListDB.add(backEnd);
                    }
                    TopListsFragment.this.topLists = topListDB;
                    TopListsFragment.this.refreshList();
                } else {
                    showNetworkError(TopListsFragment.this);
                }
                // Cleared on both success and failure, so a later call such as a retry can start a
                // new fetch.
                TopListsFragment.this.fetchTask = null;
            }

        }.execute(new Void[0]);
    }

    /** Shows the network error view. */
    public static void showNetworkError(TopListsFragment topListsFragment) {
        // A null fragment throws NullPointerException here, before the try block, so it is not
        // caught below.
        Objects.requireNonNull(topListsFragment);
        try {
            // Views and resources are only touched while the fragment is attached, since the task
            // can finish after it has been detached.
            if (!topListsFragment.isAdded()) {
                return;
            }
            topListsFragment.flipper.setDisplayedChild(2);

            // Online means the request failed for another reason, so the connectivity title and
            // description are shown; offline shows the "no internet" pair instead.
            if (NetworkStatus.isOnline()) {
                topListsFragment.errorMessageView.setText(topListsFragment.getResources().getString(R.string.networkconnectivity_title));
                topListsFragment.tryAgainView.setText(topListsFragment.getResources().getString(R.string.networkconnectivity_desc));
            } else {
                topListsFragment.errorMessageView.setText(topListsFragment.getResources().getString(R.string.no_internet_connection));
                topListsFragment.tryAgainView.setText(topListsFragment.getResources().getString(R.string.try_again_when_you_are_online));
            }
        } catch (Exception e) {
            // Failures while updating the error views are only logged.
            android.util.Log.e("TopListsFragment", "Exception: " + e);
        }
    }

    public void refreshList() {
        if (!this.isAdded()) {
            return;
        }

        // Row order after this rebuild is: location header, all top-list items, then featured
        // header and item, then recent header and items.
        this.flipper.setDisplayedChild(0);

        this.adapter.clear();

        if (this.topLists != null && this.topLists.size() > 0) {

            LocationHeaderSection locationSection = new LocationHeaderSection();

            TopList tempTopList = this.topLists.get(0);

            // The location header always takes its state and country from the first top list in
            // sorted order.
            locationSection.state = tempTopList.getState();
            locationSection.country = tempTopList.getCountry();
            this.adapter.add(locationSection);

            for (int i = 0; i < this.topLists.size(); ++i) {
                TopList topList = this.topLists.get(i);
                TopListItemSection topListItem = new TopListItemSection(this, false, topList);
                // Only the final item is flagged as the last item; for three lists that is index
                // 2.
                if (i == this.topLists.size() - 1) {
                    topListItem.lastItem = true;
                }
                this.adapter.add(topListItem);
            }
        }

        FeaturedTopListSection featuredTopListSection = null;

        // Example: with three featured lists, the first becomes the featured section and the other
        // two follow under the "recent" header; with only one, no recent header is added.
        if (this.featuredTopLists.size() > 0) {
            TopList topList = this.featuredTopLists.get(0);
            featuredTopListSection = new FeaturedTopListSection(this, topList);
            this.adapter.add(new SectionHeaderSection(R.string.featured_toplist));
            this.adapter.add(featuredTopListSection);
        }

        List<TopList> recentTopLists = null;

        if (this.featuredTopLists.size() > 0) {
            if (featuredTopListSection == null) {
                recentTopLists = new ArrayList<>(this.featuredTopLists);
            } else {
                // Skip the first item because we have just added it as featured section.
                if (this.featuredTopLists.size() > 1)
                    recentTopLists = new ArrayList<>(this.featuredTopLists.subList(1, this.featuredTopLists.size()));
            }
        }

        if (recentTopLists != null && recentTopLists.size() > 0) {
            this.adapter.add(new SectionHeaderSection(R.string.recent_top_lists));
            for (int i = 0; i < recentTopLists.size(); ++i) {
                TopList topList = recentTopLists.get(i);
                RecentTopListSection recentTopListSection = new RecentTopListSection(this, topList);
                this.adapter.add(recentTopListSection);
            }
        }

        this.adapter.notifyDataSetChanged();
    }

    /**
     * Placeholder list with only the location header (state and country unset) and the "more top
     * lists" row, shown when the profile preference is false.
     */
    public final void showEmptyList() {
        if (!this.isAdded()) {
            return;
        }
        // Show list
        this.flipper.setDisplayedChild(0);

        this.adapter.clear();

        LocationHeaderSection locationSection = new LocationHeaderSection();
        this.adapter.add(locationSection);

        MoreTopListsSection moreTopListItem = new MoreTopListsSection(this);
        this.adapter.add(moreTopListItem);

        this.adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TokenHolder token) {

    }

    @Override
    public void onDestroy() {
        // cancel(true) also interrupts a background thread that is still running, so a pending
        // fetch stops when the fragment is destroyed.
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
        }
        if (this.fetchTask != null) {
            this.fetchTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        Intent topListsIntent;
        switch (view.getId()) {
            // The featured row counts as having an image when one of its own children is an
            // ImageView; only then is it passed on as the shared transition view.
            case R.id.rlForFeatured:
                if (view.getTag() != null && view.getTag() instanceof TopList) {
                    TopList topList = (TopList)view.getTag();
                    // The clicked view is shared only when it holds an image.
                    View sharedView = null;
                    ViewGroup layout = (ViewGroup)view;
                    for (int childIndex = 0; childIndex < layout.getChildCount(); ++childIndex) {
                        if (layout.getChildAt(childIndex) instanceof ImageView) {
                            sharedView = view;
                            break;
                        }
                    }
                    this.openTopListDetails(topList, sharedView);
                }
                break;
            // For these rows the image check looks at the siblings (the parent's children), but
            // the clicked view itself is what gets shared.
            case R.id.llForFeaturedEntryHeader:
            case R.id.rlForMoreTopListsItem:
                if (view.getTag() != null && view.getTag() instanceof TopList) {
                    TopList topList = (TopList)view.getTag();
                    // The clicked view is shared only when its parent holds an image.
                    View sharedView = null;
                    ViewGroup viewGroup = (ViewGroup)view.getParent();
                    for (int childIndex = 0; childIndex < viewGroup.getChildCount(); ++childIndex) {
                        if (viewGroup.getChildAt(childIndex) instanceof ImageView) {
                            sharedView = view;
                            break;
                        }
                    }
                    this.openTopListDetails(topList, sharedView);
                }
                break;
            case R.id.llForTopChartsItem:
                // Chart items keep their top list under the R.id.top tag key, not the plain tag.
                if (view.getTag(R.id.top) != null && view.getTag(R.id.top) instanceof TopList) {
                    TopListBackend topListBackend = (TopListBackend)view.getTag(R.id.top);
                    // The tagged object is stored in TopListStore before the details screen opens,
                    // the same step the fetch takes for each top list.
                    TopListStore.store(topListBackend);
                    TopList topListDatabase = (TopList)view.getTag(R.id.top);
                    // Records the opened id and redraws the rows before leaving this screen, as
                    // openTopListDetails also does.
                    AppConstants.setLastTopListId(topListDatabase.getId().intValue());
                    this.adapter.notifyDataSetChanged();
                    Intent intent = new Intent(this.getActivity(), TopListsDetailsActivity.class);
                    intent.putExtra("TopListId", topListDatabase.getId());
                    intent.putExtra("from", "TopListsFragment");
                    ContextCompat.startActivity(
                        this.getActivity(),
                        intent,
                        ActivityOptionsCompat.makeSceneTransitionAnimation(this.getActivity()).toBundle());
                }
                break;
            case R.id.txtLetsDoIt:
                topListsIntent = new Intent(this.getActivity(), RegisterActivity.class);
                topListsIntent.putExtra("from", "TopListsFragment");
                this.getActivity().startActivity(topListsIntent);
                break;
            case R.id.btnRetry:
                // Offline retries do nothing, so the error view stays on screen.
                if (NetworkStatus.isOnline()) {
                    this.loadFeaturedTopLists();
                }
                break;
        }
    }

    /**
     * Opens the details screen with a scene transition; the activity's fab is always paired with
     * "EXTRA_FAB", and the image with "EXTRA_IMAGE" only when the caller found one.
     */
    public void openTopListDetails(TopList topList, View image) {
        AppConstants.setLastTopListId(topList.getId().intValue());
        this.adapter.notifyDataSetChanged();
        Intent intent = new Intent(this.getActivity(), TopListsDetailsActivity.class);
        intent.putExtra("TopListId", topList.getId());
        intent.putExtra("from", "TopListsFragment");
        ArrayList<Pair> items = new ArrayList<>();
        View fabButton = this.getActivity().findViewById(R.id.fab);
        items.add(new Pair(fabButton, "EXTRA_FAB"));
        if (image != null) {
            items.add(new Pair(image, "EXTRA_IMAGE"));
        }
        ContextCompat.startActivity(
            this.getActivity(),
            intent,
            ActivityOptionsCompat.makeSceneTransitionAnimation(
                this.getActivity(),
                items.toArray(new Pair[items.size()])).toBundle());
    }
}
