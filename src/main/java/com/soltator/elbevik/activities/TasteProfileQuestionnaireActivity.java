/*
 * Moves through five steps by replacing the single fragment in fragment_container, with
 * currentStep telling which one shows. Each listener callback stores its answer and calls showStep
 * with the next step. The answers live in preferredStyle, alternativeStyles and priceRange, which
 * onSaveInstanceState writes out and onCreate reads back. finishOnboarding turns them into a
 * WinePreferenceForm and sends it only if something was answered; it always marks the campaign
 * done and finishes with RESULT_OK, and Close on step 4 goes through it too.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.elbevik.R;
import com.soltator.elbevik.fragments.TasteProfileQuestionnaireAlternativeStyleFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnaireCompleteFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePreferredStyleFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePriceRangeFragment;
import com.soltator.jsonModels.WinePreferenceForm;
import com.soltator.restmanager.vivinomodels.Range;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;
import com.soltator.retrofit.SoltatorSession;

import java.util.ArrayList;
import java.util.Currency;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;

import app.callbacks.ClickRouter;
import app.listeners.MenuItemActionListener;
import app.nortador.OnboardingHelper;
import app.support2.PreferenceStore;
import app.wine.VisitFrequency;
import app.wine.WineColor;
import io.AnalyticsTracker;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The taste profile questionnaire of the shop onboarding: step 0 asks the preferred style, steps 1
 * and 2 how often the two other styles are drunk, step 3 the price range and step 4 says it is done.
 * The answers go to the user's wine preference profile on the backend (each wine type's share and the
 * price range); the onboarding campaign then counts as completed.
 */
