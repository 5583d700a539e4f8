/*
 * Lets the user replace the wine matched to a scan. onCreate binds the views and reads the user
 * vintage and label scan from the local database by the ids passed in. It shows the label picture,
 * then asks the backend for the current winery's wines. A submitted search asks for matching
 * vintages instead. Both replies go to callbacks that are given this activity, and list taps go to
 * WineChangeItemClickListener. When the year picker returns OK on SELECT_VINTAGE_REQUEST and a
 * vintage is set, its wine id is added to that reply and the screen closes with it.
 */
package com.soltator.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.SearchWines;
import com.soltator.retrofit.SoltatorSession;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.database.DaoOpenHelper;
import app.feed.SearchWineAdapter;
import app.feed.SectionedAdapter;
import app.listeners.InjectableChangeWineActivity;
import app.listeners.VintageListCallback;
import app.listeners.WineChangeItemClickListener;
import app.listeners.WineListCallback;
import app.support2.SessionUtils;
import io.AnalyticsTracker;
import soltator.web.app.R;

/**
 * Picks the right wine for a scan that matched the wrong one (or none): the other wines of the same
 * winery first, then any wine found by a search. The picked wine (and year) goes back to the
 * caller as the result.
 */
public class WineListForChangeWine extends InjectableChangeWineActivity {
    /**
     * onActivityResult accepts only this request code, so whatever starts the year picker must use
     * it.
     */
    public static final int SELECT_VINTAGE_REQUEST = 2;

    public AnalyticsTracker tracker;
    public UserVintage userVintage;
    public LabelScan labelScan;
    public Vintage vintage;
    public Long wineId;
    public String sourceScreen;

    public ImageView imageView;
    public SearchView searchView;
    public ListView wineListView;
    public ListView listView;
    public View listHeaderView;
    public TextView emptyTextView;
    public View progressBar;
    public View progressView;
    public View errorLayout;
    public View errorView;
    public TextView errorTitleText;
    public TextView errorTitle;
    public TextView errorDescriptionText;
    public TextView errorDescription;

    public SectionedAdapter sectionedAdapter;
    public SearchWineAdapter wineAdapter;
    public final List<Map.Entry<WineType, List<SearchWines>>> sortedWineTypes = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_list_for_change_wine);
        setSupportActionBar(findViewById(R.id.toolbar));
        sourceScreen = getIntent().getStringExtra("from");
        imageView = findViewById(R.id.label_image);
        searchView = findViewById(R.id.search_view);
        wineListView = findViewById(R.id.list);
        // Both fields of each pair name the same view, so a change made through either name shows
        // on the same widget.
        listView = wineListView;
        emptyTextView = findViewById(R.id.empty_text);
        progressBar = findViewById(R.id.progress_bar);
        progressView = progressBar;
        errorLayout = findViewById(R.id.error_layout);
        errorView = errorLayout;
        errorTitleText = findViewById(R.id.error_title);
        errorTitle = errorTitleText;
        errorDescriptionText = findViewById(R.id.error_description);
        errorDescription = errorDescriptionText;
        // The header is inflated against the list for its layout params but not attached;
        // addHeaderView with isSelectable false keeps it unclickable. Because a ListView counts
        // headers in click positions, the first wine row arrives as position 1.
        listHeaderView = getLayoutInflater().inflate(R.layout.change_wine_list_header, wineListView, false);
        wineListView.addHeaderView(listHeaderView, null, false);
        wineListView.setOnItemClickListener(new WineChangeItemClickListener(this));

        // 0 is the default for a missing extra, so an id of 0 is treated as no user vintage.
        long localUserVintageId = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0L);
        if (localUserVintageId != 0L) {
            userVintage = DaoOpenHelper.getUserVintageDao().load(localUserVintageId);
        }
        // An explicit label id wins over the user vintage's own label scan; with neither,
        // labelScan stays null.
        long localLabelId = getIntent().getLongExtra("local_label_id", 0L);
        if (localLabelId != 0L) {
            labelScan = DaoOpenHelper.getLabelScanDao().load(localLabelId);
        } else if (userVintage != null) {
            labelScan = userVintage.getLabelScan();
        }
        // The picture is shown only for a user vintage whose image URI is not null.
        Uri labelUri = userVintage != null ? SessionUtils.getImageUri(userVintage) : null;
        if (labelUri != null) {
            Picasso.get().load(labelUri).into(imageView);
            imageView.setOnClickListener(new ShowImageClickListener(this, labelUri));
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to SearchView's default handling; only a submitted
                // query searches.
                return false;
            }
        });
        loadWineryWines();
    }

    /** The other wines of the winery of the wine being changed. */
    public void loadWineryWines() {
        // The user vintage's vintage wins, even when it is null: a user vintage without a local
        // vintage does not fall back to the label scan. The winery id is then null, and the
        // spinner is hidden with no request.
        Vintage current = userVintage != null ? userVintage.getLocal_vintage() : labelScan != null ? labelScan.getVintage() : null;
        Long wineryId = current != null && current.getLocal_wine() != null ? current.getLocal_wine().getWinery_id() : null;
        if (wineryId == null) {
            progressBar.setVisibility(View.GONE);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // WineListCallback receives this activity to fill the list when the reply arrives.
        SoltatorSession.getInstance().getRestInterface().getWineryWines(wineryId, true, null)
                .enqueue(new WineListCallback(this));
    }

    /** Wines found by the typed words. */
    public void search(String query) {
        // An error left by an earlier request is hidden before the new one starts.
        errorLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        SoltatorSession.getInstance().getRestInterface().findVintages(query)
                .enqueue(new VintageListCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The year picked for the chosen wine completes the result.
        if (requestCode == SELECT_VINTAGE_REQUEST && resultCode == RESULT_OK && data != null && vintage != null) {
            data.putExtra("wine_id", vintage.getWine_id());
            setResult(RESULT_OK, data);
            // Closes after any running shared-element transition, carrying the picker's extras
            // plus wine_id.
            supportFinishAfterTransition();
        }
    }

    @Override
    public void onJsonResponse(JSONObject json, boolean cachedByCritter) {
    }
}
