package com.soltator.elbevik.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.R;
import com.soltator.elbevik.fragments.TasteProfileQuestionnaireAlternativeStyleFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnaireCompleteFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePreferredStyleFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePriceRangeFragment;

import java.util.ArrayList;
import java.util.Currency;
import java.util.EnumMap;
import java.util.List;

import app.callbacks.ClickRouter;
import app.listeners.MenuItemActionListener;
import app.wine.VisitFrequency;
import app.wine.WineColor;
import io.AnalyticsTracker;

/**
 * The taste profile questionnaire of the shop onboarding: step 0 asks the preferred style, steps 1
 * and 2 how often the two other styles are drunk, step 3 the price range and step 4 says it is done.
 * The answers are kept in the app preferences; the onboarding campaign then counts as completed.
 */
public class TasteProfileQuestionnaireActivity extends BaseActivity implements
        TasteProfileQuestionnairePreferredStyleFragment.OnStyleSelectedListener,
        TasteProfileQuestionnaireAlternativeStyleFragment.AlternativeStyleListener,
        TasteProfileQuestionnairePriceRangeFragment.OnPriceRangeSelectedListener,
        TasteProfileQuestionnaireCompleteFragment.CompleteListener {

    public int currentStep;
    public WineColor preferredStyle;
    public final EnumMap<WineColor, VisitFrequency> alternativeStyles = new EnumMap<>(WineColor.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taste_profile_questionnaire);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        findViewById(R.id.skip).setOnClickListener(new ClickRouter(this));
        if (savedInstanceState == null) {
            showStep(0);
            AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_SHOW, "Type", "Questionnaire");
        } else {
            currentStep = savedInstanceState.getInt("current_step", 0);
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
        super.onSaveInstanceState(outState);
    }

    /** The two styles that are not the preferred one, in the order of the style views. */
    public final List<WineColor> otherStyles() {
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
            arguments.putSerializable("alternative style", otherStyles().get(step - 1));
            arguments.putInt("position", step - 1);
        } else if (step == 3) {
            fragment = new TasteProfileQuestionnairePriceRangeFragment();
        } else {
            fragment = new TasteProfileQuestionnaireCompleteFragment();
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
        showStep(currentStep + 1);
    }

    @Override
    public void onPriceRangeSelected(int minCents, int maxCents, Currency currency) {
        SharedPreferences.Editor editor = CoreApplication.instance.getPreferences().edit();
        editor.putInt("onboarding price range min", minCents);
        editor.putInt("onboarding price range max", maxCents);
        if (currency != null) {
            editor.putString("onboarding price range currency", currency.getCurrencyCode());
        }
        editor.apply();
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_ACTION, "Type", "Price range", "Action", "Confirm");
        showStep(4);
    }

    @Override
    public void onContinue() {
        finishOnboarding();
    }

    /** Forgets the style answers given so far. */
    public final void resetAnswers() {
        preferredStyle = null;
        alternativeStyles.clear();
        CoreApplication.instance.getPreferences().edit().remove("onboarding preferred style")
                .remove("onboarding alternative styles").apply();
    }

    /** Keeps the style answers and closes the questionnaire as completed. */
    public final void finishOnboarding() {
        SharedPreferences.Editor editor = CoreApplication.instance.getPreferences().edit();
        if (preferredStyle != null) {
            editor.putString("onboarding preferred style", preferredStyle.name());
        }
        if (!alternativeStyles.isEmpty()) {
            StringBuilder answers = new StringBuilder();
            for (java.util.Map.Entry<WineColor, VisitFrequency> entry : alternativeStyles.entrySet()) {
                if (answers.length() > 0) {
                    answers.append(',');
                }
                answers.append(entry.getKey().name()).append('=').append(entry.getValue().name());
            }
            editor.putString("onboarding alternative styles", answers.toString());
        }
        editor.putBoolean("onboarding campaign completed", true);
        editor.apply();
        setResult(RESULT_OK);
        supportFinishAfterTransition();
    }
}
