/*
 * Maps a sheet row index to its action. Most rows start a screen for a result on the fragment's
 * activity, each with its own request code so the activity can tell the results apart, and withIds
 * attaches the vintage, user vintage and label ids. The wishlist row and the add/remove row change
 * data directly and report the new state through the fragment's callback instead of opening a
 * screen.
 */
package actions;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.activities.AddPriceActivity;
import com.soltator.activities.AddWineActivity;
import com.soltator.activities.MyCellarActivity;
import com.soltator.activities.MyCellarNoteActivity;
import com.soltator.activities.ReportInfoActivity;
import com.soltator.activities.ScannedAtActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.winedetails.WineActionsFragment;
import com.soltator.workers.AddWineWorker;
import com.soltator.workers.DeleteWineWorker;

import java.util.Date;

import app.database.DaoOpenHelper;
import app.support2.WishlistToggle;

/**
 * The rows of the wine actions sheet: 0 price, 1 place, 2 personal note, 3 drinking window (the
 * cellar record), 4 wishlist toggle, 5 report incorrect info, 6 add a new wine, 7 add to or remove
 * from my wines. Screens open for a result on the host activity; every row closes the sheet.
 */
public final class WineActionClickListener implements View.OnClickListener {
    public static final int REQUEST_PRICE = 100;
    public static final int REQUEST_PLACE = 101;
    public static final int REQUEST_NOTE = 102;
    public static final int REQUEST_CELLAR = 6000;
    public static final int REQUEST_REPORT = 103;
    public static final int REQUEST_ADD_WINE = 104;

    public final WineActionsFragment fragment;
    /**
     * This is the row index. Values 0 to 6 pick their own case, and any other value, not only 7,
     * falls to the add/remove branch.
     */
    public final int action;

    public WineActionClickListener(WineActionsFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = fragment.getActivity();
        UserVintage userVintage = fragment.userVintage;
        switch (action) {
            case 0:
                // Only the price screen also gets a "from" extra naming this sheet as the caller.
                activity.startActivityForResult(withIds(new Intent(activity, AddPriceActivity.class)).putExtra("from", "WineActionsFragment"), REQUEST_PRICE);
                break;
            case 1:
                // the places picker, as the log's place action opens it
                activity.startActivityForResult(withIds(new Intent(activity, ScannedAtActivity.class)), REQUEST_PLACE);
                break;
            case 2: {
                Intent intent = withIds(new Intent(activity, MyCellarNoteActivity.class));
                // Without a user vintage the note screen opens with no "note" extra at all.
                if (userVintage != null) {
                    intent.putExtra("note", userVintage.getPersonal_note());
                }
                activity.startActivityForResult(intent, REQUEST_NOTE);
                break;
            }
            case 3:
                activity.startActivityForResult(withIds(new Intent(activity, MyCellarActivity.class)), REQUEST_CELLAR);
                break;
            case 4:
                // With a saved user vintage the toggle works on that record. Otherwise a toggle is
                // built from the vintage and the label's local id (null when there is no label
                // scan), and the callback gets the toggle's own userVintage. With neither a user
                // vintage nor a vintage, nothing changes before the sheet closes.
                if (userVintage != null) {
                    new WishlistToggle(userVintage).applyWishlist();
                    fragment.callback.onVintageLoaded(userVintage); // the page shows the wine's wishlist state
                } else if (fragment.vintage != null) {
                    WishlistToggle toggle = new WishlistToggle(fragment.vintage, fragment.labelScan != null ? fragment.labelScan.getLocal_id() : null, true);
                    toggle.applyWishlist();
                    fragment.callback.onVintageLoaded(toggle.userVintage);
                }
                break;
            case 5:
                activity.startActivityForResult(withIds(new Intent(activity, ReportInfoActivity.class)), REQUEST_REPORT);
                break;
            case 6:
                activity.startActivityForResult(withIds(new Intent(activity, AddWineActivity.class)), REQUEST_ADD_WINE);
                break;
            // Any action outside 0 to 6 lands here. A wine already in my wines (userVintage set)
            // is queued for deletion and the page is reset. Otherwise a new UserVintage is filled
            // with the user, vintage, creation time and optional label id.
            default:
                if (userVintage != null) {
                    DeleteWineWorker.enqueue(userVintage);
                    fragment.callback.onReset();
                } else if (fragment.vintage != null) {
                    UserVintage added = new UserVintage();
                    added.setUser_id(CoreApplication.getUserId());
                    added.setVintage_id(fragment.vintage.getId());
                    added.setCreated_at(new Date());
                    if (fragment.labelScan != null) {
                        added.setLocal_label_id(fragment.labelScan.getLocal_id());
                    }
                    // The record is inserted locally before the add worker is enqueued, and the
                    // page receives that same object.
                    DaoOpenHelper.getUserVintageDao().insert(added);
                    AddWineWorker.enqueueAddWine(added);
                    fragment.callback.onVintageLoaded(added);
                }
                break;
        }
        // This runs after every branch, including those that changed nothing because both
        // userVintage and vintage were null.
        fragment.dismiss();
    }

    /** The vintage, user vintage and label the sheet is about, under the keys the screens read. */
    public Intent withIds(Intent intent) {
        if (fragment.vintage != null) {
            intent.putExtra("VINTAGE_ID", fragment.vintage.getId());
        }
        if (fragment.userVintage != null) {
            intent.putExtra("LOCAL_USER_VINTAGE_ID", fragment.userVintage.getLocal_id());
        }
        if (fragment.labelScan != null) {
            intent.putExtra("local_label_id", fragment.labelScan.getLocal_id());
        }
        return intent;
    }
}
