package com.soltator.elbevik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.nortador.RecommendationStore;

import com.google.gson.JsonObject;

import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.elbevik.R;
import com.soltator.elbevik.fragments.OnboardingMessagesFragment;
import com.soltator.restmanager.vivinomodels.PriceRange;

import io.apptik.widget.MultiSlider;

import java.util.List;

import org.junit.Test;

import pricing.LabelScanFinder;
import pricing.PriceRangeProvider;
import testing.AppTest;

/** Taste questionnaire: the market's onboarding pages lead to it; the answers given step by step go to the backend's wine preference profile, the onboarding counts as done and the user's picture opens the taste profile. */
public class TasteProfileQuestionnaireActivityTest extends AppTest {

    /** The recommendation state is kept for the process: the next test's process starts without it. */
    @org.junit.After
    public void forgetRecommendations() {
        RecommendationStore.instance = null;
    }

    @Test
    public void marketOnboardingPagesGoOnToTheQuestionnaireWhoseAnswersTheBackendKeeps() throws Exception {
        long me = signIn();
        // the remote setting that runs the shop onboarding campaign, as the developer menu's overrides set it
        CoreApplication.instance.getPreferences().edit().putString("tweaks override", "{\"shop_onboarding\":\"1\"}").apply();
        RecommendationStore.getInstance().refresh(); // the user's recommendations, as after signing up
        settle();
        MainActivity main = open(MainActivity.class);
        await(() -> main.getSupportFragmentManager().getFragments().stream() // once the market shows it
                .anyMatch(tab -> tab.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof OnboardingMessagesFragment)));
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
        TasteProfileQuestionnaireActivity questionnaire = follow(main, TasteProfileQuestionnaireActivity.class);
        assertTrue(texts(questionnaire).toString(), texts(questionnaire).containsAll(List.of("Which wine do you drink most?", "Red", "White", "Sparkling")));
        click(questionnaire.findViewById(R.id.red));
        assertTrue(texts(questionnaire).toString(), texts(questionnaire).contains("How often do you drink white wine?"));
        click(questionnaire.findViewById(R.id.often)); // white wines
        assertTrue(texts(questionnaire).toString(), texts(questionnaire).contains("And how often do you drink sparkling wine?"));
        click(questionnaire.findViewById(R.id.sometimes)); // sparkling wines
        MultiSlider slider = questionnaire.findViewById(R.id.seek_bar);
        slider.getThumb(0).setValue(20); // the price range, dragged in from both ends
        slider.getThumb(1).setValue(50);
        PriceRange range = PriceRangeProvider.getDefaultRange(); // the market's, which the slider spans
        String min = "$" + Math.round(LabelScanFinder.toPrice(range, 20)), max = "$" + Math.round(LabelScanFinder.toPrice(range, 50));
        assertTrue(texts(questionnaire).toString(), texts(questionnaire).containsAll(List.of(min, max)));
        click(questionnaire.findViewById(R.id.confirm));
        assertTrue(texts(questionnaire, "Find wines for me").toString(), texts(questionnaire).containsAll(List.of(app.getString(R.string.taste_profile_complete_message), "Find wines for me")));
        click(questionnaire.findViewById(R.id.user_profile_image)); // "tap your picture" to see the taste profile
        assertTrue(questionnaire.isFinishing() && CoreApplication.instance.getPreferences().getBoolean("onboarding campaign completed", false));
        follow(questionnaire, UserPreferenceActivity.class);
        await(() -> server.store.table("wine_preferences").get(me) != null && server.store.table("wine_preferences").get(me).has("wine_type_ratios"));
        JsonObject answers = server.store.table("wine_preferences").get(me);
        JsonObject ratios = answers.getAsJsonObject("wine_type_ratios");
        assertEquals(1.0, ratios.get("wine_type_1_ratio").getAsDouble(), 0.001); // red, the preferred style
        assertEquals(0.75, ratios.get("wine_type_2_ratio").getAsDouble(), 0.001); // white, often
        assertEquals(0.5, ratios.get("wine_type_3_ratio").getAsDouble(), 0.001); // sparkling, sometimes
        assertEquals((int) LabelScanFinder.toPrice(range, 20), answers.getAsJsonObject("price_range").get("minimum").getAsInt());
        assertEquals((int) LabelScanFinder.toPrice(range, 50), answers.getAsJsonObject("price_range").get("maximum").getAsInt());
    }

    @Test
    public void aTurnOfTheScreenKeepsTheStylePickedForTheNextQuestions() throws Exception {
        signIn();
        TasteProfileQuestionnaireActivity questionnaire = open(TasteProfileQuestionnaireActivity.class); // as the onboarding's last page opens it
        click(questionnaire.findViewById(R.id.red));
        questionnaire.recreate(); // the device is turned
        settle();
        questionnaire = (TasteProfileQuestionnaireActivity) shown();
        assertTrue(texts(questionnaire).toString(), texts(questionnaire).contains("How often do you drink white wine?"));
        click(questionnaire.findViewById(R.id.often));
        assertTrue(texts(questionnaire).toString(), texts(questionnaire).contains("And how often do you drink sparkling wine?"));
    }

    private static View shownPage(OnboardingMessagesFragment onboarding) {
        for (Fragment page : onboarding.getChildFragmentManager().getFragments()) {
            if (page.getView() != null && page.getView().isShown()) {
                return page.getView();
            }
        }
        throw new AssertionError("no onboarding page shown");
    }
}
