/*
 * Ties a LabelScan to a UserVintage and a View in three final fields; the imageView argument is
 * not kept.
 */
package app.models;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

public class ScanBinding {
    public ScanBinding(LabelScan scan, UserVintage vintage, View view, View imageView) {
        this.scan = scan;
        this.vintage = vintage;
        this.view = view;
    }

    public final LabelScan scan;
    public final UserVintage vintage;
    public final View view;
}
