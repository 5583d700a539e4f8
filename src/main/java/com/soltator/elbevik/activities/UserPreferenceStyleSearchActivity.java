/*
 * Lists the styles, regions or grapes of one kind so the user can pick one into a preference
 * group. onCreate reads the kind and the group from the intent extras, with defaults, and maps the
 * kind to a filter category. It then builds a StyleBrowserAdapter over that category, together
 * with the user's already-rated items of the same kind. The search box filters the adapter on each
 * keystroke, and an observer toggles the no-results text. A tapped row is queued for sending,
 * written locally and returned to the caller with RESULT_OK.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.elbevik.R;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.SendWinePreferenceWorker;

import java.util.Collections;
import java.util.HashMap;

import app.database.DaoOpenHelper;
import app.elbevik.WineRatingInfo;
import app.explore.StyleBrowserAdapter;
import app.nortador.UserPreferenceQueries;
import app.wine.FilterCategory;

/**
 * Search over the styles, regions or grapes ("object_type") for one to add to the user's taste
 * profile: a tap stores it in the group given ("wine_preference_group"), sends it and answers
 * RESULT_OK.
 */
public class UserPreferenceStyleSearchActivity extends BaseActivity implements StyleBrowserAdapter.StyleClickListener {

    /**
     * Never null after onCreate, since missing extras fall back to STYLE and INTERESTED.
     */
    public ObjectTypeId objectType;
    public WinePreferenceGroup group;
    public StyleBrowserAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taste_profile_search);
        objectType = (ObjectTypeId) getIntent().getSerializableExtra("object_type");
        group = (WinePreferenceGroup) getIntent().getSerializableExtra("wine_preference_group");
        if (objectType == null) {
            objectType = ObjectTypeId.STYLE;
        }
        if (group == null) {
            group = WinePreferenceGroup.INTERESTED;
        }
        // REGION and GRAPE map to their own categories; STYLE and any other kind map to
        // WINE_STYLE.
        FilterCategory category = ObjectTypeId.REGION.equals(objectType) ? FilterCategory.REGION
                : ObjectTypeId.GRAPE.equals(objectType) ? FilterCategory.GRAPE : FilterCategory.WINE_STYLE;

        // Cleared before the cursor is built, because the field is static and would otherwise keep
        // whatever an earlier screen set.
        StyleBrowserAdapter.baseQuery = null;
        // each row shows the user's rating of its region, grape or style (matched by the row's id)
        long userId = CoreApplication.getUserId();
        // The rated list is picked by the same category, so the rows and the ratings shown on them
        // are always of one kind.
        adapter = new StyleBrowserAdapter(StyleBrowserAdapter.buildCursor(Collections.singletonList(category)), this, true, category,
                FilterCategory.REGION.equals(category) ? UserPreferenceQueries.listRatedRegions(userId)
                        : FilterCategory.GRAPE.equals(category) ? UserPreferenceQueries.listRatedGrapes(userId) : UserPreferenceQueries.listRatedStyles(userId));
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        SearchView searchView = findViewById(R.id.taste_profile_search);
        // a search without a match says so, as the region browser does
        TextView noResults = findViewById(R.id.no_results);
        // Runs on each full data change the adapter reports, so the message carries the current
        // query and shows only while the list is empty.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                noResults.setText(getString(R.string.we_salute_your_narrow_taste_but_cant_find_anything_matching_x, searchView.getQuery()));
                noResults.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting does the same as typing, so the keyboard's search key adds nothing
                // beyond the live filter.
                return onQueryTextChange(query);
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Leading and trailing spaces are dropped, so " merlot " filters as "merlot";
                // returning true marks the change as handled.
                adapter.filter.filter(query.trim());
                return true;
            }
        });
    }

    /** Adds the tapped row to the group: stored at once as DECLARED and sent by the worker. */
    @Override
    public void onRatingClicked(WineRatingInfo rating, long objectId) {
        HashMap<String, Object> values = new HashMap<>();
        // The worker input holds the id as a long, with the kind and the group as serialized bytes
        // converted to Byte[] for the map-based Data constructor.
        values.put("object id", objectId);
        values.put("object type id", Data.convertPrimitiveByteArray(ConnectedWorker.serialize(objectType)));
        values.put("wine preference group", Data.convertPrimitiveByteArray(ConnectedWorker.serialize(group)));
        // The unique work name is made from kind, id and group. APPEND queues a repeated tap on
        // the same item behind the pending send instead of replacing it.
        ConnectedWorker.enqueue(SendWinePreferenceWorker.queueKey(objectType, objectId, group), new Data(values),
                SendWinePreferenceWorker.class, ExistingWorkPolicy.APPEND);
        // Written locally at once as DECLARED, so the preference is on this device before the send
        // completes; insertOrReplace overwrites an earlier row with the same key.
        DaoOpenHelper.getUserWinePreferenceDao().insertOrReplace(
                new UserWinePreference(group, objectId, objectType, TypeOf.DECLARED, CoreApplication.getUserId()));
        // Answers with the launching intent, so the caller gets back the same extras it sent.
        setResult(RESULT_OK, getIntent());
        supportFinishAfterTransition();
    }
}