public class TasteProfileQuestionnaireActivity extends BaseActivity implements
        TasteProfileQuestionnairePreferredStyleFragment.OnStyleSelectedListener,
        TasteProfileQuestionnaireAlternativeStyleFragment.AlternativeStyleListener,
        TasteProfileQuestionnairePriceRangeFragment.OnPriceRangeSelectedListener,
        TasteProfileQuestionnaireCompleteFragment.CompleteListener {

    /**
     * Runs 0 to 4; it is set only by showStep or restored state, and supportFinishAfterTransition
     * reads it to tell the last step.
     */
    public int currentStep;
    public WineColor preferredStyle;
    /**
     * Keyed by style, so answering the same style again replaces its frequency.
     */
    public final EnumMap<WineColor, VisitFrequency> alternativeStyles = new EnumMap<>(WineColor.class);
    /** The price range answered, null until it is. */
    public Range priceRange;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taste_profile_questionnaire);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        findViewById(R.id.skip).setOnClickListener(new ClickRouter(this));
        // A fresh start shows step 0 and logs the show event. On recreation the fragment manager
        // restores the shown fragment itself, so only the answers are read back and showStep is
        // not called.
        if (savedInstanceState == null) {
            showStep(0);
            AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_SHOW, "Type", "Questionnaire");
        } else {
            currentStep = savedInstanceState.getInt("current_step", 0);
            preferredStyle = (WineColor) savedInstanceState.getSerializable("preferred_style");
            restoreAnswers(savedInstanceState);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem close = menu.add(Menu.NONE, R.id.close, Menu.NONE, R.string.close);
        close.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        close.setOnMenuItemClickListener(new MenuItemActionListener(this));
        return true;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt("current_step", currentStep);
        outState.putSerializable("preferred_style", preferredStyle);
        outState.putSerializable("alternative_styles", alternativeStyles);
        // Saved only when answered, as two strings, so restoreAnswers knows a range was given by
        // both keys being present.
        if (priceRange != null) {
            outState.putString("price_min", String.valueOf(priceRange.minimum));
            outState.putString("price_max", String.valueOf(priceRange.maximum));
        }
        super.onSaveInstanceState(outState);
    }

    @SuppressWarnings("unchecked")
    private void restoreAnswers(Bundle state) {
        // Only an EnumMap is copied back; any other value leaves the map empty.
        java.io.Serializable styles = state.getSerializable("alternative_styles");
        if (styles instanceof EnumMap) {
            alternativeStyles.putAll((EnumMap<WineColor, VisitFrequency>) styles);
        }
        String min = state.getString("price_min");
        String max = state.getString("price_max");
        // Both bounds are needed; with either one missing, priceRange stays null.
        if (min != null && max != null) {
            priceRange = new Range();
            priceRange.minimum = Integer.parseInt(min);
            priceRange.maximum = Integer.parseInt(max);
        }
    }

    /** The two styles that are not the preferred one, in the order of the style views. */
    public final List<WineColor> otherStyles() {
        // Keeps declaration order, so steps 1 and 2 take index 0 and 1. With no preferred style
        // set, every color is kept.
        List<WineColor> others = new ArrayList<>();
        for (WineColor color : WineColor.values()) {
            if (color != preferredStyle) {
                others.add(color);
            }
        }
        return others;
    }

    public final void showStep(int step) {
        currentStep = step;
        Fragment fragment;
        Bundle arguments = new Bundle();
        if (step == 0) {
            fragment = new TasteProfileQuestionnairePreferredStyleFragment();
        } else if (step < 3) {
            fragment = new TasteProfileQuestionnaireAlternativeStyleFragment();
            // Step 1 asks about the first non-preferred style and step 2 about the second, since
            // the index is step - 1.
            arguments.putSerializable("alternative style", otherStyles().get(step - 1));
            arguments.putInt("position", step);
        } else if (step == 3) {
            fragment = new TasteProfileQuestionnairePriceRangeFragment();
        } else {
            // Any step above 3 shows the completion fragment and hides skip, as nothing is left to
            // skip.
            fragment = new TasteProfileQuestionnaireCompleteFragment();
            // Defaults to true when the launching intent lacks the extra.
            arguments.putBoolean("taste profile", getIntent().getBooleanExtra("taste profile", true));
            findViewById(R.id.skip).setVisibility(android.view.View.GONE);
        }
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    public void onStyleSelected(WineColor wineColor) {
        preferredStyle = wineColor;
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_ACTION, "Type", "Questionnaire", "Action", "Preferred style", "Style", wineColor.name());
        showStep(1);
    }

    @Override
    public void onAlternativeStyleSelected(@NonNull WineColor alternativeStyle, @NonNull VisitFrequency visitFrequency) {
        alternativeStyles.put(alternativeStyle, visitFrequency);
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_ACTION, "Type", "Questionnaire", "Action", "Alternative style", "Style", alternativeStyle.name(), "Frequency", visitFrequency.name());
        // From step 1 this goes to step 2, and from step 2 to the price range at step 3.
        showStep(currentStep + 1);
    }

    @Override
    public void onPriceRangeSelected(int minCents, int maxCents, Currency currency) {
        // The bounds are stored in cents as given; the currency is not kept.
        priceRange = new Range();
        priceRange.minimum = minCents;
        priceRange.maximum = maxCents;
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_ACTION, "Type", "Price range", "Action", "Confirm");
        showStep(4);
    }

    @Override
    public void onContinue() {
        finishOnboarding();
    }

    /** Forgets the style answers given so far. */
    public final void resetAnswers() {
        // The price range answer is kept.
        preferredStyle = null;
        alternativeStyles.clear();
    }

    /** Sends the answers given to the user's wine preference profile and closes the questionnaire as completed. */
    public final void finishOnboarding() {
        WinePreferenceForm form = new WinePreferenceForm();
        // Ratios are built only when a preferred style was picked; otherwise wineTypeRatios stays
        // null and only the price range, if any, is sent.
        if (preferredStyle != null) {
            // the preferred style is all the user drinks, the others as often as they said
            form.wineTypeRatios = new HashMap<>();
            OnboardingHelper.putWineTypeRatio(form.wineTypeRatios, wineType(preferredStyle), 100);
            for (java.util.Map.Entry<WineColor, VisitFrequency> entry : alternativeStyles.entrySet()) {
                // Each other style gets 25 for every frequency after its answer in VisitFrequency:
                // the last frequency gives 0, the one before it 25, and in general ordinal k of N
                // values gives 25 * (N - 1 - k).
                OnboardingHelper.putWineTypeRatio(form.wineTypeRatios, wineType(entry.getKey()),
                        25 * (VisitFrequency.values().length - 1 - entry.getValue().ordinal()));
            }
        }
        form.priceRange = priceRange;
        // Nothing is sent when neither styles nor a price range were answered.
        if (form.wineTypeRatios != null || form.priceRange != null) {
            final long userId = CoreApplication.getUserId();
            SoltatorSession.getInstance().getRestInterface().createWinePreference(userId, form).enqueue(new Callback<WinePreferenceProfileBackend>() {
                @Override
                public void onResponse(Call<WinePreferenceProfileBackend> call, Response<WinePreferenceProfileBackend> response) {
                    if (response.isSuccessful()) {
                        // The returned profile is stored only on success; closing the screen does
                        // not wait for the request.
                        PreferenceStore.saveWinePreferenceProfile(userId, response.body());
                    }
                }

                @Override
                public void onFailure(Call<WinePreferenceProfileBackend> call, Throwable t) {
                    // offline: the answers are not kept
                }
            });
        }
        // Set regardless of the request's outcome, so the onboarding counts as completed even when
        // sending fails.
        CoreApplication.instance.getPreferences().edit().putBoolean("onboarding campaign completed", true).apply();
        setResult(RESULT_OK);
        // Calls the parent's version directly, since going through this class's override at step 4
        // would call finishOnboarding again without end.
        super.supportFinishAfterTransition();
    }

    /** "Close" on the last step ends the questionnaire as its button does, sending the answers. */
    @Override
    public void supportFinishAfterTransition() {
        // At any earlier step the screen closes without sending answers or setting the completed
        // flag.
        if (currentStep == 4) {
            finishOnboarding();
        } else {
            super.supportFinishAfterTransition();
        }
    }

    /** The id of the wine type of a style of the questionnaire. */
    public static int wineType(WineColor color) {
        // Any color that is neither RED nor WHITE maps to sparkling.
        return color == WineColor.RED ? WineType.RED.number() : color == WineColor.WHITE ? WineType.WHITE.number() : WineType.SPARKLING.number();
    }
}
