/*
 * Builds the full-screen flurp screen: a static snapshot as background, a ViewPager of
 * FlurpFragment cards with a page indicator, and an animator that brings the cards in. The cards
 * come from three lists in the intent that getItem reads at the same position, so the challenge
 * and type lists must be at least as long as the adventure list, which alone sets the page count.
 * Touches are consumed until a collapse callback makes the container visible, and scrolling is
 * watched by FlurpScrollListener together with the pager and indicator.
 */
package com.soltator.wine_adventure.activities;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.viewpagerindicator.CirclePageIndicator;
import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.fragments.FlurpFragment;
import com.soltator.wine_adventure.models.FlurpType;

import java.util.ArrayList;

import adventure.FlurpController;

import app.adventure.ui.FlurpCollapseListener;
import app.adventure.ui.FlurpScrollListener;
import app.adventure.ui.PaddingAnimatorListener;
import app.adventure.ui.TouchConsumer;
import tasks.CompletionCallback;

/**
 * Shows the adventure cards (flurps) over a snapshot of the screen that opened it. The cards slide
 * up from the bottom; scrolling them back down closes the screen.
 */
public class FlurpActivity extends AppCompatActivity {

    /** Snapshot of the opening screen, set by FlurpLaunchTask before the start. */
    public static Bitmap backgroundBitmap;

    public ScrollView scrollView;

    public View container;

    /** Scroll distance past which the screen closes; 0 until the cards have slid in. */
    public int dismissScrollThreshold;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flurp);
        ImageView background = findViewById(R.id.flurp_background);
        // Without a snapshot the image view keeps whatever the layout gives it.
        if (backgroundBitmap != null) {
            background.setImageBitmap(backgroundBitmap);
        }
        container = findViewById(R.id.flurp_container);
        scrollView = findViewById(R.id.flurp_scroll);
        ViewPager viewPager = findViewById(R.id.flurp_pager);
        CirclePageIndicator indicator = findViewById(R.id.flurp_indicator);
        // one card a progressed adventure, about its challenge (FlurpLaunchTask's extras)
        ArrayList<UserAdventure> adventures = (ArrayList<UserAdventure>) getIntent().getSerializableExtra("ARG_WINE_USER_ADVENTURE");
        // Read by position in getItem, so this list must line up one to one with the adventures
        // list.
        ArrayList<Challenge> challenges = (ArrayList<Challenge>) getIntent().getSerializableExtra("ARG_CHALLENGE");
        // An explicit "flurp types" extra wins; only without it are the types derived from the
        // adventures by FlurpController.
        ArrayList<FlurpType> flurpTypes = getIntent().hasExtra("flurp types")
                ? (ArrayList<FlurpType>) getIntent().getSerializableExtra("flurp types") : FlurpController.getFlurpTypes(adventures);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible card is resumed; the state
        // adapter may destroy off-screen cards and call getItem again when they come back.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return adventures.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Index and total go into the card so it knows its place among the cards.
                return FlurpFragment.newInstance(adventures.get(position), challenges.get(position), flurpTypes.get(position), position, adventures.size());
            }
        });
        // The indicator is bound after the adapter is set, because CirclePageIndicator needs a
        // pager that already has an adapter.
        indicator.setViewPager(viewPager);
        // The close button takes the same path as the system back key.
        findViewById(R.id.flurp_close).setOnClickListener(v -> onBackPressed());

        // Touches are held back until the cards are in place.
        scrollView.setOnTouchListener(TouchConsumer.INSTANCE);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new FlurpScrollListener(this, viewPager, indicator));

        int height = getResources().getDisplayMetrics().heightPixels;
        // The animated value runs from the full screen height down to a third of it; on a
        // 1920-pixel-high display it goes from 1920 to 640.
        ValueAnimator animator = ValueAnimator.ofInt(height, height / 3);
        // Receives every intermediate value of the animator.
        animator.addUpdateListener(new PaddingAnimatorListener(this, 0));
        animator.addListener(new FlurpCollapseListener(this, new CompletionCallback() {
            @Override
            public void onComplete() {
                container.setVisibility(View.VISIBLE);
            }
        }));
        animator.start();
    }
}
