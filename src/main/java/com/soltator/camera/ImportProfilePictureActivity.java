/*
 * Turns a picture into a 400x400 bitmap on a worker thread, then either queues it as the signed-in
 * user's profile photo or hands it back to the caller as a JPEG path. onCreate starts the
 * inherited picture import once camera permission is settled, and onActivityResult with request
 * code 11 does the decoding. The capture file in the cache is tried first; if that fails, the
 * intent's content URI is loaded and rotated from its orientation lookup or EXIF tag. For a
 * signed-in user the screen can stay open after queuing the upload, until an EventBus event
 * received between onStart and onStop finishes it or shows an error.
 */
package com.soltator.camera;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.work.ExistingWorkPolicy;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.UpdateUserPhotoWorker;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import crash.CrashReporter;
import app.models.EmptyHolderFive;
import app.models.EmptyHolderThree;
import network.NetworkStatus;
import app.support2.AppConstants;
import app.support2.CameraImageHelper;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import soltator.web.app.R;

/**
 * Imports a picture and scales it down to a 400x400 profile photo.
 */
public class ImportProfilePictureActivity extends ImportPictureActivity {

    /**
     * Joins the two prompt strings into one text with a newline between them.
     */
    @Override
    public String getInstructionText() {
        return getString(R.string.select_or_take_picture) + "\n" + getString(R.string.choosePhotoNoteText);
    }

    @Override
    public void init() {

    }

