/*
 * Carries the activity, label scan, user vintage, originating view, position and source of one
 * label-opening request, each fixed once by the constructor.
 */
package app.models;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

/**
 * Asks the camera screen to open the details of a label, from the given view.
 */
public class NavigateLabelEvent {
    public final FragmentActivity activity;
    public final LabelScan labelScan;
    public final UserVintage vintage;
    public final View view;
    /**
     * Boxed, so it may be null, unlike the int source, which always holds a value.
     */
    public final Integer position;
    public final int source;

    public NavigateLabelEvent(FragmentActivity activity, LabelScan labelScan, UserVintage vintage, View view,
                              Integer position, int source) {
        this.activity = activity;
        this.labelScan = labelScan;
        this.vintage = vintage;
        this.view = view;
        this.position = position;
        this.source = source;
    }
}
