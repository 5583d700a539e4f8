/*
 * Shows the lines matched in a scanned wine list, each with its wine's average rating, over the
 * scanned picture. onCreate fills the list from the intent's matches and wires picking,
 * previous/next and the Show wine button. It posts the result task and requests the best reviews
 * of every matched vintage. A pick goes through the shared item click listener and then
 * showPicked. showPicked fills the panel from reviewsByVintageId and posts the expand task when
 * the panel is shut. Static and instance setters let the posted tasks enable or disable the four
 * buttons.
 */
package com.soltator.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.ExpandablePanel;
import com.soltator.views.WineListView;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.listeners.WineListExpandTask;
import app.listeners.WineListItemClickListener;
import app.listeners.WineListResultTask;
import app.listeners.WineListReviewsCallback;
import app.listeners.WineListUserClickListener;
import soltator.web.app.R;

/**
 * The result of a wine-list (menu) scan: the picture of the list with its matched lines, one line
 * picked at a time (previous / next), its wine's best reviews opening in the panel, and the picked
 * line's wine opened on its own page.
 */
public class WineListResultActivity extends BaseFragmentActivity {

    /** The list of matched lines; it can centre the picked line. */
    public static class ResultsView extends WineListView {
        public ResultsView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Compares by identity, so only the exact object held by the adapter is found.
         * setSelectionFromTop places the row's top edge half the list height down: in an 800 px
         * list the row starts at 400 px. An unknown match leaves the scroll unchanged.
         */
        public void centerSelectedItemOnScreen(MenuScanMatch match) {
            int position = -1;
            for (int i = 0; i < getCount(); i++) {
                if (getItemAtPosition(i) == match) {
                    position = i;
                    break;
                }
            }
            if (position >= 0) {
                setSelectionFromTop(position, getHeight() / 2);
            }
        }
    }

