/*
 * Binds a UserVintage card to a FragmentActivity and a top layout View. Only these three are kept
 * as final fields; the ids, container view, index and display flags passed in are not stored.
 */
package app.models;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.UserVintage;

public class VintageActivityBinding {
    public final UserVintage vintage;
    public final View view;
    public final FragmentActivity activity;

    public VintageActivityBinding(FragmentActivity fragmentActivity, UserVintage vintageCard, long vintageId, Long vintageWineId, View topLayout, View topLayoutContainer, boolean showIcons, Integer index, boolean overlayScan) {
        activity = fragmentActivity;
        vintage = vintageCard;
        view = topLayout;
    }
}
