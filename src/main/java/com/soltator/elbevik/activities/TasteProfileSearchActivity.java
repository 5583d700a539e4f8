package com.soltator.elbevik.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.SearchView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.R;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.TasteProfileHeaderAdapter;
import app.elbevik.WineRatingInfo;
import app.explore.BandClickListener;
import app.explore.StyleBrowserAdapter;
import app.listeners.MenuItemActionListener;
import app.nortador.UserPreferenceQueries;
import app.wine.FilterCategory;
import to.HeaderDecoration;

/**
 * Search over wine styles, regions and grapes to build a taste profile: a tap picks or unpicks a
 * row, and done answers RESULT_OK with the picks ("taste profile search data"). Until the user
 * types, the popular ones of each kind are listed.
 */
public class TasteProfileSearchActivity extends BaseActivity implements StyleBrowserAdapter.StyleClickListener {

    /** The rows of all three kinds; expanded once a search runs. */
    public static class SearchAdapter extends StyleBrowserAdapter {
        public boolean expanded;
        /** The row last tapped; ids repeat across kinds, so its kind is read from this row. */
        public int tappedPosition;

        public SearchAdapter(Cursor cursor, StyleClickListener listener, List<WineRatingInfo> ratings) {
            super(cursor, listener, false, FilterCategory.WINE_STYLE, ratings);
        }

        @Override
        public void bindCursor(final RecyclerView.ViewHolder holder, Cursor cursor) {
            super.bindCursor(holder, cursor);
            holder.itemView.setOnClickListener(new BandClickListener(this, cursor.getLong(2)) {
                @Override
                public void onDebouncedClick(View view) {
                    tappedPosition = holder.getAdapterPosition();
                    super.onDebouncedClick(view);
                }
            });
        }
    }

    public SearchAdapter adapter;
    /** Picked grapes. */
    public final ArrayList<Long> tasteSelection = new ArrayList<>();
    /** Picked styles. */
    public final ArrayList<Long> styleSelection = new ArrayList<>();
    /** Picked regions. */
    public final ArrayList<Long> filterSelection = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taste_profile_search);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.done);
        toolbar.getMenu().findItem(R.id.action_done).setOnMenuItemClickListener(new MenuItemActionListener(this));

        StyleBrowserAdapter.baseQuery = null;
        adapter = new SearchAdapter(StyleBrowserAdapter.buildDefaultCursor(), this,
                UserPreferenceQueries.listRatedStyles(CoreApplication.getUserId()));
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new HeaderDecoration(
                getResources().getDimensionPixelSize(R.dimen.section_header_top_height), new TasteProfileHeaderAdapter(this)));

        SearchView searchView = findViewById(R.id.taste_profile_search);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return onQueryTextChange(query);
            }

            @Override
            public boolean onQueryTextChange(String query) {
                adapter.expanded = !query.trim().isEmpty();
                adapter.filter.filter(query.trim());
                return true;
            }
        });
    }

    /** Picks or unpicks the tapped row, in the list of its kind. */
    @Override
    public void onRatingClicked(WineRatingInfo rating, long objectId) {
        ArrayList<Long> selection = selectionFor(typeOf(objectId));
        if (!selection.remove(Long.valueOf(objectId))) {
            selection.add(objectId);
        }
    }

    private ArrayList<Long> selectionFor(String type) {
        if ("GRAPE".equals(type)) {
            return tasteSelection;
        } else if ("REGION".equals(type)) {
            return filterSelection;
        }
        return styleSelection;
    }

    /** The kind (column 1) of the tapped row, whose id (column 2) is objectId. */
    private String typeOf(long objectId) {
        Cursor cursor = adapter.cursor;
        if (cursor == null) {
            return null;
        }
        int position = cursor.getPosition();
        String type = null;
        for (boolean row = cursor.moveToPosition(adapter.tappedPosition); row; row = cursor.moveToNext()) {
            if (cursor.getLong(2) == objectId) {
                type = cursor.getString(1);
                break;
            }
        }
        cursor.moveToPosition(position);
        return type;
    }
}
