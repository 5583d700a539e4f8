/*
 * Drives the vintage page against the fake backend's store, reaching it through the intent
 * builder, the search, or the user's wines, and checks its sections through their adapters:
 * summary facts, the top with price and match, taste, reviews with tabs, winery and comparison.
 * Other tests follow the page's buttons to the quantity picker, the cellar, add-wine, edit, price
 * and translation screens. Wishlist changes are checked both on the page and in the store, and a
 * user vintage the device keeps for another user must stay untouched. An unknown vintage id must
 * end in the error toast and the page finishing.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.work.WorkInfo;

import com.google.gson.JsonObject;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.database.DaoOpenHelper;
import app.support2.VintageDetailsIntentBuilder;
import com.soltator.usercorrections.activities.EditWineActivity;
import backend.Store;
import soltator.web.app.R;

/** The wine page of a vintage, its sections computed from what the backend keeps. */
public class VintageDetailsTest extends WinePageTest {

    @Test
    public void openingAVintageShowsItsWineYearAndRegionFact() throws Exception {
        signIn();
        // The builder launches from the user's wines screen; next() takes the intent it started so
        // the test can open the page itself.
        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(open(MyWinesActivity.class));
        builder.withVintageId(1L).launch();
        Intent intent = next(builder.activity);
        VintageDetailsActivity activity = open(VintageDetailsActivity.class, intent);
        assertTrue(texts(activity, "Domaine des Trois Collines Pinot Noir Vieilles Vignes 2019").contains("Domaine des Trois Collines Pinot Noir Vieilles Vignes 2019"));
        assertTrue(texts(activity).contains("2019"));
        // The region line appears only under the facts tab, so that tab is clicked first; the text
        // is the region label followed by ": Burgundy".
        click(clickable(section(activity, activity.summaryAdapter), activity.getString(R.string.summary_tab_facts)));
        assertNotNull(withText(section(activity, activity.summaryAdapter), activity.getString(R.string.region) + ": Burgundy"));
    }

    @Test
    public void aSearchResultOpensThePageWithAllItsSections() throws Exception {
        long me = signIn();
        matchForYou();
        review(me, 4L, 4.5, "Firm and fresh.", "en"); // a wine of the same style, rated by the user
        // User 2's review of vintage 2 gives the "Cherry and oak." note that the reviews section
        // must show.
        review(2L, 2L, 4.5, "Cherry and oak.", "en");
        VintageDetailsActivity page = openFromSearch("Grand Vin"); // vintage 2, the 2016
        // The expected top holds the name, the average rating 4.1, the best price 33.00 USD with
        // its shop, the buy button, the 90 match and the mixed case line.
        List<String> top = texts(page, "Corner Cellar Shop", page.getString(R.string.wine_page_match, 90), page.getString(R.string.wine_page_mixed_case));
        assertTrue(top.toString(), top.containsAll(List.of("Château Lune Rouge Grand Vin 2016", "4.1", "33.00 USD", "Corner Cellar Shop",
                page.getString(R.string.wine_page_buy), page.getString(R.string.wine_page_match, 90), page.getString(R.string.wine_page_mixed_case))));
        assertNotNull(withText(section(page, page.tasteAdapter), "Cherry"));
        assertNotNull(withText(section(page, page.reviewsAdapter), "Cherry and oak."));
        List<String> tabs = textsOf(section(page, page.reviewsAdapter).findViewById(R.id.tabs)); // the reviews' tabs named
        assertTrue(tabs.toString(), tabs.containsAll(List.of(page.getString(R.string.helpful), page.getString(R.string.friends))));
        assertNotNull(withText(section(page, page.wineryAdapter), "Château Lune Rouge"));
        assertNotNull(withText(section(page, page.comparisonAdapter), "2019"));
    }

