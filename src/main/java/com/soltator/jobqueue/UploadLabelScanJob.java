/*
 * Uploads the image of one stored label scan and queues a ScanResultJob to poll for the match. A
 * run reloads the scan by labelScanId, deletes any earlier server processing for it, takes a
 * recent location if permitted, shrinks a local image in place to a 480 by 640 JPEG or downloads a
 * remote one to a new file, then sends it as a multipart upload. A "Created" answer stores the new
 * processing id on the scan and queues the poll job; onCancel and shouldReRunOnThrowable write the
 * failure back to the scan's match status.
 */
package com.soltator.jobqueue;

import com.birbit.android.jobqueue.RetryConstraint;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jsonModels.BasicLabelScan;
import com.soltator.views.helpers.BitmapFromFile;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import app.analytics2.AnalyticsTracker;
import app.database.DaoOpenHelper;
import app.core.EventTracker;
import app.jobs.BaseJob;
import app.models.LongHolder;
import app.support2.CameraImageHelper;
import app.support2.GoogleSignInHelper;
import app.support2.VintageHelper;

/**
 * This job uploads the label scan image and queues polling for the scan result.
 */

public class UploadLabelScanJob extends BaseJob {
    private static final long serialVersionUID = -8091636315618131145L;

    public static final String LOG_TAG = UploadLabelScanJob.class.getSimpleName();
    public final long labelScanId;
    /**
     * Set only after a successful upload, so onCancel can pass the cancel on to the poll job this
     * run created.
     */
    public ScanResultJob pollJob = null;
    /**
     * Sent with the upload; RetryFailedScansJob sets it before queuing the job.
     */
    public boolean isPublic = true;

    /**************************
     * JOB CALLBACKS
     **************************/

    public UploadLabelScanJob(long labelScanId) {
        super("queue1", 10);
        this.labelScanId = labelScanId;
        // The scan is loaded only to check that it exists; the analytics timestamp is set only for
        // an existing scan.
        LabelScan labelScan = DaoOpenHelper.getLabelScanDao().load(labelScanId);
        if(labelScan == null) {
            return;
        }
        AnalyticsTracker.lastSentTime = System.currentTimeMillis();
    }


    @Override
    public void onAdded() {
    }


    @SuppressWarnings("ConstantConditions")
    @Override
    public void execute() throws Throwable {
        // A job cancelled before it runs sends nothing.
        if(isCancelled()) {
            return;
        }

        LabelScan labelScan = DaoOpenHelper.getLabelScanDao().load(labelScanId);
        if(labelScan == null) {
            return;
        }

        // A processing id means an earlier upload for this scan exists; it is deleted on the
        // server first, and a network failure there does not stop the new upload.
        if(labelScan.getProcessing_id() != null) {
            try {
                getApi().deleteLabel(labelScan.getProcessing_id()).execute();
            } catch (IOException e) {
                // deletion failures are ignored
            }
        }

        // Setting lat lng to null if there hasnt been a location update for more than 5 min.
        Float accuracy;
        Double latitude;
        Double longitude;

        // Without fine location permission all three values stay null and the upload carries no
        // position.
        if(androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            GoogleSignInHelper mGoogleApiHelper = new GoogleSignInHelper(getApplicationContext());
            mGoogleApiHelper.buildGoogleClient(null);

            latitude = null;
            longitude = null;
            accuracy = null;
            try {
                Location mCurrentLocation = mGoogleApiHelper.getLastLocation(getApplicationContext());
                // A fix is used only if under 5 minutes old: 1000 * 60 * 5 is 300000 ms, so a fix
                // taken 6 minutes ago leaves all three values null.
                if(mCurrentLocation != null && System.currentTimeMillis() - mCurrentLocation.getTime() < 1000 * 60 * 5){
                    latitude = mCurrentLocation.getLatitude();
                    longitude = mCurrentLocation.getLongitude();
                    accuracy = mCurrentLocation.getAccuracy();
                }
            } catch (Exception e) {
                // Any failure getting the location is logged and reported to Crashlytics, and the
                // upload goes on without a position.
                Log.e(LOG_TAG, "Exception: " + e);
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            }
        } else {
            latitude = null;
            longitude = null;
            accuracy = null;
        }

        Uri labelUri = VintageHelper.toUri(labelScan.getWineImage());

        File imageFile = null;
        // A file URI is shrunk in place and any other non-null URI is downloaded; a null URI
        // leaves imageFile null, so no upload is made.
        if(labelUri != null && "file".equals(labelUri.getScheme())) {
            imageFile = new File(labelUri.getPath());
            Bitmap labelBitmap;
            try {
                // RequestCreator.get blocks until the bitmap is ready, which the job's background
                // thread allows.
                com.squareup.picasso.RequestCreator qb = com.squareup.picasso.Picasso.get()
                        .load(imageFile);

                qb.resize(480, 640);
                qb.centerCrop();
                // Bypassing both caches makes Picasso read the file afresh instead of returning a
                // bitmap cached for the same path, since the file is overwritten below.
                qb.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE, com.squareup.picasso.MemoryPolicy.NO_STORE);
                qb.networkPolicy(com.squareup.picasso.NetworkPolicy.NO_CACHE);
                labelBitmap = qb.get();
            } catch (Exception e) {
                // If Picasso fails, the helper decodes the file with the same 480 and 640 bounds
                // instead.
                labelBitmap = BitmapFromFile.getBitmapFromFileScaled(imageFile, 480, 640);
            }

            OutputStream f = null;
            try {
                // The shrunk bitmap overwrites the original file as JPEG at quality 70, so the
                // upload below sends the smaller image.
                f = new BufferedOutputStream(new FileOutputStream(imageFile));
                labelBitmap.compress(Bitmap.CompressFormat.JPEG, 70, f);
            } catch (Exception e) {
                // A failed write is only logged; the upload still goes ahead with whatever the
                // file then holds.
                Log.e(LOG_TAG, "Exception: " + e);
            } finally {
                if(f != null) {
                    try {
                        f.close();
                    } catch (IOException e) {
                        Log.e(LOG_TAG, "IOException: " + e);
                    }
                }
            }
        } else if(labelUri != null) {
            // A remote image is fetched with a fresh OkHttp client and copied into a new camera
            // image file, which then becomes the upload source.
            okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            builder.url(labelUri.toString());
            okhttp3.Response response = client.newCall(builder.build()).execute();

            InputStream is = response.body().byteStream();
            imageFile = CameraImageHelper.createCameraImageFile();
            OutputStream os = new FileOutputStream(imageFile);
            try {
                byte[] buffer = new byte[1024];
                int bytesRead;
                // read returns -1 at end of stream, which ends the copy.
                while ((bytesRead = is.read(buffer)) > 0) {
                    os.write(buffer, 0, bytesRead);
                }
            } finally {
                os.close();
            }
            response.body().close();
        }