    /**
     * With camera permission already granted the import starts at once. Otherwise permission is
     * requested with request code 0, and the import starts from onRequestPermissionsResult. A
     * recreated screen starts neither: the chooser or request started before answers it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            startPictureImport();
        } else {
            shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
        }
    }

    /**
     * Starts the import whatever the request code or grant result is, so the import is attempted
     * even when camera permission is refused.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        startPictureImport();
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // With RESULT_OK, only request code 11 is handled, and any other code leaves the screen
        // open; any non-OK result ends it as canceled.
        if (resultCode == RESULT_OK) {
            if (requestCode == 11) {
                // progressDialog is a field of the parent class, so the upload-error handler
                // further down can reach this same dialog.
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getString(R.string.please_wait));
                progressDialog.show();
                // Any dismissal of this dialog ends the activity as canceled. The upload-error
                // handler below removes this listener before it dismisses the dialog.
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                });
                // Decoding, scaling and saving run off the main thread; setResult and finish are
                // called from this thread.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        Bitmap bitmap = null;
                        try {
                            Picasso picasso = Picasso.get();
                            // The capture is read from cacheDir/tmp under the last path segment of
                            // capturedImageUri; for example, a URI ending in img.jpg reads
                            // cacheDir/tmp/img.jpg.
                            File tmpFile = new File(getCacheDir() + "/tmp/" + capturedImageUri.getLastPathSegment());

                            RequestCreator request = picasso.load(tmpFile);
                            // Skipping Picasso's memory and network caches makes each import
                            // decode the file afresh, so an earlier capture with the same name is
                            // not served from cache.
                            request.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE, com.squareup.picasso.MemoryPolicy.NO_STORE);
                            request.networkPolicy(com.squareup.picasso.NetworkPolicy.NO_CACHE);

                            // Picasso's get blocks until the image is decoded, which is why this
                            // runs on a worker thread; a missing or unreadable file throws into
                            // the fallback below.
                            bitmap = request.get();
                            // The temporary capture is deleted only after it was decoded.
                            tmpFile.delete();
                        } catch (Exception e) {
                            // Any failure on the capture-file path falls back to the URI in the
                            // result intent.
                            try {
                                // With no intent data there is nothing to fall back on, so the
                                // failure is recorded and the screen ends canceled.
                                if (data == null) {
                                    CrashReporter.getInstance().recordException(e);
                                    setResult(RESULT_CANCELED);
                                    finish();
                                    return;
                                }
                                try {
                                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                                } catch (SecurityException se) {
                                    CrashReporter.getInstance().recordException(se);
                                    // A refused read ends the screen without calling setResult
                                    // here.
                                    finish();
                                    return;
                                }

                                if (bitmap == null) {
                                    CrashReporter.getInstance().recordException(new Throwable("Imported file resulted in a null bitmap using uri: " + data.getData()));
                                    setResult(RESULT_CANCELED);
                                    finish();
                                    return;
                                }

                                int orientation;
                                // Document URIs use the document orientation lookup only while
                                // storage read permission is held; every other URI goes through
                                // the media lookup.
                                if (DocumentsContract.isDocumentUri(ImportProfilePictureActivity.this, data.getData())
                                    && ContextCompat.checkSelfPermission(ImportProfilePictureActivity.this,
                                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                    orientation = getDocumentOrientation(ImportProfilePictureActivity.this, data.getData());
                                } else {
                                    orientation = ImportPictureActivity.getMediaOrientation(ImportProfilePictureActivity.this, data.getData());
                                }

                                // Only when the lookup gives 0 is the EXIF tag read; the standard
                                // EXIF values 3, 6 and 8 map to 180, 90 and 270 degrees, and any
                                // other value leaves 0.
                                int orientationForExif = 0;
                                if (orientation == 0) {
                                    File picturefile = ImportPictureActivity.getFileFromUri(ImportProfilePictureActivity.this, getContentResolver(), data.getData());
                                    // With no file behind the URI, no EXIF rotation is applied.
                                    if (picturefile != null) {
                                        ExifInterface exif = new ExifInterface(picturefile.getAbsolutePath());
                                        int rotationValue = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                                        switch (rotationValue) {
                                            case 3 :
                                                orientationForExif = 180;
                                                break;
                                            case 6 :
                                                orientationForExif = 90;
                                                break;
                                            case 8 :
                                                orientationForExif = 270;
                                                break;
                                        }
                                    }
                                }

                                Matrix matrix = new Matrix();
                                // The lookup's rotation takes precedence over the EXIF one; when
                                // both are 0 the matrix stays as created and nothing turns.
                                if (orientation != 0)
                                    matrix.preRotate(orientation);
                                else if (orientationForExif != 0)
                                    matrix.preRotate(orientationForExif);

                                // createBitmap can return its source unchanged, so the source is
                                // recycled only when a new bitmap was made.
                                Bitmap resultt = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                if (bitmap != resultt) {
                                    bitmap.recycle();
                                    bitmap = resultt;
                                }

                            } catch (IOException e1) {
                                setResult(RESULT_CANCELED);
                                finish();
                                return;
                            }
                        }

                        Intent result = new Intent();

                        try {
                            // Checks the bitmap from either path before it is scaled.
                            if (bitmap == null) {
                                CrashReporter.getInstance().recordException(new Throwable("ImportProfilePictureActivity: Imported file resulted in a null bitmap"));
                                setResult(RESULT_CANCELED);
                                finish();
                                return;
                            }

                            // Let's scale the image
                            int width;
                            int height;

                            // The target is 400 by 400 pixels; scaleBitmap, from the parent class,
                            // decides how the aspect ratio is treated.
                            width = height = 400;

                            Bitmap resizedBitmap = scaleBitmap(bitmap, width, height);
                            // The source is recycled right after scaling, so only resizedBitmap
                            // may be used below.
                            bitmap.recycle();

                            // Signed-in user: save the image and queue the upload
                            if (CoreApplication.getUserId() != 0) {
                                Context ctx = getBaseContext();
                                File scaledBitmapFile = new File(ctx.getCacheDir(), "user_profile_image");
                                AppConstants.saveBitmap(resizedBitmap, scaledBitmapFile);
                                // REPLACE makes a new enqueue under the same unique name replace
                                // any pending upload, so after repeated imports only the latest
                                // remains queued.
                                ExistingWorkPolicy policy = ExistingWorkPolicy.REPLACE;
                                // The work is given Data.EMPTY, so this request carries no input
                                // of its own.
                                ConnectedWorker.enqueueUniqueWork("queue_user_photo", androidx.work.Data.EMPTY, UpdateUserPhotoWorker.class,
                                        policy);
                                // Offline, the screen closes at once and the queued work stays;
                                // online, the screen stays open with the dialog until one of the
                                // event handlers below ends it.
                                if (!NetworkStatus.isConnected()) {
                                    finish();
                                }
                                return;
                            }
                            // Without a signed-in user, the scaled image is saved as a JPEG, and
                            // its path string goes back in the RESULT_IMAGE extra.
                            File imageFile = CameraImageHelper.createCameraImageFile();
                            CameraImageHelper.saveBitmapAsJpeg(resizedBitmap, imageFile);
                            result.putExtra("RESULT_IMAGE", imageFile.toString());
                            setResult(RESULT_OK, result);
                            finish();
                        } catch (IOException e) {
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    }
                }.start();
            }
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // The upload's outcome comes as an event while the screen is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering before the stop means events posted while the screen is stopped are not
        // handled here.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Ends the screen on this event without setting a result itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmptyHolderFive holder) {
        finish();
    }

    /**
     * The progress dialog is dismissed without its listener, RESULT_CANCELED is set, and the OK
     * button finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmptyHolderThree holder) {
        if (progressDialog != null) {
            progressDialog.setOnDismissListener(null);
            progressDialog.dismiss();
        }
        setResult(RESULT_CANCELED);
        AlertDialog.Builder builder = new AlertDialog.Builder(ImportProfilePictureActivity.this);
        builder.setTitle(R.string.error);
        builder.setMessage(R.string.upload_failed);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }
}
