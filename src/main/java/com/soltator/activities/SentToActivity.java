/*
 * Receives an image shared from another app, prepares it, and moves on to the scan preview. A user
 * id of "0" shows an error dialog instead. Otherwise a background thread loads the image with
 * Picasso, corrects its rotation, scales it, and queues a SaveWineImageJob. The screen then waits,
 * with a progress dialog, for a CapturedPhoto event on the EventBus. That event opens
 * ScanPreviewActivity and closes with RESULT_OK; dismissing the dialog closes with RESULT_CANCELED
 * instead.
 */
package com.soltator.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.models.CapturedPhoto;
import app.support2.CameraImageHelper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.camera.ImportPictureActivity;
import com.soltator.camera.ScanPreviewActivity;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.jobqueue.SaveWineImageJob;
import com.soltator.views.helpers.BitmapFromFile;


import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import crash.CrashReporter;

import soltator.web.app.R;

public class SentToActivity extends BaseActivity implements NotificationDialogFragment.NotificationCallbacks {
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A user id of "0" is treated as not initialized: an error dialog is shown, and the screen
        // closes only when it is confirmed.
        if ("0".equals(CoreApplication.getUserId())) {
            FragmentManager fm = getSupportFragmentManager();
            // App is not initialized: show an error dialog instead
            androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
            final String TAG_1 = "commonnotificationDialog";
            // Any earlier dialog with the same tag is removed first, so two are not stacked.
            Fragment prev = getSupportFragmentManager().findFragmentByTag(TAG_1);
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);

            NotificationDialogFragment.newInstance(getString(R.string.error), getString(R.string.soltator_has_not_been_initialized), 0).show(ft, TAG_1);
        } else {
            Intent intent = getIntent();
            String action = intent.getAction();
            String type = intent.getType();


            // Only a single shared image is handled; any other action or type closes the screen at
            // once.
            if (Intent.ACTION_SEND.equals(action) && type != null && type.startsWith("image/")) {
                Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (imageUri != null) {
                    final ProgressDialog pd = new ProgressDialog(this);
                    pd.setMessage(getString(R.string.please_wait));
                    pd.show();
                    // Dismissing the wait dialog cancels the import and closes the screen with
                    // RESULT_CANCELED.
                    pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override public void onDismiss(DialogInterface dialog) {
                            setResult(Activity.RESULT_CANCELED);
                            finish();
                        }
                    });

                    // Decoding runs on a separate thread because Picasso's synchronous get must
                    // not be called on the main thread.
                    new Thread() {
                        @Override public void run() {
                            Bitmap bitmap;

                            try {
                                RequestCreator creator = Picasso.get().load(imageUri);
                                // Memory and network caches are bypassed, so the image is read
                                // fresh from the URI each time.
                                creator.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE, com.squareup.picasso.MemoryPolicy.NO_STORE);
                                creator.networkPolicy(com.squareup.picasso.NetworkPolicy.NO_CACHE);
                                bitmap = creator.get();
                                int rotation;
                                // Document URIs use the document-based rotation lookup, but only
                                // with read-storage permission; otherwise the generic lookup is
                                // used.
                                if (DocumentsContract.isDocumentUri(SentToActivity.this, imageUri)
                                        && androidx.core.content.ContextCompat.checkSelfPermission(SentToActivity.this,
                                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                                    rotation = ImportPictureActivity.getDocumentImageRotation(SentToActivity.this, imageUri);
                                else
                                    rotation = ImportPictureActivity.getImageRotation(SentToActivity.this, imageUri);
                                Matrix matrix = new Matrix();
                                matrix.preRotate(rotation);
                                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                // createBitmap can return the source itself when nothing changes,
                                // so the original is recycled only when a new bitmap was made.
                                if (bitmap != rotatedBitmap) {
                                    bitmap.recycle();
                                    bitmap = rotatedBitmap;
                                }
                            } catch (IOException e) {
                                // An IOException from Picasso falls back to BitmapFromFile; a null
                                // result from either path is handled below.
                                bitmap = BitmapFromFile.getBitmapFromUri(imageUri);
                            }

                            if (bitmap != null) {
                                // The bitmap is scaled through scaleBitmap with 640 and 480, and
                                // the full-size one is recycled right after. The scaled copy is
                                // then queued for saving to a new camera image file.
                                Bitmap scaledBitmap = ImportPictureActivity.scaleBitmap(bitmap, 640, 480);
                                bitmap.recycle();

                                File imageFile = CameraImageHelper.createCameraImageFile();
                                SaveWineImageJob savePictureJob = new SaveWineImageJob(scaledBitmap, imageFile, null);
                                CoreApplication.jobManager.addJobInBackground(savePictureJob);
                            } else {
                                // With no bitmap nothing is saved: the URI is attached as a custom
                                // key to the recorded exception, and the progress dialog stays up.
                                CrashReporter crashReporter = CrashReporter.getInstance();
                                crashReporter.core.setCustomKey("imageUri", imageUri.toString());
                                CrashReporter.getInstance().recordException(new Throwable("Unable to scale bitmap"));
                            }
                        }
                    }.start();
                }
            } else {
                finish();
            }
        }
    }

    /**
     * Delivered on the main thread while registered. Opens the scan preview with the photo's
     * timestamp as local_wine_id and the fromsendto flag, then closes with RESULT_OK.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CapturedPhoto capturedPhoto) {
        Intent intent = new Intent(this, ScanPreviewActivity.class);
        intent.putExtra("local_wine_id", capturedPhoto.timestamp);
        intent.putExtra("fromsendto", true);
        startActivity(intent);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Registration spans onStart to onStop, so a CapturedPhoto posted while the screen is stopped
     * is not received here.
     */
    @Override public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Confirming the not-initialized dialog is what closes the screen.
     */
    @Override public void onConfirm(int requestCode) {
        finish();
    }

    @Override public void onCancel() {

    }
}