        if(imageFile != null) {
            imageFile.exists();
        }

        UserVintageDao dao = DaoOpenHelper.getUserVintageDao();
        org.greenrobot.greendao.query.QueryBuilder queryBuilder = dao.queryBuilder();
        // Finds the current user's vintage tied to this scan's local id; unique returns null when
        // none matches.
        queryBuilder.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId()), UserVintageDao.Properties.Local_label_id.eq(labelScan.getLocal_id()));
        UserVintage userVintage = (UserVintage) queryBuilder.unique();
        if(userVintage != null) {
            Long userVintageId = userVintage.getId();
            if (userVintageId != null) {
                try {
                    getApi().deleteUserVintage(userVintageId);
                }catch (Exception e){}
            }
        }

        if(imageFile != null) {
            okhttp3.RequestBody requestFile =
                    okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/jpeg"), imageFile);

            okhttp3.MultipartBody.Part body =
                    okhttp3.MultipartBody.Part.createFormData("image", imageFile.getName(), requestFile);

            // The location values may be null here.
            retrofit2.Response response = getApi().uploadImageFile(latitude, longitude, accuracy, isPublic,
                    false, false, null, null, body).execute();

            // A response that is not successful ends the run without an exception, so no retry and
            // no poll job follow.
            if (response.isSuccessful()) {
                BasicLabelScan resp = (BasicLabelScan) response.body();
                if ("Created".equals(resp.status)) {
                    // The new processing id is stored and the scan's server id is cleared before
                    // the poll job is made.
                    labelScan.setProcessing_id(resp.processing_id);
                    labelScan.setId(null);
                    labelScan.update();

                    // The poll job gets the server's matches_after_msec, the processing id and the
                    // user id, and is kept in pollJob for onCancel.
                    pollJob = new ScanResultJob(resp.matches_after_msec, resp.processing_id, CoreApplication.getUserId());
                    pollJob.shouldSync = true;
                    CoreApplication.jobManager.addJobInBackground(pollJob);
                } else {
                    // Any status other than Created throws, which hands the run to
                    // shouldReRunOnThrowable.
                    throw new RuntimeException("upload not created");
                }
            }
        }
    }

    @Override
    public void onCancel(int count, Throwable throwable) {
        // Cancelling forwards to the poll job first, then the scan is marked Failed and its id is
        // posted as a LongHolder.
        if(pollJob != null) pollJob.onCancel(count, throwable);

        LabelScan labelScan = DaoOpenHelper.getLabelScanDao().load(labelScanId);
        if(labelScan == null) {
            return;
        }

        labelScan.setMatch_status(MatchStatus.Failed);
        labelScan.update();

        postEvent(new LongHolder(labelScan.getId()));
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int count, int max) {
        // The retry decision comes from the parent rule; this override only adds the side effects
        // of a cancel.
        RetryConstraint result = super.shouldReRunOnThrowable(throwable, count, max);
        // On cancel it records "failed" under "API - Upload status" in the tracker's counts and
        // resets the scan's match status to None.
        if(RetryConstraint.CANCEL == result) {
            ((HashMap) EventTracker.eventCounts).put("API - Upload status", "failed");

            LabelScan labelScan = DaoOpenHelper.getLabelScanDao().load(labelScanId);
            labelScan.setMatch_status(MatchStatus.None);
            labelScan.update();
        }
        return result;
    }
}
