/*
 * Marks the search filter guide as seen: whenever its popup is dismissed, for whatever reason,
 * true is stored under filter_guide_dismissed in the search screen's preferences.
 */
package app.listeners;

import android.widget.PopupWindow;

import com.soltator.activities.SearchWineActivity;

import prefs.PrefsHelper;

public final class FilterGuideDismissListener implements PopupWindow.OnDismissListener {
    public final SearchWineActivity activity;

    public FilterGuideDismissListener(SearchWineActivity searchWineActivity) {
        this.activity = searchWineActivity;
    }

    @Override
    public final void onDismiss() {
        SearchWineActivity searchWineActivity = this.activity;
        PrefsHelper.putBoolean(searchWineActivity.preferences, "filter_guide_dismissed", true);
    }
}
