/*
 * Receives text-recognition results for ScanningWineListImageActivity. Any non-empty recognized
 * text is turned into a MenuScanFull and handed to the activity's event handler.
 */
package app.listeners;

import android.text.TextUtils;

import com.soltator.activities.ScanningWineListImageActivity;
import com.soltator.restmanager.jsonModels.MenuScanFull;

import app.models.MenuScanHolder;
import app.support2.TextScanner;

public class MenuScanCallback implements TextScanner.ScanCallback {
    public final ScanningWineListImageActivity activity;

    public MenuScanCallback(ScanningWineListImageActivity scanningWineListImageActivity) {
        this.activity = scanningWineListImageActivity;
    }

    @Override
    public void onTextRecognized(String str) {
        // Null or empty text produces no result.
        if (!TextUtils.isEmpty(str)) {
            MenuScanFull menuScanFull = new MenuScanFull();
            // The id is set to -1, and the recognized text itself is not stored in the object that
            // is delivered.
            menuScanFull.setId(-1);
            // Calls the activity's event handler directly, on the thread that delivered the scan
            // result.
            this.activity.onEventMainThread(new MenuScanHolder(menuScanFull));
        }
    }

    @Override
    public void onFailure(Exception exc) {
        int i = ScanningWineListImageActivity.UNSET_VALUE;
    }
}
