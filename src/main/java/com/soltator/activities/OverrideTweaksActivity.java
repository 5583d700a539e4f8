/*
 * Builds a RecyclerView over every FeatureFlag value through OverrideTweaksAdapter. It adds a
 * single "reset" options-menu item whose clicks go to a MenuItemActionListener built with this
 * activity. The adapter is kept in a public field, so that listener can reach it through the
 * activity.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.OverrideTweaksAdapter;
import app.listeners.MenuItemActionListener;
import app.support2.FeatureFlag;

import soltator.web.app.R;

/** Debug screen: lists every remote-config tweak to override it; the menu item clears the overrides. */
public class OverrideTweaksActivity extends BaseActivity {
    public OverrideTweaksAdapter tweaksAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_override_tweaks);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.override_tweaks_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tweaksAdapter = new OverrideTweaksAdapter(FeatureFlag.values());
        recyclerView.setAdapter(tweaksAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No setShowAsAction call is made, so the item shows in the overflow menu and not as a
        // toolbar action.
        MenuItem reset = menu.add(R.string.reset);
        reset.setOnMenuItemClickListener(new MenuItemActionListener(this));
        return super.onCreateOptionsMenu(menu);
    }
}
