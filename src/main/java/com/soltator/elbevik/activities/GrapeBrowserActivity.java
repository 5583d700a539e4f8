/*
 * Lists grapes in a vertical RecyclerView through a GrapeBrowserAdapter built from the grape
 * category query and the current user's rated grapes, and serves as that adapter's listener.
 * openGrapeDetail picks the target screen from whether a rating was passed, and the options menu
 * adds a done item whose clicks go to a MenuItemActionListener.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.R;

import java.util.Collections;

import app.elbevik.WineRatingInfo;
import app.explore.GrapeBrowserAdapter;
import app.listeners.MenuItemActionListener;
import app.nortador.UserPreferenceQueries;
import app.wine.FilterCategory;

/**
 * All grapes, with the user's ratings of the ones they tried; a grape opens the user's page of
 * it, or the grape's page when not rated yet.
 */
public class GrapeBrowserActivity extends BaseActivity implements GrapeBrowserAdapter.GrapeBrowserListener {
    public RecyclerView recyclerView;
    public GrapeBrowserAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain recycler_view, which is looked up after the adapter is built.
        setContentView(R.layout.activity_field_type_list);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.grapes);
        }
        // The user's rated grapes are queried once, here in onCreate; nothing else in this class
        // queries them again.
        adapter = new GrapeBrowserAdapter(GrapeBrowserAdapter.queryForTypes(Collections.singletonList(FilterCategory.GRAPE)), this, false,
                FilterCategory.GRAPE, UserPreferenceQueries.listRatedGrapes(CoreApplication.getUserId()));
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    public void openGrapeDetail(WineRatingInfo rating, long grapeId) {
        // Only a null rating leads to GrapePageDetailActivity; any non-null rating leads to
        // GrapeDetailActivity, even one whose ratingsCount is 0, and that screen then shows its
        // not-rated text.
        Intent intent = new Intent(this, rating == null ? GrapePageDetailActivity.class : GrapeDetailActivity.class);
        // GrapeDetailActivity reads this key with getLongExtra, so the id must be put as a long.
        intent.putExtra("object_id", grapeId);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item uses R.id.done, and its click is handled by a MenuItemActionListener given this
        // activity.
        menu.add(Menu.NONE, R.id.done, Menu.NONE, R.string.done).setOnMenuItemClickListener(new MenuItemActionListener(this));
        return super.onCreateOptionsMenu(menu);
    }
}
