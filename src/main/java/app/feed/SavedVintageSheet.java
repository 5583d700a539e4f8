package app.feed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import soltator.web.app.R;

/** The note shown at the foot of a screen once a wine is saved; it offers to open the saved wine. */
public final class SavedVintageSheet {

    private SavedVintageSheet() {
    }

    /** Told when the saved wine is to be opened from the note. */
    public interface Listener {
        void onOpenSavedVintage(UserVintage userVintage);
    }

    public static Snackbar show(FragmentActivity activity, View view, final UserVintage userVintage, final Listener listener) {
        View anchor = view != null ? view : activity.findViewById(android.R.id.content);
        Snackbar snackbar = Snackbar.make(anchor, activity.getString(R.string.saved_vintage_sheet_text), Snackbar.LENGTH_LONG);
        // Without a stored wine or a listener there is nothing to open.
        if (userVintage != null && listener != null) {
            snackbar.setAction(R.string.saved_vintage_sheet_open, v -> listener.onOpenSavedVintage(userVintage));
        }
        snackbar.show();
        return snackbar;
    }
}
