/*
 * Starts a second group of screens from intents built with the extras their callers pass, and
 * checks that each stays up with a content view. Each test signs in first and prepares what its
 * intents carry: bundles, a flavor, a sponsorship tied to a stored winery, or an image file in the
 * cache. Unlike assertOpen, opens stops at the first screen that fails. The last test also checks
 * which screen RedirectActivity starts next.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import app.database.DaoOpenHelper;
import app.support2.ActivitySource;
import app.support2.AppConstants;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jsonModels.Flavor;
import com.soltator.models.TakeoverBanner;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;
import com.soltator.views.ViewUtils;

import java.io.File;

import org.junit.Test;

import testing.AppTest;

/** These screens open from the intents their callers build, each showing its content. */
public class ScreensOpenBTest extends AppTest {

    /** Opens each intent and checks that its screen stays up with its content view set. */
    private void opens(Intent... intents) throws Exception {
        for (Intent intent : intents) {
            // The class is loaded by name from the intent's component; asSubclass throws
            // ClassCastException right away if that name is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = open(type, intent);
            // The simple class name is the assertion message, so a failure names the screen that
            // closed or came up empty.
            assertFalse(type.getSimpleName(), screen.isFinishing());
            assertTrue(type.getSimpleName(), ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount() > 0);
        }
    }

    /**
     * Uses the test app as context; extras are chained onto the returned intent.
     */
    private Intent to(Class<?> type) {
        return new Intent(app, type);
    }

    @Test
    public void profileListsAndSharingOpen() throws Exception {
        long me = signIn();
        // The style ranking screen takes its style id, name and rank as one bundle, merged into
        // the intent by putExtras.
        Bundle style = new Bundle();
        style.putLong(AppConstants.BUNDLE_STYLE_ID, 1);
        style.putString(AppConstants.BUNDLE_STYLE_NAME, "Bordeaux Pauillac");
        style.putInt(AppConstants.BUNDLE_STYLE_RANK, 0);
        Bundle tweet = new Bundle();
        tweet.putString("from", "ShareIntent");
        // The tweet text is read from the app's own string resource, so the share screen gets the
        // same message the app would pass.
        tweet.putString("tweetmsg", app.getString(soltator.web.app.R.string.tell_a_friend_twitter_message));
        Flavor flavor = new Flavor();
        // A flavor with only its group set is passed whole as the selected_flavor extra.
        flavor.group = "oak";
        opens(to(RatingListActivity.class), to(RatedWinesActivity.class).putExtra("arg_user_id", 1L),
                to(WishListedWinesActivity.class).putExtra("arg_user_id", 1L), to(StoriesActivity.class).putExtra("arg_user_id", me),
                to(ShowProfileImageActivity.class).putExtra("image_url", server.getBaseUrl() + "/images/1.jpg"),
                to(RecommendedFeaturedUsersActivity.class), to(ShareWishlistActivity.class),
                to(ShareToTwitterActivity.class).putExtra("data", tweet), to(StyleRankingListActivity.class).putExtras(style),
                to(ReviewsByTasteActivity.class).putExtra("wine_id", 1L).putExtra("selected_flavor", flavor));
    }

    @Test
    public void wineActionsAndMediaOpen() throws Exception {
        UserVintage wine = addUserVintage(signIn(), 1);
        WinerySponsorshipBackend sponsorship = new WinerySponsorshipBackend();
        // get(0) throws IndexOutOfBoundsException if no winery is stored, so this line must run
        // after addUserVintage.
        sponsorship.wineryId = DaoOpenHelper.getWineryDao().loadAll().get(0).getId(); // stored with the user's wine
        File image = new File(app.getCacheDir(), "menu.jpg");
        // An empty file is enough here. createNewFile returns false if the file already exists,
        // and that fails the test.
        assertTrue(image.createNewFile());
        // The same file URI serves as both the image screen's data and its EXTRA_IMAGE extra.
        String imageUri = Uri.fromFile(image).toString();
        opens(to(ReportInfoActivity.class).putExtra("VINTAGE_ID", 1L).putExtra("LOCAL_USER_VINTAGE_ID", wine.getLocal_id()),
                to(ReportInfoNoteActivity.class).putExtra("SubActivityType", "wine_name").putExtra("SubActivityValue", "A wine"),
                to(ScannedAtActivity.class).putExtra("VINTAGE_ID", 1L).putExtra("LOCAL_USER_VINTAGE_ID", wine.getLocal_id()),
                to(ScannedAtOfflineActivity.class).putExtra("LOCAL_USER_VINTAGE_ID", wine.getLocal_id()).putExtra("local_label_id", wine.getLocal_label_id()),
                to(SelectCategoryActivity.class).putExtra("from", "AddPlaceActivity"),
                to(TranslationActivity.class).putExtra("BUNDLE_KEY_TEXT_TO_TRANSLATE", "Ein Wein").putExtra("BUNDLE_KEY_FROM", ""),
                new Intent().setClassName(app, ViewUtils.SHOW_IMAGE_ACTIVITY).setData(Uri.parse(imageUri)).putExtra(ViewUtils.EXTRA_IMAGE, imageUri)
                        .putExtra(ViewUtils.EXTRA_ROUNDED, false).putExtra(ViewUtils.EXTRA_SHOW_ACTIONS, true),
                to(UnmatchedMenuPreviewActivity.class).putExtra("image", image).putExtra("fromsendto", false),
                to(WinerySponsorshipActivity.class).putExtra("ARG_WINERY_SPONSORSHIP_BACKEND", sponsorship),
                to(VideoPlayActivity.class).putExtra("EXTRA_NAME_VIDEO_URL", server.getBaseUrl() + "/videos/1.mp4"),
                to(TakeoverActivity.class).putExtra("takeover_banner", new TakeoverBanner()));
    }

    @Test
    public void accountShippingAndDebugMenuScreensOpen() throws Exception {
        signIn();
        opens(new Intent().setClassName(app, "com.soltator.activities.RegisterActivity"),
                to(WelcomebackActivity.class).putExtra("ARG_FROM_PURCHASE_FLOW", false),
                to(SelectShippingDestinationActivity.class).putExtra("countryCode", "us").putExtra("FROM_SCREEN", ActivitySource.SCAN),
                to(OverrideTweaksActivity.class), to(SecretTestActivity.class), to(SmartOrderChangeValuesActivity.class),
                to(SmartOrderTrackingActivity.class), to(SmartOrderWeightActivity.class), to(TrackingOverviewActivity.class));
        // A deep link no other screen declares goes on to the main screen.
        Activity redirect = open(RedirectActivity.class, to(RedirectActivity.class).setData(Uri.parse("https://localhost/wines/1")));
        // next gives the intent the redirect screen started, so a localhost path such as /wines/1
        // must lead to MainActivity.
        assertEquals(MainActivity.class.getName(), next(redirect).getComponent().getClassName());
    }
}
