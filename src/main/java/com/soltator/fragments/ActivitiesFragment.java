/*
 * Shows a feed of activity records whose ids arrive in the fragment arguments under
 * "activity_item_ids". onCreateView inflates the layout and starts a loader. The loader reads the
 * matching rows through greenDAO off the main thread, sorts them with a SortComparator built from
 * the id list and converts each row into an ActivityItem. Back on the main thread it builds the
 * adapter and attaches it to the RecyclerView. While started, the fragment is registered on the
 * default EventBus: an IdList event removes entries by object id, and an ErrorResult event logs
 * the message and redraws the row found for its id.
 */
package com.soltator.fragments;

import org.greenrobot.greendao.query.QueryBuilder;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityDao;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.ActivityItemBase;

import app.feed.ActivityFeedAdapter;
import app.database.DaoOpenHelper;
import app.models.ErrorResult;
import app.models.IdList;
import app.listeners.SortComparator;
import dates.DateStyle;
import app.support2.ActivityGrouper;
import app.support2.ErrorLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import soltator.web.app.R;

public class ActivitiesFragment extends Fragment {
    /**
     * Shared by the loader and the lifecycle and event handlers; it stays null until a load
     * finishes with a non-empty list, and each handler checks for null before using it.
     */
    public ActivityFeedAdapter adapter;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View root = inflater.inflate(R.layout.fragment_activities_activity, container, false);

        final RecyclerView feedView = (RecyclerView) root.findViewById(R.id.feed);

        // The load runs asynchronously, so the view is returned while the list is still empty.
        new ActivityItemsLoader(feedView).execute();
        return root;

    }

    /**
     * AsyncTask that builds the item list in doInBackground and hands it to onPostExecute, which
     * runs on the main thread.
     */
    public class ActivityItemsLoader extends AsyncTask<Void,Void,List<ActivityItemBase>> {
        public RecyclerView recyclerView;

        public ActivityItemsLoader(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public List<ActivityItemBase> doInBackground(Void... params) {

            // Read on the background thread; a null arguments bundle would throw here, and the
            // cast to ArrayList is unchecked.
            final ArrayList<Long> activityItems = (ArrayList<Long>) getArguments().getSerializable("activity_item_ids");
            // A missing or empty id list yields an empty result, which onPostExecute treats as
            // nothing to show.
            if (activityItems == null || activityItems.isEmpty()) {
                return Collections.emptyList();
            }

            QueryBuilder queryBuilder = DaoOpenHelper.getActivityDao().queryBuilder();
            // An IN query gives no guaranteed row order, so the sort below is given the requested
            // id list to order against.
            queryBuilder.where(ActivityDao.Properties.Id.in(activityItems));
            List<Activity> all = queryBuilder.list();
            if (all == null || all.isEmpty()) {
                return Collections.emptyList();
            }
            Collections.sort(all, new SortComparator(activityItems));
            // The capacity of 50 only sizes the list at the start; it grows past that if more rows
            // match.
            List<ActivityItemBase> result = new ArrayList<>(50);
            for (Activity activity : all) {
                // Rows without an object type are dropped, so the result can be shorter than the
                // id list, or empty.
                if (activity.getObject_type() == null) {
                    continue;
                }
                ActivityItem item = new ActivityItem();
                item.id = activity.getId();
                item.object_type = activity.getObject_type();
                item.subject_id = activity.getSubject_id();
                item.object_id = activity.getObject_id();
                // The item's occurred_at takes the row's creation time.
                item.occurred_at = activity.getCreated_at();
                item.verb = activity.getVerb();
                item.context = activity.getContext();
                result.add(item);

            }

            return result;
        }

        @Override
        public void onPostExecute(final List<ActivityItemBase> activityItemBases) {
            // On an empty result no adapter is set and the field stays null.
            if (!activityItemBases.isEmpty()) {
                adapter = new ActivityFeedAdapter(null, getActivity(), DateStyle.SHORT);
                adapter.addItems((List) activityItemBases);
                recyclerView.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are delivered only between onStart and onStop; because IdList is sticky, its
        // latest value is delivered at registration, and that delivery does nothing if the adapter
        // is not built yet.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws every row on return to the screen; this is skipped before the first successful
        // load.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(sticky =  true, threadMode =  ThreadMode.MAIN)
    public void onEvent(final IdList idList) {
        List<Long> list = idList.ids;
        if (list != null && adapter != null) {
            for (Long id : list) {
                // Entries are removed by their object id, not by the activity id.
                adapter.removeByObjectId(id);
            }
        }
    }

    @Subscribe(threadMode =  ThreadMode.MAIN)
    public void onEvent(final ErrorResult error) {
        if (getActivity() != null) {
            // The message is logged only while the fragment has a host activity and the error
            // carries a non-empty message.
            if (error.error != null && !TextUtils.isEmpty(error.error.getMessage())) {
                ErrorLogger.log(getActivity(), error.error.message);
            }
        }

        if (adapter == null) {
            return;
        }
        // Finds the row by subject using the error's id; -1 means no match, so nothing is redrawn.
        final int objectPosition = ActivityGrouper.findIndexBySubject(error.id, adapter.getItems());

        if (objectPosition != -1) {
            adapter.notifyItemChanged(objectPosition);
        }
    }
}
