/*
 * Shows the page of one subject whose kind, name lookup and content loading come from subclasses.
 * onCreate builds a composite list of ten rows and sections in a fixed order, then settles
 * objectId from the "object_id" extra or, failing that, from the link path matched against
 * getPathPattern and passed to openByName. With no id it hands over to onInvalidObject and closes;
 * otherwise loadContent fills the page and loadWines asks the explore service for the subject's
 * ten best rated wines. Sections and subclasses reach the views and the adapter through the public
 * fields.
 */
package com.soltator.elbevik.activities;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.R;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.BubblesTextureView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.adapter.CompositeAdapter;
import app.callbacks.ExploreMatchesCallback;
import app.elbevik.WineRatingInfo;
import app.listeners.AppBarOffsetListener;
import app.wine.ui.GrapeFactRow;
import app.wine.ui.RegionFactRow;
import app.wine.ui.TopListAdapter;
import rows.FoodFactRow;
import rows.WineStyleFactsRow;
import rows.WineStyleRelatedRow;
import sections.GrapesSection;
import sections.RegionsSection;
import sections.WineListSection;
import sections.WineryStatsSection;

/**
 * The page of a wine style, region or grape ("object_id", or a web link naming it): a header
 * picture with its name, then its summary, facts, related pages, top lists and top wines.
 */
public abstract class PageDetailBaseActivity extends BaseActivity {
    /**
     * 0 means no subject; it is set from the extra or by openByName during onCreate.
     */
    public long objectId;

    public Toolbar toolbar;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView backgroundImageView;
    public BubblesTextureView bubblesView;
    public RecyclerView recyclerView;
    public CompositeAdapter adapter;

    /** The user's own rating of the page's subject. */
    public WineRatingInfo sectionListener;
    public WineStyleFactsRow summaryListener;
    public RegionFactRow tabListener;
    public GrapeFactRow priceListener;
    public FoodFactRow reviewsListener;
    public WineStyleRelatedRow infoListener;
    public TopListAdapter footerListener;
    public RegionsSection regionsSection;
    public WineryStatsSection statisticsSection;
    public GrapesSection grapesSection;
    public WineListSection winesSection;

    /** Finds the subject by the name in a web link and sets objectId. */
    public abstract void openByName(String seoName);

    public abstract ObjectTypeId getObjectType();

    /** The title of the top wines. */
    public abstract String getSectionName();

    /** Fills the page from the stored subject. */
    public abstract void loadContent();

    /** No subject found: the browser of its kind opens instead. */
    public abstract void onInvalidObject();

    /** The path of the subject's web link, with its name as the group. */
    public abstract String getPathPattern();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_detail);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        titleView = findViewById(R.id.title);
        subtitleView = findViewById(R.id.subtitle);
        backgroundImageView = findViewById(R.id.background);
        bubblesView = findViewById(R.id.bubbles);
        ((AppBarLayout) findViewById(R.id.app_bar)).addOnOffsetChangedListener(new AppBarOffsetListener(this));

        // Every row and section is built on the one composite adapter, so they all feed the same
        // list.
        adapter = new CompositeAdapter();
        summaryListener = new WineStyleFactsRow(adapter);
        tabListener = new RegionFactRow(adapter);
        priceListener = new GrapeFactRow(adapter);
        reviewsListener = new FoodFactRow(adapter);
        infoListener = new WineStyleRelatedRow(adapter);
        regionsSection = new RegionsSection(adapter);
        statisticsSection = new WineryStatsSection(adapter);
        grapesSection = new GrapesSection(adapter);
        footerListener = new TopListAdapter(adapter);
        winesSection = new WineListSection(adapter, this);
        // The add order is the display order on the page; reordering these lines reorders the
        // sections.
        adapter.adapters.add(summaryListener);
        adapter.adapters.add(tabListener);
        adapter.adapters.add(priceListener);
        adapter.adapters.add(reviewsListener);
        adapter.adapters.add(infoListener);
        adapter.adapters.add(regionsSection);
        adapter.adapters.add(statisticsSection);
        adapter.adapters.add(grapesSection);
        adapter.adapters.add(footerListener);
        adapter.adapters.add(winesSection);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The extra wins: the link is only read when the extra is missing or 0.
        objectId = getIntent().getLongExtra("object_id", 0L);
        Uri data = getIntent().getData();
        if (objectId == 0 && data != null && data.getPath() != null) {
            // matches() needs the whole path to fit the pattern, and group 1 must capture the
            // name; a partial match leaves objectId at 0.
            Matcher matcher = Pattern.compile(getPathPattern()).matcher(data.getPath());
            if (matcher.matches()) {
                openByName(matcher.group(1));
            }
        }
        // openByName must set objectId before it returns, because the check happens right after;
        // anything slower ends in onInvalidObject.
        if (objectId == 0) {
            onInvalidObject();
            supportFinishAfterTransition();
            return;
        }
        loadContent();
        // loadContent may itself close the page, in which case no wine request is made.
        if (!isFinishing()) {
            loadWines();
        }
    }

    /** The best rated wines of the subject. */
    public void loadWines() {
        String filter;
        // REGION gives region_ids[], GRAPE gives grape_ids[], and every other kind, null included,
        // gives wine_style_ids[]; equals is called on the constant, so a null kind cannot throw
        // here.
        if (ObjectTypeId.REGION.equals(getObjectType())) {
            filter = "region_ids[]";
        } else if (ObjectTypeId.GRAPE.equals(getObjectType())) {
            filter = "grape_ids[]";
        } else {
            filter = "wine_style_ids[]";
        }
        // For a region with id 42 the path is
        // "vintages/_explore?order_by=ratings_average&order=desc&region_ids[]=42", sent with 10,
        // and the answer goes to ExploreMatchesCallback.
        SoltatorSession.getInstance().getRestInterface()
                .explore("vintages/_explore?order_by=ratings_average&order=desc&" + filter + "=" + objectId, 10)
                .enqueue(new ExploreMatchesCallback(this));
    }

    /** Where the page's wines are opened from, for tracking. */
    public String getSource() {
        return getSectionName();
    }

    /**
     * The flag is drawn at the start of the subtitle; passing null removes any earlier flag.
     */
    public void setTitles(String title, String subtitle, Drawable flag) {
        titleView.setText(title);
        subtitleView.setText(subtitle);
        subtitleView.setCompoundDrawablesRelativeWithIntrinsicBounds(flag, null, null, null);
        toolbar.setTitle(title);
        toolbar.setSubtitle(subtitle);
    }

    /** The body icon of a white (or sparkling, dessert) style. */
    public Integer getWhiteBodyIcon(Integer body) {
        // Only whether body is known matters: every non-null value yields the same icon, null
        // yields none.
        return body != null ? R.drawable.ic_body_white : null;
    }

    /** The body icon of a red (or rosé, fortified) style. */
    public Integer getRedBodyIcon(Integer body) {
        return body != null ? R.drawable.ic_body_red : null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes with the exit transition rather than opening a parent screen.
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
