/*
 * Shows a popup that explains a wine's match percentage for the user. onCreate reads the
 * percentage, wine id, vintage id and checkout price from the intent, and finishes if no
 * percentage was passed. Otherwise it installs staged enter and return window transitions, picks
 * the title and chip colors from the percentage band, and wires up the two feedback buttons. A
 * result with the feedback request code swaps the popup into its thanks state through
 * showThanksFeedback.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.transition.Explode;
import android.transition.Fade;
import android.transition.TransitionSet;
import android.transition.Visibility;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.models.ColorSet;

import app.listeners.ExplainMatchClickListener;
import app.listeners.MatchFeedbackClickListener;
import app.listeners.SignalClickListener;
import transitions.PopupTransition;

import java.util.HashMap;

import soltator.web.app.R;

public class ExplainMatchForYouActivity extends BaseActivity {
    public TextView titleView;
    public TextView messageView;
    public Chip matchChip;
    /**
     * The views that are hidden or shown by the insufficient-rating branch and by
     * showThanksFeedback are kept in fields so both can reach them after onCreate.
     */
    public View stardustView;
    public View mysteryIconView;
    public TextView positiveView;
    public TextView negativeView;
    public View preferencesView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only this request code switches to the thanks state, and that result is not passed on to
        // the base class.
        if (requestCode == 9003) {
            // Feedback "Thanks"
            showThanksFeedback();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.explain_match_for_you);
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        mysteryIconView = findViewById(R.id.mystery_icon);
        stardustView = findViewById(R.id.stardust);
        preferencesView = findViewById(R.id.preferences);
        Button goToTasteProfileButton = findViewById(R.id.go_to_your_taste_profile);
        matchChip = findViewById(R.id.match_for_you_value);
        // Background taps and the taste profile button share one listener class, told apart by the
        // int passed in: 0 here, 1 for the button.
        findViewById(R.id.root).setOnClickListener(new ExplainMatchClickListener(this, 0));
        positiveView = findViewById(R.id.positive);
        negativeView = findViewById(R.id.negative);
        MatchPercentage matchPercentage = (MatchPercentage) getIntent().getSerializableExtra("match_percentage");
        long wineId = getIntent().getLongExtra("wine_id", 0);
        long vintageId = getIntent().getLongExtra("VINTAGE_ID", 0);
        CheckoutPrice checkoutPrice = (CheckoutPrice) getIntent().getSerializableExtra("checkout_price");

        // Checked before any transition or text is set up, since everything below reads the
        // percentage; the wine and vintage ids default to 0, and the checkout price may be null.
        if (matchPercentage == null) {
            supportFinishAfterTransition();

            return;
        }

        // Within the 400 ms set, the background pops first on an anticipate-overshoot curve, the
        // negative button follows after 200 ms, and the positive button and fading header come
        // after 400 ms.
        TransitionSet enterTransitionSet = new TransitionSet();
        enterTransitionSet.setDuration(400);
        Visibility bgTransition = new PopupTransition();

        bgTransition.addTarget(R.id.popup_background);
        bgTransition.setInterpolator(new AnticipateOvershootInterpolator());

        enterTransitionSet.addTransition(bgTransition);

        Visibility chooseRatingTransition = new PopupTransition();

        chooseRatingTransition.addTarget(R.id.positive);
        chooseRatingTransition.setStartDelay(400);
        chooseRatingTransition.setInterpolator(new OvershootInterpolator());

        enterTransitionSet.addTransition(chooseRatingTransition);

        Visibility skipTransition = new PopupTransition();

        skipTransition.addTarget(R.id.negative);
        skipTransition.setStartDelay(200);
        skipTransition.setInterpolator(new OvershootInterpolator());

        enterTransitionSet.addTransition(skipTransition);

        Fade headerFadeTransition = new Fade();

        headerFadeTransition.addTarget(R.id.title);
        headerFadeTransition.addTarget(R.id.message);
        headerFadeTransition.addTarget(R.id.go_to_your_taste_profile);
        headerFadeTransition.addTarget(R.id.stardust);
        headerFadeTransition.addTarget(R.id.match_for_you_value);
        headerFadeTransition.addTarget(R.id.mystery_icon);
        headerFadeTransition.setStartDelay(400);

        enterTransitionSet.addTransition(headerFadeTransition);

        getWindow().setEnterTransition(enterTransitionSet);

        // On return the background collapses on an accelerating curve, the header fades out and
        // both buttons fly outward through Explode.
        TransitionSet returnTransitionSet = new TransitionSet();
        Visibility bgReturnTransition = new PopupTransition(PopupTransition.MODE_OUT);

        bgReturnTransition.addTarget(R.id.popup_background);
        bgReturnTransition.setInterpolator(new AccelerateInterpolator());

        returnTransitionSet.addTransition(bgReturnTransition);

        Fade headerFadeTransitionOut = new Fade(Fade.OUT);

        headerFadeTransitionOut.addTarget(R.id.title);
        headerFadeTransitionOut.addTarget(R.id.message);
        headerFadeTransitionOut.addTarget(R.id.go_to_your_taste_profile);
        headerFadeTransitionOut.addTarget(R.id.stardust);
        headerFadeTransitionOut.addTarget(R.id.match_for_you_value);
        headerFadeTransitionOut.addTarget(R.id.mystery_icon);
        returnTransitionSet.addTransition(headerFadeTransitionOut);

        Fade goToYourTasteFadeTransition = new Fade(Fade.OUT);
        goToYourTasteFadeTransition.addTarget(R.id.go_to_your_taste_profile);
        returnTransitionSet.addTransition(goToYourTasteFadeTransition);

        Explode buttonsExplode = new Explode();
        buttonsExplode.addTarget(R.id.positive);
        buttonsExplode.addTarget(R.id.negative);

        returnTransitionSet.addTransition(buttonsExplode);

        getWindow().setReturnTransition(returnTransitionSet);

        matchChip.setText(getString(R.string.x_percent, matchPercentage.matchPercentage));

        // The taste profile button is made visible for every status except INSUFFICIENT_RATING,
        // which keeps the layout's own visibility.
        if (!MatchPercentage.Status.INSUFFICIENT_RATING.equals(matchPercentage.status)) {
            goToTasteProfileButton.setVisibility(View.VISIBLE);
        }

        goToTasteProfileButton.setOnClickListener(new ExplainMatchClickListener(this, 1));

        // Checked top-down: an insufficient rating overrides any percentage and hides the chip and
        // both buttons; otherwise 70 or more gives CASH, at least 40 but under 70 gives CORK, and
        // anything lower gives RUBY, so 55 lands in CORK.
        if (MatchPercentage.Status.INSUFFICIENT_RATING.equals(matchPercentage.status)) {
            titleView.setText(R.string.you_are_a_mystery_to_us);
            messageView.setText(R.string.we_dont_know_your_taste_yet);
            matchChip.setVisibility(View.INVISIBLE);
            mysteryIconView.setVisibility(View.VISIBLE);
            positiveView.setVisibility(View.INVISIBLE);
            negativeView.setVisibility(View.INVISIBLE);
        } else if (matchPercentage.matchPercentage >= 70) {
            applyColorSet(ColorSet.CASH);
            titleView.setText(R.string.thats_a_great_match);
        } else if (matchPercentage.matchPercentage >= 40) {
            applyColorSet(ColorSet.CORK);
            titleView.setText(R.string.not_your_perfect_match_but_worth_tasting);
        } else {
            applyColorSet(ColorSet.RUBY);
            titleView.setText(R.string.unlikely_your_thing_maybe_just_a_sip);
        }

        // Both listeners get the wine id and this one-entry map holding the percentage; the
        // negative one also gets the vintage id and checkout price.
        HashMap<String, MatchPercentage> data = new HashMap();

        data.put("match_percentage", matchPercentage);

        positiveView.setOnClickListener(new MatchFeedbackClickListener(this, wineId, data, matchPercentage));
        negativeView.setOnClickListener(new SignalClickListener(this, wineId, data, vintageId, checkoutPrice, matchPercentage));
    }

    /**
     * Hides the chip, mystery icon, stardust and both feedback buttons and reveals the preferences
     * view, changing visibility directly with no transition.
     */
    public final void showThanksFeedback() {
        mysteryIconView.setVisibility(View.INVISIBLE);
        matchChip.setVisibility(View.INVISIBLE);
        stardustView.setVisibility(View.INVISIBLE);
        preferencesView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.thanks_for_your_feedback);
        messageView.setText(R.string.your_soltator_experience_personalized);
        positiveView.setVisibility(View.INVISIBLE);
        negativeView.setVisibility(View.INVISIBLE);
    }

    /**
     * The chip background takes the bright color resource directly, while the bold resource is
     * first resolved to a color int because setTextColor expects a color value.
     */
    public final void applyColorSet(ColorSet colorSet) {
        matchChip.setChipBackgroundColorResource(colorSet.bright);
        matchChip.setTextColor(androidx.core.content.ContextCompat.getColor(getBaseContext(), colorSet.bold));
    }
}
