package com.soltator.elbevik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.nortador.RecommendationStore;

import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.elbevik.R;
import com.soltator.elbevik.fragments.OnboardingMessagesFragment;

import org.junit.Test;

import testing.AppTest;

/** Job 40, taste questionnaire: the market's onboarding pages lead to it; the answers given step by step are kept and the onboarding counts as done. */
public class TasteProfileQuestionnaireActivityTest extends AppTest {

    /** The recommendation state is kept for the process: the next test's process starts without it. */
    @org.junit.After
    public void forgetRecommendations() {
        RecommendationStore.instance = null;
    }

    @Test
    public void marketOnboardingPagesGoOnToTheQuestionnaire() throws Exception {
        signIn();
        // the remote setting that runs the shop onboarding campaign, as the developer menu's overrides set it
        CoreApplication.instance.getPreferences().edit().putString("tweaks override", "{\"shop_onboarding\":\"1\"}").apply();
        RecommendationStore.getInstance().refresh(); // the user's recommendations, as after signing up
        settle();
        MainActivity main = open(MainActivity.class);
        OnboardingMessagesFragment onboarding = null;
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment child : tab.getChildFragmentManager().getFragments()) {
                if (child instanceof OnboardingMessagesFragment) {
                    onboarding = (OnboardingMessagesFragment) child;
                }
            }
        }
        int pages = onboarding.pager.getAdapter().getItemCount();
        for (int page = 0; page < pages; page++) {
            assertEquals(page, onboarding.pager.getCurrentItem());
            click(shownPage(onboarding).findViewById(R.id.button)); // "Next"
        }
        Intent questionnaire = next(main);
        while (questionnaire != null && !TasteProfileQuestionnaireActivity.class.getName().equals(questionnaire.getComponent().getClassName())) {
            questionnaire = next(main);
        }
        assertTrue(questionnaire != null);
    }

    private static View shownPage(OnboardingMessagesFragment onboarding) {
        for (Fragment page : onboarding.getChildFragmentManager().getFragments()) {
            if (page.getView() != null && page.getView().isShown()) {
                return page.getView();
            }
        }
        throw new AssertionError("no onboarding page shown");
    }

    @Test
    public void answeringEveryStepKeepsTheAnswersAndCompletesTheOnboarding() throws Exception {
        signIn();
        TasteProfileQuestionnaireActivity questionnaire = open(TasteProfileQuestionnaireActivity.class);
        click(questionnaire.findViewById(R.id.red));
        click(questionnaire.findViewById(R.id.often)); // white wines
        click(questionnaire.findViewById(R.id.sometimes)); // sparkling wines
        click(questionnaire.findViewById(R.id.confirm)); // the price range
        click(questionnaire.findViewById(R.id.search_soltator));
        SharedPreferences preferences = CoreApplication.instance.getPreferences();
        assertEquals("RED", preferences.getString("onboarding preferred style", null));
        assertEquals("WHITE=OFTEN,SPARKLING=SOMETIMES", preferences.getString("onboarding alternative styles", null));
        assertTrue(preferences.getBoolean("onboarding campaign completed", false));
        assertTrue(questionnaire.isFinishing());
    }
}
