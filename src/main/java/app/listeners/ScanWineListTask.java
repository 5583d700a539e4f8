/*
 * Runnable for four steps of the wine-list scan flow, chosen by the action code. Code 0 shows the
 * preview text and, if the launching intent asks for it, presses the use button. Code 1 scales the
 * captured image into a cache file and posts code 2 to the UI thread. If scaling fails, it falls
 * back to a plain decode and posts code 3 instead. Code 2, code 3 and any other code upload the
 * scaled file. Code 1 must run off the main thread, because Picasso's synchronous get() refuses to
 * run on it.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.activities.ScanningWineListImageActivity;

import java.io.File;
import java.util.Objects;

import crash.CrashReporter;
import app.support2.AppConstants;

public final class ScanWineListTask implements Runnable {
    public final int action;
    public final ScanningWineListImageActivity activity;

    public ScanWineListTask(ScanningWineListImageActivity scanningWineListImageActivity, int i2) {
        this.action = i2;
        this.activity = scanningWineListImageActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                ScanningWineListImageActivity scanningWineListImageActivity = this.activity;
                scanningWineListImageActivity.previewText.setVisibility(View.VISIBLE);
                // The extra defaults to false, so without it the use button is not pressed
                // automatically.
                if (scanningWineListImageActivity.getIntent().getBooleanExtra("arg_use", false)) {
                    scanningWineListImageActivity.useButton.performClick();
                    return;
                }
                return;
            case 1:
                ScanningWineListImageActivity scanningWineListImageActivity2 = this.activity;
                int i2 = ScanningWineListImageActivity.UNSET_VALUE;
                Objects.requireNonNull(scanningWineListImageActivity2);
                try {
                    RequestCreator requestCreator = Picasso.get().load(scanningWineListImageActivity2.imageFile);
                    // Resizing to 1000 by 1333 with a centre crop gives about a 3:4 frame (1000 /
                    // 1333 ≈ 0.75). Any overflow is cropped rather than stretched.
                    requestCreator.resize(1000, 1333);
                    requestCreator.centerCrop();
                    // Memory and network caching are both disabled, so the image is read from the
                    // file afresh and not kept in Picasso's cache.
                    requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                    requestCreator.networkPolicy(NetworkPolicy.NO_CACHE);
                    Bitmap bitmap = requestCreator.get();
                    // Both paths write to the same file name in the cache directory, so each scan
                    // replaces the previous scaled image.
                    scanningWineListImageActivity2.scaledImageFile = new File(scanningWineListImageActivity2.getCacheDir(), "scaledWineListScan");
                    AppConstants.saveBitmap(bitmap, scanningWineListImageActivity2.scaledImageFile);
                    // The bitmap is recycled after saving and must not be used after this line.
                    bitmap.recycle();
                    // The upload is posted to the UI thread because this step runs on a worker
                    // thread.
                    scanningWineListImageActivity2.runOnUiThread(new ScanWineListTask(scanningWineListImageActivity2, 2));
                    return;
                } catch (Exception e2) {
                    CrashReporter instance = CrashReporter.getInstance();
                    String absolutePath = scanningWineListImageActivity2.imageFile.getAbsolutePath();
                    instance.logger.log("highResWineListImageFile", absolutePath);
                    Bitmap decodeFile = BitmapFactory.decodeFile(scanningWineListImageActivity2.imageFile.getAbsolutePath());
                    scanningWineListImageActivity2.scaledImageFile = new File(scanningWineListImageActivity2.getCacheDir(), "scaledWineListScan");
                    CrashReporter instance2 = CrashReporter.getInstance();
                    String absolutePath2 = scanningWineListImageActivity2.scaledImageFile.getAbsolutePath();
                    instance2.logger.log("scaledImage", absolutePath2);
                    // decodeFile returns null when the file cannot be decoded. In that case
                    // nothing is written, but code 3 is still posted.
                    if (decodeFile != null) {
                        AppConstants.saveBitmap(decodeFile, scanningWineListImageActivity2.scaledImageFile);
                        decodeFile.recycle();
                    }
                    scanningWineListImageActivity2.runOnUiThread(new ScanWineListTask(scanningWineListImageActivity2, 3));
                    Log.e("ScanningWineListImageActivity", "Exception: ", e2);
                    return;
                }
            case 2:
                this.activity.uploadImage(this.activity.scaledImageFile);
                return;
            default:
                this.activity.uploadImage(this.activity.scaledImageFile);
                return;
        }
    }
}
