package com.soltator.vclandingpage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.activities.TopListsDetailsActivity;
import com.soltator.fragments.TopListsFragment;

import java.util.List;

import org.junit.Test;

import soltator.web.app.R;
import testing.AppTest;

/** The shop's promotion: its banner heads a top list and opens, once, the landing page with the shop's bestsellers and their prices. */
public class VCLandingActivityTest extends AppTest {

    @Test
    public void topListBannerOpensTheLandingPage() throws Exception {
        signIn();
        CoreApplication.instance.getPreferences().edit().putString("pref_key_country", "pt").commit(); // the home shows the top lists
        MainActivity home = open(MainActivity.class);
        View topList = row(((TopListsFragment) home.getSupportFragmentManager().getFragments().get(0)).listView, "Best rated wines");
        click(topList.findViewById(R.id.rlForFeatured) != null ? topList.findViewById(R.id.rlForFeatured) : topList.findViewById(R.id.rlForMoreTopListsItem));
        TopListsDetailsActivity list = follow(home, TopListsDetailsActivity.class);
        click(row((RecyclerView) list.findViewById(R.id.recycler_view), list.getString(R.string.tell_me_more)));
        VCLandingActivity landing = follow(list, VCLandingActivity.class);

        List<String> shown = texts(landing, "Bestsellers in Portugal", "Château Lune Rouge Grand Vin 2016");
        assertTrue(shown.toString(), shown.contains("Bestsellers in Portugal"));
        // the best rated wine first, with the shop's price
        View first = ((RecyclerView) landing.findViewById(R.id.recycler_view)).getChildAt(0);
        assertTrue(textsOf(first).toString(), textsOf(first).containsAll(List.of("Château Lune Rouge Grand Vin 2016", "$33.00")));
        // the visit is kept: back on the list, the banner is gone
        back();
        assertFalse(texts(list).contains(list.getString(R.string.tell_me_more)));
    }
}
