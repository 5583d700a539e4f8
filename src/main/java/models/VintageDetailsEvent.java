package models;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.UserVintage;

/** Asks the camera screen to open the wine page of a scanned wine (from the given screen and view). */
public class VintageDetailsEvent {
    public final FragmentActivity activity;
    public final UserVintage userVintage;
    public final long vintageId;
    public final long labelScanId;
    public final View sharedView;
    public final Integer requestCode;

    public VintageDetailsEvent(FragmentActivity activity, UserVintage userVintage, long vintageId, long labelScanId, View sharedView,
            Integer requestCode) {
        this.activity = activity;
        this.userVintage = userVintage;
        this.vintageId = vintageId;
        this.labelScanId = labelScanId;
        this.sharedView = sharedView;
        this.requestCode = requestCode;
    }
}