    @Test
    public void theBuyButtonShowsTheQuantityPickerOfTheBestPrice() throws Exception {
        signIn();
        VintageDetailsActivity page = openFromSearch("Grand Vin");
        // The top section is the presenter's; the buy click adds the picker fragment by a
        // transaction, and executePendingTransactions runs it before the fragments are searched.
        click(clickable(section(page, page.presenter), page.getString(R.string.wine_page_buy)));
        page.getSupportFragmentManager().executePendingTransactions();
        QuantityPickerBottomSheetDialogFragment picker = null;
        // The last picker found is kept; if none was added, picker stays null and the next
        // assertion fails.
        for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuantityPickerBottomSheetDialogFragment) {
                picker = (QuantityPickerBottomSheetDialogFragment) f;
            }
        }
        assertNotNull(picker);
        // 33.0 is the best price shown on the 2016's page; the 0.001 delta absorbs floating-point
        // error.
        assertEquals(33.0, picker.checkoutPrice.amount, 0.001);
        assertEquals(2L, picker.vintageId);
    }

    @Test
    public void theActionsButtonOpensTheSheetWhoseRowsOpenTheCellarAndAddAWineThePageThenShows() throws Exception {
        long me = signIn();
        // This store row makes vintage 2 one of the user's wines, so openFromMyWines can reach it
        // and the page has a userVintage whose local id the cellar intent must carry.
        server.store.put("user_vintages", Store.o("user_id", me, "vintage_id", 2L, "created_at", Store.now(), "scanned_at", Store.now(),
                "updated_ms", System.currentTimeMillis()));
        VintageDetailsActivity page = openFromMyWines("Grand Vin 2016");
        // The actions button is looked up once and clicked once before each of the two sheet rows.
        View actions = clickable(section(page, page.presenter), page.getString(R.string.wine_page_actions));

        click(actions);
        click(sheet(page).findViewById(R.id.add_to_cellar_wrapper));
        Intent cellar = next(page);
        assertEquals(MyCellarActivity.class.getName(), cellar.getComponent().getClassName());
        // The 0L default would fail the comparison if the LOCAL_USER_VINTAGE_ID extra were
        // missing.
        assertEquals(page.userVintage.getLocal_id().longValue(), cellar.getLongExtra("LOCAL_USER_VINTAGE_ID", 0L));
        assertTrue(!open(MyCellarActivity.class, cellar).isFinishing());
        // Back to the page, so the actions sheet can be opened again for the second row.
        back();

        click(actions);
        click(clickable(sheet(page), page.getString(R.string.add_a_new_wine)));
        Intent addWine = next(page);
        assertEquals(AddWineActivity.class.getName(), addWine.getComponent().getClassName());
        AddWineActivity add = open(AddWineActivity.class, addWine);
        type(add.nameField, "Cuvée du Jardin");
        type(add.wineryField, "Clos des Essais");
        type(add.yearField, "2021");
        click(add.findViewById(R.id.add_wine_save));
        // After saving, the page must show the new wine's full name, built from winery, name and
        // year.
        assertTrue(texts(backTo(page), "Clos des Essais Cuvée du Jardin 2021").contains("Clos des Essais Cuvée du Jardin 2021"));
    }

    @Test
    public void editingTheUsersWineCorrectsItsTypeAndGrapes() throws Exception {
        addUserVintage(signIn(), 2L);
        VintageDetailsActivity page = openFromMyWines("Grand Vin 2016");
        click(clickable(section(page, page.presenter), page.getString(R.string.edit)));
        Intent intent = next(page);
        assertEquals(EditWineActivity.class.getName(), intent.getComponent().getClassName());
        EditWineActivity edit = open(EditWineActivity.class, intent);

        click(edit.wineTypeView);
        Intent typeIntent = next(edit);
        SelectWineTypeActivity types = open(SelectWineTypeActivity.class, typeIntent);
        // The white wine label comes from the database module's strings; picking it must set the
        // local corrections' wine type id to 2.
        tapItem(types.getWindow().getDecorView(), app.getString(com.soltator.database.R.string.localized_white_wine));
        // The type screen's result is handed to the edit screen by hand, with the same intent that
        // started it, as the framework would on return.
        shadowOf(edit).receiveResult(typeIntent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals(2, edit.userVintage.getLocal_corrections().getWine_type_id().intValue());

        click(edit.grapesView);
        Intent grapesIntent = next(edit);
        SelectGrapesActivity grapes = open(SelectGrapesActivity.class, grapesIntent);
        tapItem(grapes.getWindow().getDecorView(), "Nebbiolo");
        // The check button confirms the grape choice and sets the result delivered on the next
        // line.
        click(grapes.checkFab);
        shadowOf(edit).receiveResult(grapesIntent, shadowOf(grapes).getResultCode(), shadowOf(grapes).getResultIntent());
        assertTrue(edit.grapesView.getText().toString(), edit.grapesView.getText().toString().contains("Nebbiolo"));
    }

    @Test
    public void theWishlistButtonTakesAWishlistedWineOffTheWishlist() throws Exception {
        long me = signIn();
        // The row is created wishlisted and kept, so the backend's wishlisted_at can be read after
        // removal.
        JsonObject remote = server.store.put("user_vintages", Store.o("user_id", me, "vintage_id", 2L, "created_at", Store.now(),
                "wishlisted_at", Store.now(), "updated_ms", System.currentTimeMillis()));
        VintageDetailsActivity page = openFromMyWines("Grand Vin 2016");
        click(clickable(section(page, page.presenter), page.getString(R.string.wish_listed)));
        // The removal runs as work named after the user vintage's local id; waiting for SUCCEEDED
        // makes sure the store was written before it is read.
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork("RemoveFromWishlistWorker" + page.userVintage.getLocal_id()));
        assertTrue(remote.get("wishlisted_at").isJsonNull());
        // The button's text switches from wish_listed back to wishlist.
        assertNotNull(withText(section(page, page.presenter), page.getString(R.string.wishlist)));
    }

    /** The price and the wishlist set from the actions sheet show on the page at once. */
    @Test
    public void theSheetsPriceAndWishlistShowOnThePage() throws Exception {
        addUserVintage(signIn(), 2L);
        VintageDetailsActivity page = openFromMyWines("Grand Vin 2016");
        View actions = clickable(section(page, page.presenter), page.getString(R.string.wine_page_actions));
        click(actions);
        click(clickable(sheet(page), page.getString(R.string.wine_actions_add_price)));
        AddPriceActivity price = follow(page, AddPriceActivity.class);
        type(price.findViewById(R.id.price_input), "28");
        action(price, R.id.action_done);
        uncover();
        // The price must show in the user price line at once, with no reload of the page.
        assertTrue(texts(page, "28").toString(), page.binding.userPriceInfo.isShown() && page.binding.userPriceInfo.getText().toString().contains("28"));
        click(actions);
        click(clickable(sheet(page), page.getString(R.string.wine_actions_add_to_wishlist)));
        assertNotNull(withText(section(page, page.presenter), page.getString(R.string.wish_listed)));
    }

    /** Wishlisting from the sheet marks the user's wine, not a friend's wine of the same vintage kept on the device. */
    @Test
    public void theSheetsWishlistLeavesAFriendsWineOfTheVintage() throws Exception {
        long me = signIn();
        addUserVintage(me, 2L);
        UserVintage friends = new UserVintage();
        // me + 1 gives another user's id, so the device holds two user vintages of vintage 2 and
        // the sheet must pick the signed-in user's.
        friends.setUser_id(me + 1);
        friends.setVintage_id(2L);
        DaoOpenHelper.getUserVintageDao().insert(friends);
        VintageDetailsActivity page = openFromMyWines("Grand Vin 2016");
        click(clickable(section(page, page.presenter), page.getString(R.string.wine_page_actions)));
        click(clickable(sheet(page), page.getString(R.string.wine_actions_add_to_wishlist)));
        assertNotNull(withText(section(page, page.presenter), page.getString(R.string.wish_listed)));
        // Reloads the friend's row from the database, so a wishlist written there would be seen.
        friends.refresh();
        assertNull(friends.getWishlisted_at());
    }

    @Test
    public void anUnknownVintageShowsTheErrorAndClosesThePage() throws Exception {
        signIn();
        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(open(MyWinesActivity.class));
        // 999 is an id with no vintage in the store.
        builder.withVintageId(999L).launch();
        VintageDetailsActivity page = open(VintageDetailsActivity.class, next(builder.activity));
        await(() -> page.isFinishing()); // once the backend answers
        assertEquals(page.getString(R.string.something_went_wrong_please_try_again_later), ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    /** The last of the wine's helpful reviews, written in another language, offers its translation, which opens. */
    @Test
    public void theLastHelpfulReviewInAnotherLanguageOpensItsTranslation() throws Exception {
        signIn();
        // The review of vintage 2 by user 2 is taken from the store and changed in place, so the
        // page loads it as French.
        JsonObject last = server.store.where("reviews", r -> r.get("vintage_id").getAsLong() == 2 && r.get("user_id").getAsLong() == 2).get(0);
        last.addProperty("language", "fr"); // the oldest of the 2016's reviews
        last.addProperty("note", "Belle cerise, finale longue.");
        VintageDetailsActivity page = openFromSearch("Grand Vin");
        // The worker loading the supported languages is awaited before the reviews section is
        // read.
        awaitWork("LoadBingSupportedLanguageWorker");
        androidx.recyclerview.widget.RecyclerView tabs = section(page, page.reviewsAdapter).findViewById(R.id.recycler_view);
        // The header section with index 0 gives the adapter position of the first helpful review.
        View helpful = item(tabs, page.reviewsAdapter.tabsAdapter.getPosition(page.reviewsAdapter.headerSection, 0));
        View translate = clickable(helpful, page.getString(R.string.wine_page_translate));
        translate.requestRectangleOnScreen(new android.graphics.Rect(0, 0, translate.getWidth(), translate.getHeight()), true); // scrolled to
        settle();
        click(translate);
        TranslationActivity translation = follow(page, TranslationActivity.class);
        assertNotNull(withText(translation.getWindow().getDecorView(), "Belle cerise, finale longue."));
    }
}
