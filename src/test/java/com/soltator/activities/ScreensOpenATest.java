/*
 * Checks that a group of screens start from intents built by hand and stay up with a content view,
 * each intent carrying the extras its screen is given. Each test first signs in and stores what
 * the screens load: a user vintage with its local and server ids, or a feed item with id 1 whose
 * subject is the user. assertOpen runs every intent even after one fails, gathering the faults so
 * that one report names every broken screen.
 */
package com.soltator.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import app.database.DaoOpenHelper;
import app.support2.ActivitySource;

import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import testing.AppTest;

/** Each screen of this group opens from the intent its callers build and shows its content. */
public class ScreensOpenATest extends AppTest {

    @Test
    public void wineScreensOpenFromAWineOfTheUser() throws Exception {
        // Vintage 1 is added for the signed-in user; its local id and server id are the two keys
        // the screens take, under LOCAL_USER_VINTAGE_ID and USER_VINTAGE_ID.
        UserVintage wine = addUserVintage(signIn(), 1L);
        long local = wine.getLocal_id();
        assertOpen(
                intent(AddPlaceActivity.class).putExtra("VINTAGE_ID", 1L).putExtra("LOCAL_USER_VINTAGE_ID", local),
                intent(AddWineActivity.class).putExtra("VINTAGE_ID", 1L).putExtra("LOCAL_USER_VINTAGE_ID", local),
                intent(MyCellarNoteActivity.class).putExtra("VINTAGE_ID", 1L).putExtra("LOCAL_USER_VINTAGE_ID", local).putExtra("note", "Open in 2030"),
                intent(AllWineryReviewActivity.class).putExtra("USER_VINTAGE_ID", wine.getId()).putExtra("VINTAGE_ID", 1L),
                intent(LatestActivity.class).putExtra("VINTAGE_ID", 1L).putExtra("USER_VINTAGE_ID", wine.getId()).putExtra("rate", 4f),
                intent(MoodImageDetailsActivity.class).putExtra("VINTAGE_ID", 1L).putExtra("LOCAL_USER_VINTAGE_ID", local)
                        .putExtra("image_type", MoodImageDetailsActivity.ImageType.USER_SCAN),
                intent(DecimalReviewActivity.class).putExtra("LOCAL_USER_VINTAGE_ID", local).putExtra("VINTAGE_ID", 1L).putExtra("forced_new_rating", false),
                intent(ExplainMatchForYouActivity.class).putExtra("VINTAGE_ID", 1L).putExtra("wine_id", 1L)
                        .putExtra("match_percentage", new MatchPercentage(1L, 87, MatchPercentage.Status.OK)),
                intent(DisplayInfoActivity.class).putExtra("HEADING", "Domaine").putExtra("DETAIL", "A family estate"),
                intent(EditorNoteActivity.class).putExtra("arg_offer_title", "Offer").putExtra("arg_note", "Our pick"),
                intent(ExplainMarketPricePopupActivity.class),
                intent(ExplainUserPricePopupActivity.class),
                intent(ExplainValueForMoneyPopupActivity.class).putExtra("wine_style", "Burgundy Pinot Noir").putExtra("rating", 4.1f)
                        .putExtra("price", "$30").putExtra("usual_price", "$35"));
    }

    @Test
    public void profileAndSocialScreensOpenForTheSignedInUser() throws Exception {
        long me = signIn();
        Activity story = new Activity(); // a feed item the app has stored, as the feed's top stories show
        story.setId(1L);
        story.setSubject_id(me);
        // The item goes into the local database before the screens open, so id 1, passed to
        // LikesActivity and ActivitiesActivity, names a stored item.
        DaoOpenHelper.getActivityDao().insertOrReplace(story);
        assertOpen(
                intent(FollowingsActivity.class).putExtra("user_name", "Test User").putExtra("userId", me).putExtra("followings", 0),
                intent(FriendsListActivity.class).putExtra("task_name", "get_followers_people").putExtra("user_name", "Test User")
                        .putExtra("userId", me).putExtra("followings", 0),
                intent(FriendsContactsActivity.class),
                intent(CellarListActivity.class),
                intent(MyWishlistActivity.class),
                intent(LikesActivity.class).putExtra("activity_id", 1L),
                intent(ActivitiesActivity.class).putExtra("activity_item_ids", new ArrayList<>(Arrays.asList(1L))).putExtra("subtitle", "Scans"),
                intent(AllUserDorvoTroVintagesActivity.class).putExtra("userId", me).putExtra("object_id", 1L),
                intent(DorvoTroRankActivity.class).putExtra("style_id", 1L).putExtra("from", "country").putExtra("name", "Pinot Noir").putExtra("rating_count", 3),
                intent(ChangePasswordActivity.class).putExtra("user email", "user@test.local"),
                intent(AboutWineListScannerActivity.class),
                intent(AddressValidationTestActivity.class),
                intent(CapturePostPhotoActivity.class).putExtra("FROM_SCREEN", ActivitySource.SETTINGS)
                        .putExtra("CROP_ASPECT_RATIO_X", 3f).putExtra("CROP_ASPECT_RATIO_Y", 1f));
    }

    /**
     * Targets the class from the test application's context; callers chain putExtra calls onto the
     * result.
     */
    private Intent intent(Class<? extends android.app.Activity> type) {
        return new Intent(app, type);
    }

    /** Opens each intent's screen; all must stay open with their content view set. */
    @SuppressWarnings("unchecked")
    private void assertOpen(Intent... intents) throws Exception {
        // Faults are collected here instead of failing on the first, so one run reports every
        // screen that broke.
        List<String> faults = new ArrayList<>();
        for (Intent intent : intents) {
            // Each intent comes from intent(), so getComponent is set and its short class name can
            // label the fault.
            String name = intent.getComponent().getShortClassName();
            try {
                // The class is loaded again by name from the intent's component so that open gets
                // a typed class; the cast is unchecked, which the suppression covers.
                android.app.Activity screen = open((Class<android.app.Activity>) Class.forName(intent.getComponent().getClassName()), intent);
                // A screen fails if it finished during start, or if its content frame has no child
                // view, meaning no content view was set.
                if (screen.isFinishing() || ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount() == 0) {
                    faults.add(name + " closed or empty");
                }
            } catch (Throwable e) {
                // Catching Throwable rather than Exception also records errors, such as a failing
                // class initializer, as faults; the stack trace is printed for detail.
                faults.add(name + ": " + e);
                e.printStackTrace();
            }
        }
        // The message is the list of every fault, so a failure shows all broken screens at once.
        assertTrue(faults.toString(), faults.isEmpty());
    }
}
