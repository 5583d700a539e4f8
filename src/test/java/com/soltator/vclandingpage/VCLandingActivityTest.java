package com.soltator.vclandingpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.TopListsDetailsActivity;

import org.junit.Test;

import soltator.web.app.R;
import testing.AppTest;

/** The wine club promotion: its banner heads a top list and opens the landing page, once. */
public class VCLandingActivityTest extends AppTest {

    @Test
    public void topListBannerOpensTheLandingPage() throws Exception {
        signIn();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/toplists/1"), app, TopListsDetailsActivity.class);
        TopListsDetailsActivity list = open(TopListsDetailsActivity.class, link);
        click(row((RecyclerView) list.findViewById(R.id.recycler_view), list.getString(R.string.tell_me_more)));
        assertEquals(VCLandingActivity.class.getName(), next(list).getComponent().getClassName());
        // the visit is kept: the banner is gone
        assertFalse(texts(list).contains(list.getString(R.string.tell_me_more)));
    }
}
