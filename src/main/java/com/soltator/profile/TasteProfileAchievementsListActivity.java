/*
 * Lists a user's top-ranked wine styles in a vertical RecyclerView. The user id comes from the
 * intent, and a missing extra gives 0.
 */
package com.soltator.profile;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;

import app.explore.TasteProfileAdapter;
import app.nortador.UserPreferenceQueries;
import soltator.web.app.R;

/**
 * All wine style achievements of another user ("arg_user_id"), top ranked first; the profile
 * shows only the first three.
 */
public class TasteProfileAchievementsListActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.summary_recycler_view);
        long userId = getIntent().getLongExtra("arg_user_id", 0L);
        // The adapter gets the user id as well as the list of rows.
        TasteProfileAdapter adapter = new TasteProfileAdapter(this, UserPreferenceQueries.listTopRankedStyles(userId), userId);
        // This must be set before the adapter is attached, because it tells the adapter that the
        // rows are styles.
        adapter.objectType = ObjectTypeId.STYLE;
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
}
