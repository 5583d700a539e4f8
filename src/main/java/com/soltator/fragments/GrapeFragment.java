/*
 * Lists grapes in a ListView for the GrapeListType given in the BUNDLE_KEY_TYPE argument. The host
 * activity, used as a GrapeSelectionListener, supplies the filtered grapes and handles clicks.
 * Between onStart and onStop the fragment is registered on the default EventBus. A ReloadEvent
 * builds a fresh adapter from the listener's current grapes, while a RefreshEvent only rebinds the
 * existing rows.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.soltator.databasemanager.vivinomodels.Grape;

import app.feed.GrapeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import soltator.web.app.R;

public class GrapeFragment extends BaseFragment {
    /**
     * Null when the activity does not implement the interface; in that case no adapter is set.
     */
    public GrapeAdapter.GrapeSelectionListener listener;
    public GrapeListType type;
    public ListView listView;

    public enum GrapeListType {
        POPULAR,
        ALL
    }

    /**
     * Handled by rebuilding the adapter from getFilteredGrapes.
     */
    public static class ReloadEvent {
    }

    /**
     * Handled by rebinding the current adapter's rows without rebuilding it.
     */
    public static class RefreshEvent {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A failed cast is only logged and leaves listener null.
            this.listener = (GrapeAdapter.GrapeSelectionListener)getActivity();
        } catch (Exception e) {
            Log.e("GrapeFragment", "Exception", e);
        }
        // Requires arguments. The type is passed to every getFilteredGrapes call.
        this.type = (GrapeListType) getArguments().getSerializable("BUNDLE_KEY_TYPE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstenceState) {
        View inflate = inflater.inflate(R.layout.grapes_list, container, false);
        this.listView = (ListView) inflate.findViewById(R.id.listView);
        this.listView.setNestedScrollingEnabled(true);
        if (this.listener != null) {
            this.listView.setAdapter(new GrapeAdapter(getActivity(), this.listener.getFilteredGrapes(this.type), this.listener));
        }
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int pos, long arg3) {
                Grape value = (Grape) parent.getItemAtPosition(pos);
                // After the listener handles the clicked grape, the rows are rebound so the list
                // redraws.
                GrapeFragment.this.listener.onGrapeClicked(value);
                ((GrapeAdapter) GrapeFragment.this.listView.getAdapter()).notifyDataSetChanged();
            }
        });
        return inflate;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReloadEvent event) {
        // Skipped before the view exists or when there is no listener, since both are needed to
        // build the adapter.
        if (this.listView != null && this.listener != null) {
            this.listView.setAdapter(new GrapeAdapter(getActivity(), this.listener.getFilteredGrapes(this.type), this.listener));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        if (this.listView != null && this.listView.getAdapter() != null) {
            ((GrapeAdapter) this.listView.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means the events only arrive while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
