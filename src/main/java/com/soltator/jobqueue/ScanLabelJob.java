/*
 * Downloads a label image named by a link's query parameters and saves it through ImageSaver in
 * the given camera mode. It then posts a FileOptions event for wine-list mode or a FileFlags event
 * otherwise. The constructor parses the link once, and onRun does the work after a two-second
 * pause. Errors in either step are logged and swallowed, so the job finishes normally.
 */
package com.soltator.jobqueue;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import android.net.Uri;
import android.util.Log;

import app.camera.ImageSaver;
import app.models.FileFlags;
import app.models.FileOptions;
import app.support2.CameraImageHelper;
import com.soltator.camera.CameraMode;
import com.soltator.jsonModels.Mode;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class ScanLabelJob extends Job {

    public static final String TAG = ScanLabelJob.class.getSimpleName();

    public Uri labelUrl;

    /**
     * SINGLE stays in place when scan_mode is missing or names no CameraMode.
     */
    public CameraMode scanMode = CameraMode.SINGLE;

    public ScanLabelJob(final Uri uri) {
        super(new Params(1));
        if (uri != null) {
            try {
                // labelUrl is assigned before the mode is parsed, so a bad scan_mode still leaves
                // the URL set and the scan runs in SINGLE mode.
                labelUrl = Uri.parse(uri.getQueryParameter("scan_label_url"));
                scanMode = CameraMode.valueOf(uri.getQueryParameter("scan_mode"));

                new StringBuilder().append("scanLabel: ").append(labelUrl);
                new StringBuilder().append("scanMode: ").append(scanMode);
                new StringBuilder().append("uri: ").append(uri);
            }
            catch (Exception ex) {
                android.util.Log.e(TAG, "Exception: " + ex);
            }
        }
    }

    @Override
    public void onCancel(int reason, Throwable throwable) {
        Log.e(TAG, "cancelled");
    }

    @Override
    public void onRun() throws Throwable {
        // If cancelled do nothing
        if (isCancelled()) return;

        if (labelUrl != null && scanMode != null) {
            try {
                Thread.sleep(2000L);
            }
            catch (InterruptedException ignored) {

            }

            try {
                File cachedImage = CameraImageHelper.downloadImageToCache(labelUrl);
                final ImageSaver saver = new ImageSaver();
                // The file is saved before any event is posted; if downloading or saving throws,
                // no event is posted.
                saver.saveImage(cachedImage, scanMode, Mode.LISTED);

                if (CameraMode.WINE_LIST.equals(scanMode)) {
                    EventBus.getDefault().post(new FileOptions(cachedImage, true, false));
                }
                else {
                    EventBus.getDefault().post(new FileFlags(cachedImage, true, false));
                }
            }
            catch (Exception ex) {
                android.util.Log.e(TAG, "Exception: " + ex);
            }
        }
    }

    @Override
    public void onAdded() {
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
