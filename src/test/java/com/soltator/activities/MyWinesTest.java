package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.retrofit.SoltatorSession;

import app.binder.CheckableItemAdapter;
import app.database.DaoOpenHelper;
import backend.Store;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

import soltator.web.app.R;

/** My wines, synced from the backend when the main screen is asked to show them, sorted and filtered. */
public class MyWinesTest extends WinePageTest {

    @Test
    public void showMyWinesListsTheWinesTheBackendKeeps() throws Exception {
        long me = signIn();
        server.store.put("user_vintages", Store.o("user_id", me, "vintage_id", 6L, "created_at", Store.now(), "updated_ms", System.currentTimeMillis()));
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class).putExtra("show_my_wines", true));
        Intent intent = started(main, MyWinesActivity.class);
        MyWinesActivity activity = open(MyWinesActivity.class, intent);
        texts(activity, "Chianti Classico Riserva 2016", "Fattoria Colle Alto", "Tuscany"); // once synced
        // the synced wine is stored with its vintage and its row shows it
        assertEquals(1, activity.wineListFragment.adapter.getItemCount());
        assertNotNull(DaoOpenHelper.getVintageDao().load(6L));
        assertTrue(texts(activity).toString(), texts(activity).containsAll(List.of("Chianti Classico Riserva 2016", "Fattoria Colle Alto", "Tuscany")));
    }

    @Test
    public void pickingAWineTypeInSortAndFilterListsOnlyThoseWines() throws Exception {
        long me = signIn();
        addUserVintage(me, 1L); // a red
        addUserVintage(me, 5L); // a sparkling
        MyWinesActivity wines = open(MyWinesActivity.class);
        assertTrue(texts(wines, "Pinot Noir Vieilles Vignes 2019").toString(), texts(wines).contains("Pinot Noir Vieilles Vignes 2019"));
        click(wines.findViewById(R.id.sort_and_filter));
        Intent intent = next(wines);
        SortAndFilterActivity filters = open(SortAndFilterActivity.class, intent);
        click(row(filters.findViewById(R.id.recycler_view), app.getString(com.soltator.database.R.string.localized_sparkling)));
        click(filters.findViewById(R.id.find_wines));
        uncover();
        // the picked type's chip and the one sparkling wine show, the red does not
        List<String> texts = texts(wines, "Brut Réserve 2019");
        assertTrue(texts.toString(), texts.contains(app.getString(com.soltator.database.R.string.localized_sparkling))
                && texts.contains("Brut Réserve 2019") && !texts.contains("Pinot Noir Vieilles Vignes 2019"));
    }

    /** Finding wines again with no type picked lists all the wines, the type picked before no longer applied. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void findingWinesWithNoTypePickedListsAllTheWinesAgain() throws Exception {
        long me = signIn();
        addUserVintage(me, 1L); // a red
        addUserVintage(me, 5L); // a sparkling
        MyWinesActivity wines = open(MyWinesActivity.class);
        texts(wines, "Pinot Noir Vieilles Vignes 2019");
        click(wines.findViewById(R.id.sort_and_filter));
        SortAndFilterActivity filters = open(SortAndFilterActivity.class, next(wines));
        click(row(filters.findViewById(R.id.recycler_view), app.getString(com.soltator.database.R.string.localized_sparkling)));
        click(filters.findViewById(R.id.find_wines));
        uncover();
        assertFalse(texts(wines, "Brut Réserve 2019").contains("Pinot Noir Vieilles Vignes 2019"));
        click(wines.findViewById(R.id.sort_and_filter));
        click(open(SortAndFilterActivity.class, next(wines)).findViewById(R.id.find_wines)); // nothing picked this time
        uncover();
        List<String> all = texts(wines, "Pinot Noir Vieilles Vignes 2019");
        assertTrue(all.toString(), all.contains("Pinot Noir Vieilles Vignes 2019") && all.contains("Brut Réserve 2019")); // the red and the sparkling
    }

    @Test
    public void tappingAWineOpensItsPage() throws Exception {
        UserVintage wine = addUserVintage(signIn(), 6L);
        MyWinesActivity wines = open(MyWinesActivity.class);
        click(clickable(wines.getWindow().getDecorView(), "Chianti Classico Riserva 2016"));
        Intent intent = next(wines);
        assertEquals(VintageDetailsActivity.class.getName(), intent.getComponent().getClassName());
        VintageDetailsActivity page = open(VintageDetailsActivity.class, intent);
        assertEquals(wine.getLocal_id(), page.userVintage.getLocal_id());
        assertTrue(texts(page, "Fattoria Colle Alto Chianti Classico Riserva 2016").contains("Fattoria Colle Alto Chianti Classico Riserva 2016"));
    }

    /** A wine the user saves on another device after signing in reaches My wines, opened from the profile tab, when its list is pulled down. */
    @Test
    public void pullingMyWinesDownBringsAWineSavedElsewhere() throws Exception {
        long me = signIn();
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.my_profile_tab));
        click(main.findViewById(R.id.my_wines_container));
        MyWinesActivity wines = follow(main, MyWinesActivity.class);
        SoltatorSession.getInstance().getRestInterface().addWine(me, 6L, new AddWineBody(null, null, null, null)).execute();
        assertFalse(texts(wines).contains("Chianti Classico Riserva 2016"));
        // a finger pulls the list down past the distance that starts a refresh
        ViewGroup pulled = wines.swipeRefreshLayout;
        long at = SystemClock.uptimeMillis();
        pulled.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 900; y += 30) {
            pulled.dispatchTouchEvent(MotionEvent.obtain(at, at + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pulled.dispatchTouchEvent(MotionEvent.obtain(at, at + 900, MotionEvent.ACTION_UP, 100, 900, 0));
        settle();
        // the spinner has moved into place; Robolectric draws nothing, so its view hears of it as drawing would tell it
        Method moved = View.class.getDeclaredMethod("onAnimationEnd");
        moved.setAccessible(true);
        for (int i = 0; i < pulled.getChildCount(); i++) {
            if (pulled.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) {
                moved.invoke(pulled.getChildAt(i));
            }
        }
        for (int i = 0; i < 20 && wines.swipeRefreshLayout.isRefreshing(); i++) {
            settle(); // the sync's end stops the spinner
        }
        assertTrue(texts(wines, "Chianti Classico Riserva 2016", "Fattoria Colle Alto").toString(), texts(wines).containsAll(List.of("Chianti Classico Riserva 2016", "Fattoria Colle Alto")));
    }

    /** The page of a wine the user rated, opened from the explore tab's search, leaves its rating in My wines. */
    @Test
    public void aRatedWinesPageOpenedBeforeMyWinesLeavesItsRatingThere() throws Exception {
        rate(signIn(), 6L, 4.0);
        com.soltator.workers.DownloadUserWineDataWorker.enqueueDownload(); // the app's download of the user's wines with their reviews
        awaitWork("queue_user_vintage");
        for (int i = 0; i < 10 && DaoOpenHelper.getReviewDao().loadAll().isEmpty(); i++) {
            settle(); // its pages are stored on the worker's own threads
        }
        openFromSearch("Chianti Classico Riserva");
        back();
        MainActivity main = (MainActivity) back();
        click(main.findViewById(R.id.my_profile_tab));
        click(main.findViewById(R.id.my_wines_container));
        MyWinesActivity wines = follow(main, MyWinesActivity.class);
        assertTrue(texts(wines, "Chianti Classico Riserva 2016", "Good", "4.0").toString(), texts(wines).containsAll(List.of("Chianti Classico Riserva 2016", "Good", "4.0")));
    }

    /** The option row of the sort-and-filter list whose text starts with the given one, scrolled into view. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row instanceof CheckableItemAdapter.ItemViewHolder && ((CheckableItemAdapter.ItemViewHolder) row).label.getText().toString().startsWith(text)) {
                return row.itemView;
            }
        }
        throw new AssertionError(text + " not listed");
    }
}
