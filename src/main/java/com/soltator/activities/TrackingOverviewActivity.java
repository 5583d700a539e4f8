/*
 * Shows the analytics tracking log in a list with dividers and a menu switch for the tracking
 * preference. The list uses the shared static adapter AnalyticsTracker.trackingLog, attached in
 * onCreate and detached in onDestroy. The switch starts from "pref_is_tracking_enabled" (false
 * when unset) and reports changes to TrackingSwitchListener.INSTANCE.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;

import app.analytics2.AnalyticsTracker;
import app.listeners.TrackingSwitchListener;

import androidx.recyclerview.widget.DividerItemDecoration;

import soltator.web.app.R;

public class TrackingOverviewActivity extends BaseActivity {

    public static final int defaultValue = 0;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_override_tweaks);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.override_tweaks_recyclerview);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, RecyclerView.VERTICAL));
        // The adapter is a shared static object, so the list shows whatever trackingLog currently
        // holds.
        recyclerView.setAdapter(AnalyticsTracker.trackingLog);
    }

    @Override protected void onDestroy() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.override_tweaks_recyclerview);
        if (recyclerView != null) {
            // Detaching lets the static adapter drop this RecyclerView as an observer, so it does
            // not keep the destroyed activity's views.
            recyclerView.setAdapter(null);
        }
        super.onDestroy();
    }

    /**
     * Menu item for toggling tracking
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();

        menuInflater.inflate(R.menu.tracking_menu, menu);
        MenuItem fabMenuItem = menu.findItem(R.id.action_toggle_tracking);
        View view = fabMenuItem.getActionView();
        // The switch lives inside the menu item's action view, so the tracking_menu layout must
        // provide both ids.
        SwitchCompat switchCompat = (SwitchCompat) view.findViewById(R.id.tracking_toggle_switch);
        switchCompat.setChecked(CoreApplication.instance.getPreferences().getBoolean("pref_is_tracking_enabled",
                false));
        switchCompat.setOnCheckedChangeListener(TrackingSwitchListener.INSTANCE);

        return super.onCreateOptionsMenu(menu);
    }
}
