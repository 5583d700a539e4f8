package com.soltator.zz;

import static backend.Store.o;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import backend.Store;
import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import soltator.web.app.R;
import testing.AppTest;

public class ExploreTest extends AppTest {

    @Test
    @Config(qualifiers = "h1200dp")
    public void adventures() throws Throwable {
        long me = signIn();
        CoreApplication.instance.getPreferences().edit().putBoolean("profile_modified", true).apply();
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.my_profile_tab));
        StringBuilder sb = new StringBuilder("TEXTS " + texts(main));
        View title = main.findViewById(com.soltator.wine_adventure.R.id.adventure_section_title);
        sb.append("\nTITLE " + title + " shown=" + (title == null ? null : title.isShown()));
        sb.append("\nMANAGER " + adventure.AdventureManager.getInstance().adventures + " enabled=" + adventure.AdventureManager.isEnabled());
        if (title != null) {
            click(title);
            Intent next = next(main);
            sb.append("\nNEXT " + next);
        }
        org.junit.Assert.fail(sb.toString());
    }
}
