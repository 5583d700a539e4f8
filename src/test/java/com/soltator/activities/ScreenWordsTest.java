/*
 * Walks once through the app and checks that the words users see are plain text: the main screen's
 * option menu titles, a My wines row, and the About screen's translator list. Each screen is
 * reached by following the intent the one before it started, from the main screen to the profile
 * tab, My wines, its settings action and the About preference, so the steps must run in this
 * order.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.widget.LinearLayout;

import com.soltator.CoreApplication;
import com.soltator.settings.SettingsActivity;

import java.util.List;

import org.junit.Test;

import soltator.web.app.R;
import testing.AppTest;

/** Words on screen read as their screens mean them, not as ids or placeholders. */
public class ScreenWordsTest extends AppTest {

    /** The home menu's titles, My wines' row toggles and (through the menu's settings) the About screen, which names no translators it wasn't given. */
    @Test
    public void homeMenuMyWinesAndAboutShowPlainWords() throws Exception {
        // Vintage 6, owned by the signed-in user, gives My wines a row to read.
        long me = signIn();
        addUserVintage(me, 6L);
        // The profile_modified preference is stored before MainActivity opens, so it is already in
        // place when that screen starts.
        CoreApplication.instance.getPreferences().edit().putBoolean("profile_modified", true).apply();
        MainActivity main = open(MainActivity.class);
        Menu menu = shadowOf(main).getOptionsMenu();
        assertEquals("FAQ & Help", menu.findItem(R.id.action_faq_help).getTitle().toString());
        assertEquals("Test push notifications", menu.findItem(R.id.action_push).getTitle().toString());
        assertEquals("Reset app data", menu.findItem(R.id.action_killswitch).getTitle().toString());
        assertEquals("Reset smart ordering", menu.findItem(R.id.action_smart_order_change_values).getTitle().toString());

        click(main.findViewById(R.id.my_profile_tab));
        click(main.findViewById(R.id.my_wines_container));
        MyWinesActivity wines = follow(main, MyWinesActivity.class);
        List<String> row = texts(wines, "Chianti Classico Riserva 2016");
        // Passing row.toString() as the message prints every text the row held if either check
        // fails.
        assertTrue(row.toString(), row.contains("Chianti Classico Riserva 2016") && row.contains("Add to wishlist"));
        assertFalse(row.toString(), row.contains("OFF") || row.contains("ON"));

        action(wines, R.id.action_settings);
        SettingsActivity settings = follow(wines, SettingsActivity.class);
        clickPreference(settings.settingsFragment, "pref_about");
        AboutActivity about = follow(settings, AboutActivity.class);
        // A child count of zero means the placeholder layout got no translator entries.
        assertEquals(0, ((LinearLayout) about.findViewById(R.id.translator_placeholder)).getChildCount());
    }
}
