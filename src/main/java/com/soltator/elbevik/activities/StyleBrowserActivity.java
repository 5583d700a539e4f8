/*
 * Lists wine styles for the current user, grouped under country headers, with a search box that
 * filters the list and an empty state when nothing matches. onCreate continues only for the STYLE
 * object type and finishes at once for any other. It builds the adapter over a cursor for the
 * WINE_STYLE filter plus the user's rated styles, then adds a country header decoration and a
 * divider to the recycler view. The header callbacks read the adapter's shared cursor, so each one
 * saves and restores its position. A tapped row opens one of two style screens, depending on
 * whether a rating comes with it.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DispatchRunnable;
import app.explore.StyleBrowserAdapter;
import app.listeners.MenuItemActionListener;
import app.elbevik.WineRatingInfo;
import app.nortador.UserPreferenceQueries;
import app.support2.CountryRepository;
import app.wine.FilterCategory;

import com.soltator.CoreApplication;
import com.soltator.activities.AllWinesStylesActivity;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.R;
import com.soltator.models.ColorSet;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import androidx.appcompat.content.res.AppCompatResources;

import io.AnalyticsTracker;

import androidx.recyclerview.widget.DividerItemDecoration;
import decorations.SectionHeaderDecoration;

import java.util.Collections;
import java.util.List;

public class StyleBrowserActivity extends BaseActivity implements StyleBrowserAdapter.StyleClickListener {

    /**
     * Set in onCreate only after the type check passes; the header callbacks, the search listener
     * and the data observer all read it.
     */
    public StyleBrowserAdapter adapter;
    public SearchView searchView;
    /**
     * Read from the object_type extra; any value other than STYLE ends onCreate early, and
     * onRatingClicked acts only for STYLE.
     */
    public ObjectTypeId objectType;
    public TextView subtitleView;
    public Group noResultsGroup;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_style_browser);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0.0F);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.getMenu().findItem(R.id.action_done).setOnMenuItemClickListener(new MenuItemActionListener(this));
        ViewUtils.setActionBarTypeface(this, toolbar);

        // A missing extra yields null, which fails the equals check below and finishes the screen.
        objectType = (ObjectTypeId) getIntent().getSerializableExtra("object_type");

        if (!ObjectTypeId.STYLE.equals(objectType)) {
            // Returning here leaves adapter, searchView and the other view fields null.
            supportFinishAfterTransition();
            return;
        }

        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.PROFILE_TASTE_ACTION, "Action", "See all", "Tab", "Styles");

        // Clear the adapter's static base query before building the cursor
        StyleBrowserAdapter.baseQuery = null;

        FilterCategory filterCategory = FilterCategory.WINE_STYLE;
        // The user's rated styles go to the adapter along with the cursor; onRatingClicked later
        // branches on whether a rating comes back for the tapped row.
        List<WineRatingInfo> wineStylesRated = UserPreferenceQueries.listRatedStyles(CoreApplication.getUserId());
        adapter = new StyleBrowserAdapter(StyleBrowserAdapter.buildCursor(Collections.singletonList(filterCategory)), this, true, filterCategory, wineStylesRated);
        recyclerView = findViewById(R.id.recycler_view);
        // the user's styles and all styles by country (an opener chosen for this build)
        findViewById(R.id.all_wine_styles).setOnClickListener(v -> startActivity(new Intent(this, AllWinesStylesActivity.class)));
        recyclerView.setAdapter(adapter);

        SectionHeaderDecoration decoration = new SectionHeaderDecoration(getResources().getDimensionPixelSize(R.dimen.section_header_top_height), true, new SectionHeaderDecoration.SectionHeaderCallback() {
            @Override
            public boolean isHeader(int position) {
                // -1 is RecyclerView's value for no position, so no header is drawn for it.
                if (position == -1) {
                    return false;
                }

                Cursor cursor = adapter.cursor;
                // The cursor is the adapter's own, so its position is saved here and restored
                // below, leaving it where the adapter left it.
                int returnPosition = cursor.getPosition();

                cursor.moveToPosition(position);
                // Column 6 is read as the row's country code, the same column getHeaderText turns
                // into a country name and flag.
                String currentCountry = cursor.getString(6);

                String previousCountry;
                if (!cursor.isFirst()) {
                    cursor.moveToPrevious();
                    previousCountry = cursor.getString(6);
                } else {
                    // The first row has no predecessor, so it is compared with itself; position 0
                    // still becomes a header through the check below.
                    previousCountry = currentCountry;
                }

                cursor.moveToPosition(returnPosition);

                // A header starts each run of equal country codes, with null equal only to null.
                // Example: codes fr, fr, it at positions 0 to 2 give headers at 0 and 2.
                return position == 0 || !(currentCountry == null ? previousCountry == null : currentCountry.equals(previousCountry));
            }

            @Override
            public SpannableString getHeaderText(int position) {
                if (position == -1) {
                    return new SpannableString("");
                }

                Cursor cursor = adapter.cursor;
                int returnPosition = cursor.getPosition();
                cursor.moveToPosition(position);
                String countryCode = cursor.getString(6);
                cursor.moveToPosition(returnPosition);

                // Stays empty when the code is null, giving a header with no text or flag.
                SpannableString spannableString = new SpannableString("");
                if(countryCode != null) {
                    // Two leading spaces: the flag image takes the place of the first, and the
                    // second leaves a gap before the text.
                    String spaceCharacter = "  ";
                    if (objectType == ObjectTypeId.STYLE) {
                        spannableString = new SpannableString(new StringBuilder(spaceCharacter).append(getString(R.string.styles_from_country, CountryRepository.getCountryName(countryCode))).toString());
                    }
                    Drawable drawable = ViewUtils.getCountryFlagDrawable(getBaseContext(), countryCode);
                    // ImageSpan sizes itself from the drawable's bounds, so they are set to the
                    // flag's intrinsic size.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_CENTER);
                    // The span runs from 0 to 1, so it covers only the first of the two spaces.
                    spannableString.setSpan(span, 0, spaceCharacter.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }

                return spannableString;
            }

            @Override
            public ColorSet getHeaderColorSet(int position) {
                return null;
            }

            @Override
            public int getHeaderColor(int position) {
                return 0;
            }
        }, R.layout.list_item_taste_profile_search_section_text);
        recyclerView.addItemDecoration(decoration);

        // Orientation 1 is DividerItemDecoration.VERTICAL, which draws a divider between stacked
        // rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, 1);
        dividerItemDecoration.setDrawable(AppCompatResources.getDrawable(this, R.drawable.glass_backdrop_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);

        searchView = findViewById(R.id.taste_profile_search);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting filters the same way as typing; returning true tells SearchView the
                // event was handled.
                onQueryTextChange(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Leading and trailing spaces are trimmed, so a query of only spaces filters the
                // same as an empty one.
                adapter.filter.filter(query.trim());
                return true;
            }
        });

        subtitleView = findViewById(R.id.subtitle);
        noResultsGroup = findViewById(R.id.no_results_group);

        // Filter results notify the adapter, and this observer switches between the list and the
        // no-results group, quoting the current query in the subtitle. Only onChanged is handled.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (adapter.getItemCount() == 0) {
                    AnimationUtils.hideView(recyclerView);
                    subtitleView.setText(getString(R.string.we_salute_your_narrow_taste_but_cant_find_anything_matching_x, searchView.getQuery()));
                    AnimationUtils.showView(noResultsGroup);
                } else {
                    AnimationUtils.showView(recyclerView);
                    AnimationUtils.hideView(noResultsGroup);
                }
            }
        });

        if (savedInstanceState != null) {
            // Restores the query saved by onSaveInstanceState under the same key, without
            // submitting it.
            searchView.setQuery(savedInstanceState.getString("text searched"), false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (searchView != null) {
            // Keeps the search field from holding focus when the screen resumes.
            searchView.clearFocus();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the key that onCreate reads back.
        outState.putString("text searched", searchView.getQuery().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRatingClicked(WineRatingInfo rating, long objectId) {
        if (ObjectTypeId.STYLE == objectType) {
            Intent i;

            // No rating leads to the style's general page; a rating opens the user's detail screen
            // for that style.
            if (rating == null) {
                i = new Intent(this, StylePageDetailActivity.class);
            } else {
                i = new Intent(this, StyleDetailActivity.class);
            }

            i.putExtra("object_id", objectId);

            // The intent goes to DispatchRunnable, which is posted on the recycler view to run
            // after 200 ms rather than at once.
            recyclerView.postDelayed(new DispatchRunnable(this, i), 200);
        }
    }
}
