package com.soltator.elbevik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.soltator.CoreApplication;
import com.soltator.elbevik.R;

import org.junit.Test;

import testing.AppTest;

/** Job 40, taste questionnaire: the answers given step by step are kept and the onboarding counts as done. */
public class TasteProfileQuestionnaireActivityTest extends AppTest {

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
