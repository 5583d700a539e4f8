/*
 * Lays out the user's own page of one subject, with the wording, filters and data loading coming
 * from subclasses. onCreate reads the subject and its extras, binds the views, sets the explore
 * and search labels, and wires three clicks to PreferenceProfileClickListener with different
 * action codes. Every onResume asks the subclass to refreshView when a subject is known, and the
 * subclass fills the screen through the show and load helpers here. getPriceRange turns the
 * market's user price range into a BottleItem for exploring.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Ranking;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.callbacks.PreferenceProfileClickListener;
import app.elbevik.PageInfo;
import app.elbevik.WineRatingInfo;
import app.market.sections.MarketBand;
import app.support2.ImageUrls;
import app.wine.FilterCategory;
import io.AnalyticsTracker;
import items.BottleItem;

/**
 * The user's own page of a wine style or region ("object_id"): their rating of it and its rank,
 * their latest ratings of its wines, what it is, and the way to explore its wines.
 */
public abstract class PreferenceProfileDetailBaseActivity extends BaseActivity {
    /**
     * Stays 0 when the extra is missing, and onResume then skips refreshing.
     */
    public long objectId;
    /** The user's rating of the subject. */
    public WineRatingInfo profileListener;
    public PageInfo pageInfo;
    public TypeOf typeOf;

    public TextView titleView;
    public TextView explanationView;
    public TextView ratingView;
    public TextView xRatedView;
    public TextView countryRankView;
    public TextView friendsRankView;
    public ImageView regionFlagView;
    public TextView regionCountryView;
    public ImageView exploreImageView;
    public LinearLayout ratingsView;
    public View seeAllView;

    public abstract FilterCategory getExploreFilter();

    public abstract void setExploreVisible(boolean visible);

    /** Shows the user's ratings of the subject again. */
    public abstract void refreshView();

    /** Explores the subject's wines in the user's price range. */
    public abstract void updateLayout();

    public abstract String getExploreTitle();

    public abstract String getXRatedText(int rank);

    public abstract String getNotYetRatedText();

    public abstract ObjectTypeId getObjectType();

    /** The rating list's filter of the subject. */
    public abstract HashMap<FilterCategory, ArrayList<String>> getAttributeMap();

    public abstract int getSearchLabelRes();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preference_profile_detail);
        // Checked for null because this method sets no toolbar of its own.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        objectId = getIntent().getLongExtra("object_id", 0L);
        // Both are null when the extras were not passed.
        pageInfo = (PageInfo) getIntent().getSerializableExtra("page_info");
        typeOf = (TypeOf) getIntent().getSerializableExtra("type_of");
        titleView = findViewById(R.id.title);
        explanationView = findViewById(R.id.description);
        ratingView = findViewById(R.id.rating);
        xRatedView = findViewById(R.id.rank);
        countryRankView = findViewById(R.id.rank_left_box);
        friendsRankView = findViewById(R.id.rank_right_box);
        regionFlagView = findViewById(R.id.region_flag_country);
        regionCountryView = findViewById(R.id.region_country);
        exploreImageView = findViewById(R.id.background);
        ratingsView = findViewById(R.id.ratings_container);
        seeAllView = findViewById(R.id.show_all);
        ((TextView) findViewById(R.id.explore)).setText(getExploreTitle());
        ((TextView) findViewById(R.id.search)).setText(getSearchLabelRes());
        // Hidden until showExplanation receives non-empty text.
        explanationView.setVisibility(View.GONE);
        // One listener class serves all three views; its second argument (0, 1 or 5) tells it
        // which of the page's actions was clicked.
        seeAllView.setOnClickListener(new PreferenceProfileClickListener(this, 0));
        findViewById(R.id.search).setOnClickListener(new PreferenceProfileClickListener(this, 1));
        findViewById(R.id.explore).setOnClickListener(new PreferenceProfileClickListener(this, 5));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume so ratings made on other screens show on return; a page
        // without a subject is left as is.
        if (objectId != 0) {
            refreshView();
        }
    }

    /** What kind of subject the taste search of this page is about. */
    public FilterCategory getSearchType() {
        return getExploreFilter();
    }

    public void trackEvent(int action) {
        // getObjectType must not return null here, since its name() is logged as the page.
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.PROFILE_TASTE_ACTION, "Page", getObjectType().name(), "Action", action);
    }

    /** The user's price range, from the wines they rated or scanned lately. */
    public BottleItem getPriceRange() {
        PriceRange range = MarketBand.getUserPriceRange();
        // With no range, or a range without bounds, both ends are null rather than 0.
        if (range == null || range.price_range == null) {
            return new BottleItem(null, null);
        }
        // The bounds are cast to float, e.g. 10 and 25 become 10.0f and 25.0f.
        return new BottleItem((float) range.price_range.minimum, (float) range.price_range.maximum);
    }

    /** The user's latest ratings of the subject's wines. */
    public void showRatings(List<UserVintage> userVintages) {
        // Emptied first, so each call replaces the rows rather than adding to them.
        ratingsView.removeAllViews();
        for (UserVintage userVintage : userVintages) {
            TextView row = new TextView(this);
            String name = userVintage.getLocal_vintage() != null ? userVintage.getLocal_vintage().getName() : null;
            Float rating = userVintage.getLocal_review() != null ? userVintage.getLocal_review().getRating() : null;
            // A wine named Rioja rated 3.5 reads "Rioja  3.5"; without a rating only the name
            // shows, and a missing vintage puts "null" before a rating.
            row.setText(rating != null ? String.format(Locale.getDefault(), "%s  %.1f", name, rating) : name);
            ratingsView.addView(row);
        }
    }

    public void showRating(float rating, int ratingsCount) {
        // A rating of 3.86 from 12 ratings shows "3.9 (12)"; the decimal sign follows the device
        // locale.
        ratingView.setText(String.format(Locale.getDefault(), "%.1f (%d)", rating, ratingsCount));
    }

    public void showSeeAllRatings(int ratingsCount) {
        seeAllView.setVisibility(View.VISIBLE);
    }

    public void hideSeeAll() {
        seeAllView.setVisibility(View.GONE);
    }

    /** The subject's place among the user's best rated ones (0: not rated yet). */
    public void showXRated(int rank) {
        // Any rank of 0 or below shows the not-yet-rated text.
        xRatedView.setText(rank > 0 ? getXRatedText(rank) : getNotYetRatedText());
    }

    public void showRankings(Ranking country, Ranking friends) {
        // Each rank is set only when present; a missing one keeps whatever the view already shows.
        if (country != null && country.getCurrent_rank() != null) {
            countryRankView.setText(String.valueOf(country.getCurrent_rank()));
        }
        if (friends != null && friends.getCurrent_rank() != null) {
            friendsRankView.setText(String.valueOf(friends.getCurrent_rank()));
        }
    }

    public void loadExploreImage(String url) {
        // The URL goes through ImageUrls.resolve first, and the picture is scaled and cropped to
        // fill the view.
        Picasso.get().load(ImageUrls.resolve(url)).fit().centerCrop().into(exploreImageView);
    }

    public void showExplanation(String text) {
        // Null or empty text leaves the view as it was, hidden unless an earlier call showed it.
        if (!TextUtils.isEmpty(text)) {
            explanationView.setText(text);
            explanationView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
