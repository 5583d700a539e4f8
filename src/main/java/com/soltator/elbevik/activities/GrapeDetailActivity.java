/*
 * Shows one grape loaded by id from the grape DAO: its name as title and heading, the user's
 * rating or a not-rated text, and an explore button leading to GrapePageDetailActivity for the
 * same id. When the id loads no grape, the activity finishes before any view is bound. The explore
 * button starts hidden, and setExploreVisible is the only code here that changes it. Clicks on the
 * rating view go to a DispatchingClickListener2 given this activity.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.elbevik.R;

import app.click.DispatchingClickListener2;
import app.database.DaoOpenHelper;
import app.elbevik.WineRatingInfo;
import app.nortador.UserPreferenceQueries;

/**
 * The details of a grape ("object_id"): the user's rating of its wines, and the way to its page
 * with its best wines.
 */
public class GrapeDetailActivity extends BaseActivity {
    public static final int defaultZero = 0;

    public long grapeId;
    public Grape grape;
    public View exploreButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grape_detail);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // A missing extra gives 0L, which is loaded like any other id; a null result ends the
        // activity below.
        grapeId = getIntent().getLongExtra("object_id", 0L);
        grape = DaoOpenHelper.getGrapeDao().load(grapeId);
        if (grape == null) {
            // Returning here leaves grape and exploreButton unset, so setExploreVisible relies on
            // onCreate having got past this check.
            supportFinishAfterTransition();
            return;
        }
        setTitle(grape.getName());
        ((TextView) findViewById(R.id.title)).setText(grape.getName());
        WineRatingInfo rating = UserPreferenceQueries.findRatedGrape(CoreApplication.getUserId(), grapeId);
        TextView ratingView = findViewById(R.id.rating);
        // A rating object whose ratingsCount is 0 counts as not rated, so it shows the same text
        // as no rating at all.
        if (rating != null && rating.ratingsCount > 0) {
            // The value is printed with String.valueOf, with no rounding or formatting.
            ratingView.setText(String.valueOf(rating.rating));
        } else {
            ratingView.setText(R.string.you_have_not_rated_this_grape);
        }
        exploreButton = findViewById(R.id.explore);
        exploreButton.setOnClickListener(v -> {
            // The page screen receives the same id under the same "object_id" key.
            Intent intent = new Intent(this, GrapePageDetailActivity.class);
            intent.putExtra("object_id", grapeId);
            startActivity(intent);
        });
        // The button is hidden by default, so another caller must make it visible.
        setExploreVisible(false);
        ratingView.setOnClickListener(new DispatchingClickListener2(this));
    }

    public void setExploreVisible(boolean visible) {
        exploreButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this activity with its transition and does not build a parent
        // stack.
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
