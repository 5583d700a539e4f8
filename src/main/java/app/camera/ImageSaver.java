/*
 * Records a captured photo in the database and announces it on the default EventBus. A WineImage
 * row is written first, then a LabelScan that refers to the image location, then a QuickCompare or
 * UserVintage row that refers to the label's local id. Any other camera mode returns after the
 * label is saved, without posting events. The saved row id goes into a CapturedPhoto event, which
 * holds OCR text when the remote client_ocr_source tweak is set and null otherwise, and into a
 * FileEntry event.
 */
package app.camera;

import android.net.Uri;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.camera.CameraMode;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.jsonModels.Mode;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Date;

import app.database.DaoOpenHelper;

import app.support2.CameraImageHelper;
import app.support2.FeatureFlag;
import app.support2.RemoteConfigManager;
import app.support2.TextScanner;

import app.models.CapturedPhoto;
import app.models.DurationHolder;
import app.models.FileEntry;

import crash.CrashReporter;

public class ImageSaver {

    public void saveImage(final File file, final CameraMode mode, final Mode photo) {
        WineImage image = new WineImage();
        // Try to set location
        image.setLocation("file://" + file.getAbsolutePath());
        // The large variation points into the large-image cache directory under the same file name
        // as the capture.
        image.setVariation_large(Uri.parse("file://" + CameraImageHelper.getLargeImageCacheDir() + file.getName()));
        DaoOpenHelper.getWineImageDao().insert(image);

        LabelScan newLabel = new LabelScan();
        newLabel.setUser_id(CoreApplication.getUserId());
        // The label must be inserted after the image because it stores the image's location as its
        // image id.
        newLabel.setImage_id(image.getLocation());
        DaoOpenHelper.getLabelScanDao().insertOrReplace(newLabel);

        long id;
        // id holds the row id returned by whichever insert the mode picks, and it is shared by
        // both posted events.
        if (mode == CameraMode.QUICK_COMPARE) {
            //quick compare
            QuickCompare quickCompare = new QuickCompare(null, null, newLabel.getLocal_id(), new Date());
            id = DaoOpenHelper.getQuickCompareDao().insert(quickCompare);

        } else if (mode == CameraMode.SINGLE) {
            
            UserVintage userVintage = new UserVintage();
            userVintage.setUser_id(CoreApplication.getUserId());
            userVintage.setCreated_at(new Date());
            userVintage.setScanned_at(new Date());
            userVintage.setLocal_label_id(newLabel.getLocal_id());

            id = DaoOpenHelper.getUserVintageDao().insert(userVintage);

            // Only single-scan mode posts a DurationHolder, keyed by the new vintage's local id.
            EventBus.getDefault().post(new DurationHolder(userVintage.getLocal_id()));

        } else return;

        try {
            String clientOcrTweak = RemoteConfigManager.getInstance().getStringTweak(FeatureFlag.client_ocr_source);
            // OCR runs only when the tweak string is non-empty; otherwise the photo event carries
            // null text.
            if (!"".equals(clientOcrTweak)) {
                CrashReporter.getInstance().log("GoogleVisionHelper");
                // Copied into a final local so the anonymous callback can capture it.
                final long finalId = id;
                TextScanner.recognizeText(CoreApplication.appContext, Uri.fromFile(file), new TextScanner.ScanCallback() {
                    @Override
                    public void onTextRecognized(String result) {
                        EventBus.getDefault().post(new CapturedPhoto(file, finalId, photo, mode, result));
                    }

                    @Override
                    public void onFailure(Exception e) {
                        CrashReporter.getInstance().recordException(e);
                        // Failed recognition still posts the photo event, with null text, so
                        // subscribers are not left waiting.
                        EventBus.getDefault().post(new CapturedPhoto(file, finalId, photo, mode, null));
                    }
                });
            } else {
                CrashReporter.getInstance().recordException(new Throwable("Google Vision tweak is off"));
                EventBus.getDefault().post(new CapturedPhoto(file, id, photo, mode, null));
            }
        } catch (Exception e) {
            Log.e("ImageSaver", "Exception: " + e);
            CrashReporter.getInstance().recordException(e);
            EventBus.getDefault().post(new CapturedPhoto(file, id, photo, mode, null));
        }

        // Posted after the try/catch on every path that reaches here, including the OCR path,
        // whose CapturedPhoto comes from the callback instead.
        EventBus.getDefault().post(new FileEntry(id, file));

    }
}
