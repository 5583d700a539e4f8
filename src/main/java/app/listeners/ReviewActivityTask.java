/*
 * Runnable that performs one of three ReviewActivity jobs chosen by mode. Mode 0 creates a
 * temporary JPEG file in the cache and downloads the label image into it. Mode 1 gives the toolbar
 * a flat, transparent look with the title and rating hint hidden. Any other mode restores an
 * elevated, colored toolbar with the title shown. The two toolbar modes set the same four things
 * to opposite values.
 */
package app.listeners;

import android.content.Context;
import android.view.Window;

import androidx.appcompat.app.ActionBar;

import app.navigation.FileDownloader;
import app.support2.ImageUrls;
import com.soltator.CoreApplication;
import com.soltator.activities.ReviewActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.io.File;

import soltator.web.app.R;

public final class ReviewActivityTask implements Runnable {
    public final int mode;
    public final ReviewActivity activity;

    public ReviewActivityTask(ReviewActivity arg1, int i) {
        mode = i;
        activity = arg1;
    }

    @Override
    public final void run() {
        Context baseContext;
        ActionBar actionBar;
        Window window;
        switch (mode) {
            case 0: {
                // Download the label image into a temporary cache file
                ReviewActivity reviewActivity = activity;
                try {
                    // The "/tmp" child sits directly under the cache directory, so a single mkdir
                    // is enough; if the directory still does not exist, createTempFile throws, and
                    // the catch below handles it.
                    File parent = new File(CoreApplication.instance.getCacheDir(), "/tmp");
                    if (!parent.exists()) {
                        parent.mkdir();
                    }
                    // createTempFile inserts a unique part between "image_" and ".jpg", so each
                    // run gets its own file, which is stored on the activity before the download
                    // starts.
                    File tempFile = File.createTempFile("image_", ".jpg", parent);
                    reviewActivity.imageFile = tempFile;
                    UserVintage userVintage = reviewActivity.userVintage;
                    // A userVintage, when present, supplies the label scan; otherwise the
                    // activity's own labelScan is used.
                    if (userVintage != null) {
                        FileDownloader.downloadFile(tempFile, ImageUrls.forImageId(userVintage.getLabelScan().getImage_id()));
                    } else {
                        FileDownloader.downloadFile(tempFile, ImageUrls.forImageId(reviewActivity.labelScan.getImage_id()));
                    }
                    break;
                } catch (Exception ignored) {
                }
                break;
            }
            case 1: {
                // Flat, transparent toolbar
                ReviewActivity reviewActivity = activity;
                androidx.core.view.ViewCompat.setElevation(reviewActivity.toolbar, 0.0F);
                baseContext = reviewActivity.getBaseContext();
                int n = androidx.core.content.ContextCompat.getColor(baseContext, android.R.color.transparent);
                reviewActivity.getWindow().setStatusBarColor(n);
                actionBar = reviewActivity.actionBar;
                if (actionBar != null) {
                    actionBar.setDisplayShowTitleEnabled(false);
                }
                reviewActivity.ratingHint.hide();
                break;
            }
            default: {
                // Elevated, colored toolbar
                ReviewActivity reviewActivity = activity;
                androidx.core.view.ViewCompat.setElevation(reviewActivity.toolbar, 1.0F);
                baseContext = reviewActivity.getBaseContext();
                int n = androidx.core.content.ContextCompat.getColor(baseContext, R.color.ruby_bold_247);
                window = reviewActivity.getWindow();
                window.setStatusBarColor(n);
                actionBar = reviewActivity.actionBar;
                if (actionBar != null) {
                    actionBar.setDisplayShowTitleEnabled(true);
                }
                // The hint reappears only while no rating has been given, that is, while the
                // rating is 0.
                if (reviewActivity.ratingBar.getRating() == 0.0F) {
                    reviewActivity.ratingHint.show();
                }
            }
        }

    }
}