    public List<MenuScanMatch> matches;
    public File backgroundFile;
    public WineListView wineListView;
    public ResultsView resultsView;
    public int selectedPosition;
    public MenuScanMatch selectedMatch;
    public ExpandablePanel expandablePanel;
    public View actionButton;
    public View previousButton;
    public View nextButton;
    public View searchButton;
    public View filterButton;
    public TextView wineNameText;
    public LinearLayout reviewsView;
    /**
     * Keyed by vintage id and read by showPicked; a vintage with no entry shows no reviews.
     */
    public final Map<Long, List<ReviewBackend>> reviewsByVintageId = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_list_result);
        setSupportActionBar(findViewById(R.id.toolbar));
        resultsView = findViewById(R.id.results_view);
        wineListView = resultsView;
        expandablePanel = findViewById(R.id.expandable_panel);
        actionButton = findViewById(R.id.action_button);
        previousButton = findViewById(R.id.previous_button);
        nextButton = findViewById(R.id.next_button);
        searchButton = findViewById(R.id.search_button);
        filterButton = findViewById(R.id.filter_button);
        wineNameText = findViewById(R.id.wine_name);
        reviewsView = findViewById(R.id.reviews);
        // The first commit gives search and filter no action (the expand task only disables them while the panel opens).
        searchButton.setVisibility(View.GONE);
        filterButton.setVisibility(View.GONE);

        // A missing extra becomes an empty list, so the adapter and the loops below never see
        // null.
        matches = getIntent().getParcelableArrayListExtra("MenuScanMatches");
        if (matches == null) {
            matches = new ArrayList<>();
        }
        backgroundFile = (File) getIntent().getSerializableExtra("high_res_image");

        // Each line with the average rating of the wine it names ("-" while unrated).
        wineListView.setAdapter(new ArrayAdapter<MenuScanMatch>(this, android.R.layout.simple_list_item_2, android.R.id.text1, matches) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getText());
                Float rating = getItem(position).getRating();
                ((TextView) view.findViewById(android.R.id.text2)).setText(rating == null ? null : rating > 0 ? String.format(java.util.Locale.getDefault(), "%.1f", rating) : "-");
                return view;
            }
        });
        WineListItemClickListener pick = new WineListItemClickListener(this);
        // showPicked runs after the shared listener, so it reads the selection that listener
        // leaves behind.
        wineListView.setOnItemClickListener((parent, view, position, id) -> {
            pick.onItemClick(parent, view, position, id);
            showPicked();
        });
        previousButton.setOnClickListener(v -> selectMatch(-1));
        nextButton.setOnClickListener(v -> selectMatch(1));
        actionButton.setOnClickListener(v -> {
            // A line without a vintage opens nothing.
            if (selectedMatch != null && selectedMatch.getVintage() != null) {
                openVintageDetails(selectedMatch.getVintage().getId(), "wine list");
            }
        });
        // Panel and Show wine stay hidden until a picked line names a wine.
        setListVisible(false);
        // Posting runs the task after the list has been laid out.
        wineListView.post(new WineListResultTask(this, 1));
        loadBestReviews();
    }

    /** Asks the backend for the best reviews of the matched vintages. */
    public void loadBestReviews() {
        // Builds a comma-separated id list from the lines that have a vintage. For vintages 11,
        // none and 42 it sends "11,42", and repeated vintages are sent repeatedly.
        StringBuilder ids = new StringBuilder();
        for (MenuScanMatch match : matches) {
            if (match.getVintage() != null) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(match.getVintage().getId());
            }
        }
        // With no matched vintage no request is made, so reviewsByVintageId stays as it is.
        if (ids.length() > 0) {
            SoltatorSession.getInstance().getRestInterface().getBestReviewsForVintages(ids.toString(), 1)
                    .enqueue(new WineListReviewsCallback(this));
        }
    }

    /** Picks the nearest matched line with a vintage before (-1) or after (1) the picked one. */
    public void selectMatch(int direction) {
        // Steps from the current position, skipping lines without a vintage. From position 2 going
        // forward with no vintage at 3, it clicks 4. At either end of the list nothing happens and
        // the selection stays.
        for (int i = selectedPosition + direction; i >= 0 && i < matches.size(); i += direction) {
            if (matches.get(i).getVintage() != null) {
                // Going through performItemClick runs the same listener as a tap, including
                // showPicked.
                wineListView.performItemClick(wineListView, i, i);
                return;
            }
        }
    }

    /**
     * The picked line's wine by name in the panel, with its best reviews (each opening its author), which the
     * expand task opens if shut; a line that matched no wine hides the panel.
     */
    public void showPicked() {
        Vintage vintage = selectedMatch != null ? selectedMatch.getVintage() : null;
        wineNameText.setText(vintage != null ? vintage.getName() : null);
        setListVisible(vintage != null);
        List<ReviewBackend> reviews = vintage != null ? reviewsByVintageId.get(vintage.getId()) : null;
        // Old rows are cleared first, so a line with no reviews shows an empty panel rather than
        // the last wine's reviews.
        reviewsView.removeAllViews();
        if (reviews != null && !reviews.isEmpty()) {
            for (ReviewBackend review : reviews) {
                View row = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, reviewsView, false);
                ((TextView) row.findViewById(android.R.id.text1)).setText(review.user != null ? review.user.getAlias() : null);
                ((TextView) row.findViewById(android.R.id.text2)).setText(review.getNote());
                row.setOnClickListener(new WineListUserClickListener(this, review));
                reviewsView.addView(row);
            }
            // The panel is expanded only when reviews exist; a wine without reviews shows the
            // panel shut.
            if (!expandablePanel.isExpanded()) {
                // Here vintage is not null, since reviews were only looked up for a non-null
                // vintage.
                wineListView.post(new WineListExpandTask(this, vintage.getId()));
            }
        }
    }

    /** The panel and its Show wine, while the picked line names a wine. */
    public void setListVisible(boolean visible) {
        expandablePanel.setVisibility(visible ? View.VISIBLE : View.GONE);
        actionButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Static form taking the activity, used like the instance setters to toggle a button.
     */
    public static void setPreviousEnabled(WineListResultActivity activity, boolean enabled) {
        activity.previousButton.setEnabled(enabled);
    }

    public void setNextEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
    }

    public void setSearchEnabled(boolean enabled) {
        searchButton.setEnabled(enabled);
    }

    public static void setFilterEnabled(WineListResultActivity activity, boolean enabled) {
        activity.filterButton.setEnabled(enabled);
    }

    /**
     * Opens the vintage page with the id and a source label in the VINTAGE_ID and source extras.
     */
    public void openVintageDetails(long vintageId, String source) {
        Intent intent = new Intent(this, VintageDetailsActivity.class);
        intent.putExtra("VINTAGE_ID", vintageId);
        intent.putExtra("source", source);
        startActivity(intent);
    }

    /**
     * Passes the wine name as the source label; a null name stays null.
     */
    public void openVintage(long vintageId, CharSequence wineName) {
        openVintageDetails(vintageId, wineName != null ? wineName.toString() : null);
    }

    @Override
    public void onJsonResponse(JSONObject json, boolean cachedByCritter) {
    }
}
