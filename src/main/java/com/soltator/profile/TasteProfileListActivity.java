/*
 * Lists a user's rated grapes, regions or styles in a vertical RecyclerView. The intent picks the
 * list with a tab id. The user id comes from the same intent, and a missing extra gives 0.
 */
package com.soltator.profile;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;

import java.util.List;

import app.elbevik.WineRatingInfo;
import app.explore.TasteProfileAdapter;
import app.nortador.UserPreferenceQueries;
import soltator.web.app.R;

/**
 * Another user's ("arg_user_id") rated grapes, regions or styles, picked by the profile chip
 * ("ARG_TASTE_PROFILE_TAB_ID": R.id.grapes, R.id.regions or R.id.styles).
 */
public class TasteProfileListActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.summary_recycler_view);
        long userId = getIntent().getLongExtra("arg_user_id", 0L);
        // A missing tab extra defaults to the styles chip, so opening the screen without it shows
        // styles.
        int tab = getIntent().getIntExtra("ARG_TASTE_PROFILE_TAB_ID", R.id.styles);
        List<WineRatingInfo> items;
        ObjectTypeId objectType;
        // Each branch fills in both items and objectType. Any tab id other than grapes or regions
        // falls through to styles, including an unknown one.
        if (tab == R.id.grapes) {
            items = UserPreferenceQueries.listRatedGrapes(userId);
            objectType = ObjectTypeId.GRAPE;
        } else if (tab == R.id.regions) {
            items = UserPreferenceQueries.listRatedRegions(userId);
            objectType = ObjectTypeId.REGION;
        } else {
            items = UserPreferenceQueries.listRatedStyles(userId);
            objectType = ObjectTypeId.STYLE;
        }
        TasteProfileAdapter adapter = new TasteProfileAdapter(this, items, userId);
        // The object type is set after construction but before setAdapter, so rows are bound with
        // the right type.
        adapter.objectType = objectType;
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
}
