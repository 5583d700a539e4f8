/*
 * Shows the user's adventures in one RecyclerView whose adapter holds four sections: in-progress,
 * completed, startable and preview. onViewCreated builds the adapter and finds the loading
 * spinner. onResume either queues a background SyncJob when AdventureManager holds no adventures
 * yet, or rebuilds the sections right away. Between onStart and onStop the fragment is registered
 * on the default EventBus, so an AdventuresSyncedEvent hides the spinner and triggers the same
 * rebuild. refreshAdventures reads the shared AdventureManager singleton's userAdventures, splits
 * it into new lists and hands each list to its section.
 */
package com.soltator.wine_adventure.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.models.SyncJob;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.wine_adventure.R;

import app.listeners.SortComparator;

import adventure.AdventureManager;

import events.AdventuresSyncedEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import adapters.AdventureCardAdapter;
import adapters.AdventureLibraryAdapter;

import sections.InProgressSection;

/**
 * Wine Adventure Library List
 */
public class WineAdventureLibraryFragment extends Fragment {

    /**
     * Found in onViewCreated; onResume and the sync handler both use it, so they rely on the view
     * having been created first.
     */
    public ProgressBar progressBar;
    /**
     * Preview list from the last refresh. It is null until the first refresh, and
     * refreshAdventures uses that to decide whether to sort.
     */
    public List<UserAdventure> previewAdventures;

    /**
     * Created in onViewCreated. refreshAdventures reaches into its sections, so it can only run
     * after the view exists.
     */
    public AdventureLibraryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wine_adventure_library, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final RecyclerView listView = (RecyclerView) view.findViewById(R.id.adventure_library_recycler_view);
        progressBar = (ProgressBar) view.findViewById(R.id.loading);

        adapter = new AdventureLibraryAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    public final void refreshAdventures() {

        // These two lists come from manager helpers given the whole list, without taking the
        // manager's lock as the filters below do.
        List<UserAdventure> progressAdventures = AdventureManager.getInstance().getInProgressAdventures(AdventureManager.getInstance().userAdventures);
        List<UserAdventure> completedAdventures = AdventureManager.getInstance().getCompletedAdventures(AdventureManager.getInstance().userAdventures);

        // Adventures that are neither started nor completed and can be started
        AdventureManager startableManager = AdventureManager.getInstance();
        List<UserAdventure> startableAdventures;
        // Holds the singleton's monitor while copying, so the loop does not interleave with other
        // code that synchronizes on the same instance.
        synchronized (startableManager) {
            startableAdventures = new ArrayList<>(startableManager.userAdventures.size());
            for (UserAdventure adventure : startableManager.userAdventures) {
                // An adventure is startable when it is not STARTED, not completed, and of type
                // AUTO_ACTIVATE or AVAILABLE. For example, an AVAILABLE adventure whose status is
                // STARTED is left out, and PREVIEW adventures never qualify.
                if (!Progress.ProgressStatus.STARTED.equals(adventure.progress.status) && !AdventureManager.isCompleted(adventure)
                        && (Adventure.Type.AUTO_ACTIVATE.equals(adventure.adventure.type)
                        || Adventure.Type.AVAILABLE.equals(adventure.adventure.type))) {
                    startableAdventures.add(adventure);
                }
            }
            Collections.sort(startableAdventures, AdventureManager.adventureComparator);
        }

        AdventureManager previewManager = AdventureManager.getInstance();
        List<UserAdventure> previews;
        synchronized (previewManager) {
            previews = new ArrayList<>(previewManager.userAdventures.size());
            for (UserAdventure adventure : previewManager.userAdventures) {
                if (Adventure.Type.PREVIEW.equals(adventure.adventure.type)) {
                    previews.add(adventure);
                }
            }
            // Previews come out in a random order on each refresh.
            Collections.shuffle(previews);
        }

        // The in-progress section is updated field by field. Its card adapter may not exist yet;
        // when it does, it gets the same list, is notified and the section refreshes. The outer
        // recycler adapter is notified in every case.
        InProgressSection reService = adapter.inProgressSection;
        reService.adventures = progressAdventures;
        AdventureCardAdapter cardAdapter = reService.cardAdapter;
        if (cardAdapter != null) {
            cardAdapter.adventures = progressAdventures;
            cardAdapter.notifyDataSetChanged();
            reService.refresh();
        }
        reService.recyclerAdapter.notifyDataSetChanged();
        adapter.completedSection.setAdventures(completedAdventures);
        adapter.availableSection.setAdventures(startableAdventures);

        // Re-sort the previews once they have been loaded before
        if (previewAdventures != null) {
            // Only from the second refresh on are the shuffled previews sorted with a comparator
            // built on this fragment; the first refresh keeps the shuffled order.
            Collections.sort(previews, new SortComparator(this));
        }
        adapter.previewSection.setAdventures(previews);
        // Remembered so that the next refresh sorts.
        previewAdventures = previews;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so sync events reach this fragment only while it is
        // started.
        EventBus.getDefault().register(this);

    }


    @Override
    public void onResume() {
        super.onResume();
        // We need data, we'll request it. We'll hide the loading spinner after sync completes.
        if (AdventureManager.getInstance().userAdventures.isEmpty()) {
            // The spinner stays visible until the AdventuresSyncedEvent handler hides it.
            progressBar.setVisibility(View.VISIBLE);
            CoreApplication.jobManager.addJobInBackground(new SyncJob());
        } else {
            refreshAdventures();
        }
    }

    /**
     * MAIN thread mode lets the handler touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AdventuresSyncedEvent event) {
        // Hide our loading spinner now.
        progressBar.setVisibility(View.GONE);
        refreshAdventures();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
