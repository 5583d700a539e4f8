/*
 * Re-captures the photo for an existing label scan. onCreate loads the LabelScan named by the
 * "local_label_id" extra and its UserVintage, finishes at once if either is missing, and adds a
 * camera fragment. A FileFlags event carries the captured file: the activity stores it, puts a
 * ScanningFragmentForRetake over the camera and stamps the capture time. The RetakeHost callbacks
 * then either return to the camera or run retryUpload. retryUpload queues deletion of the old
 * vintage and label, links the new image, clears the stored ids and queues a fresh upload.
 * EventBus handlers only receive events between onStart and onStop.
 */
package com.soltator.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.soltator.CoreApplication;
import com.soltator.camera.CameraFragmentForRetake;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.fragments.ScanningFragmentForRetake;
import com.soltator.jobqueue.DeleteLabelJob;
import com.soltator.jobqueue.DeleteVintageJob;
import com.soltator.jobqueue.ExportWineImageJob;
import com.soltator.jobqueue.RetryFailedScansJob;
import com.soltator.jobqueue.UploadLabelScanJob;

import app.analytics2.AnalyticsTracker;


import app.database.DaoOpenHelper;

import app.models.FileFlags;
import app.models.FirstPhotoEvent;
import events.HideCameraPreviewEvent;
import app.models.IdHolder;
import app.models.ScanBinding;
import app.models.ScanList;
import app.models.UserVintageList;
import app.models.VintageHolder;

import app.listeners.ActivityCancelListener;
import app.listeners.AppPreferenceWriter;
import app.listeners.CaptureRetakeHideRunnable;

import app.navigation.ActivityNavigator;

import network.NetworkStatus;



import app.support2.CameraImageHelper;

import java.io.File;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import soltator.web.app.R;

public class CaptureCameraActivityForRetake extends BaseActivity implements ScanningFragmentForRetake.RetakeHost {
    public static final int INITIAL_STATE = 0;
    /**
     * Null until a FileFlags event arrives; retryUpload and getImageFile read it, so both need a
     * capture first.
     */
    public File imageFile;
    /**
     * The "local_label_id" extra, or -1 when absent; -1 loads no label, so the activity finishes
     * in onCreate.
     */
    public Long localLabelId;
    /**
     * Set when the scanning view is shown; showCameraFragment uses it to keep that view up for at
     * least two seconds after a capture.
     */
    public long lastCaptureTime;
    public View scanningContainer;
    public View dummyView;
    /**
     * Loaded once in onCreate from the label scan; retryUpload changes it and writes it back.
     */
    public UserVintage userVintage;
    /**
     * Only set by an online retry; onDestroy dismisses it so the dialog does not outlive the
     * window.
     */
    private ProgressDialog uploadDialog;

    @Override
    public void retryUpload() {
        // Both delete jobs read the current ids, so they must be queued before those ids are set
        // to null further down.
        CoreApplication.jobManager.addJobInBackground(new DeleteVintageJob(userVintage.getId()));
        CoreApplication.jobManager.addJobInBackground(new DeleteLabelJob(userVintage.getLabelScan().getId(), userVintage.getLabelScan().getProcessing_id()));

        userVintage.getLabelScan().setMatch_status(MatchStatus.RetryFailedUpload);

        WineImage wineImage = new WineImage();
        wineImage.setLocation("file://" + imageFile.getAbsolutePath());
        wineImage.setVariation_large(Uri.parse("file://" + CameraImageHelper.getLargeImageCacheDir() + imageFile.getName()));
        // The image row is written before the label scan is pointed at it and updated.
        DaoOpenHelper.getWineImageDao().insertOrReplace(wineImage);

        userVintage.getLabelScan().setUser_id(CoreApplication.getUserId());

        userVintage.getLabelScan().setWineImage(wineImage);
        userVintage.getLabelScan().update();

        // The id fields are cleared and saved, while local_id keeps naming the rows; the upload
        // job and the IdHolder event below both use local_id.
        userVintage.setId(null);
        userVintage.update();

        userVintage.getLabelScan().setId(null);
        userVintage.getLabelScan().update();

        // Subscribers get the changed vintage as a one-item list.
        EventBus.getDefault().post(new UserVintageList(Collections.singletonList(userVintage)));
        CoreApplication.jobManager.addJobInBackground(new UploadLabelScanJob(userVintage.getLabelScan().getLocal_id()));
        EventBus.getDefault().post(new IdHolder(userVintage.getLabelScan().getLocal_id()));

        // Online, an indeterminate, cancelable dialog stays up while the upload runs, and
        // cancelling it goes to ActivityCancelListener; offline, the screen closes at once after
        // the job is queued.
        if (NetworkStatus.isOnline()) {
            uploadDialog = ProgressDialog.show(CaptureCameraActivityForRetake.this, null, getString(R.string.uploading_photo_string), true, true, new ActivityCancelListener(CaptureCameraActivityForRetake.this));
        } else {
            supportFinishAfterTransition();
        }
    }

    @Override
    public void showCameraFragment() {
        // An existing camera fragment is revealed again; with none attached, a new one is added
        // instead.
        final CameraFragmentForRetake retake = (CameraFragmentForRetake) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (retake != null) {
            dummyView.setVisibility(View.VISIBLE);
            dummyView.animate().alpha(1f);

            final View container = findViewById(R.id.fragment_container);
            // Keep the scanning view up until two seconds have passed since the capture
            if (lastCaptureTime > System.currentTimeMillis() - 2000) {
                // Waits out the rest of the two seconds: capture at 10 000 ms and now at 10 500
                // gives 10 000 - 8 500 = 1 500 ms, so the camera returns at 12 000.
                container.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scanningContainer.setVisibility(View.INVISIBLE);
                        container.setVisibility(View.VISIBLE);
                        container.setAlpha(1f);
                        // The fragment's onResume is called by hand, matching the manual onPause
                        // in hideCameraPreview.
                        retake.onResume();
                    }
                }, lastCaptureTime - (System.currentTimeMillis() - 2000));
            } else {
                scanningContainer.setVisibility(View.INVISIBLE);
                container.setVisibility(View.VISIBLE);
                container.setAlpha(1f);
                retake.onResume();
            }
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.fragment_container, new CameraFragmentForRetake());
            ft.commit();
        }
    }

    @Override
    public File getImageFile() {
        return imageFile;
    }

    @Override
    public void hideCameraPreview() {
        // Does nothing once the activity is finishing, so no fragment of a closing screen is
        // touched.
        if (isFinishing()) {
            return;
        }

        // Expects a fragment in the scanning container, as there is after a FileFlags event; only
        // its view may be null here.
        View view = getSupportFragmentManager().findFragmentById(R.id.scanning_fragment_container).getView();
        if (view != null) {
            view.setAlpha(1.0f);
        }

        View fragmentContainer = findViewById(R.id.fragment_container);
        if (fragmentContainer != null) {
            fragmentContainer.setVisibility(View.INVISIBLE);
        }

        CameraFragmentForRetake cameraFragment = (CameraFragmentForRetake) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (cameraFragment != null) {
            cameraFragment.onPause();
        }
    }

    @Override
    public void onBackPressed() {
        // While the scanning view is up, back returns to the camera instead of leaving the screen.
        if (scanningContainer.getVisibility() == View.VISIBLE) {
            ScanningFragmentForRetake scanningFragment = (ScanningFragmentForRetake) getSupportFragmentManager().findFragmentById(R.id.scanning_fragment_container);
            showCameraFragment();
        } else {
            CameraFragmentForRetake retake = (CameraFragmentForRetake) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (retake != null) {
                // Marks the preview as closing before the default back handling finishes the
                // activity.
                retake.cameraPreview.setClosing(true);
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Portrait 1920x1080 gives 1.78, above 4/3, so activity_camera is used; 1024x768 gives
        // exactly 1.333…, which is not greater, so activity_camera43 is used.
        float ratio = (float) metrics.heightPixels / metrics.widthPixels;

        if (ratio > 1.3333333333333333) {
            setContentView(R.layout.activity_camera);
        } else {
            setContentView(R.layout.activity_camera43);
        }

        scanningContainer = findViewById(R.id.scanning_fragment_container);
        dummyView = findViewById(R.id.dummy);

        localLabelId = getIntent().getLongExtra("local_label_id", -1L);
        LabelScan labelScan = DaoOpenHelper.getLabelScanDao().load(localLabelId);

        if (labelScan == null) {
            Log.w("CaptureCameraActivityForRetake", "no label");
            supportFinishAfterTransition();
            // Returning after the finish call keeps the rest of setup from running without a
            // vintage.
            return;
        }

        userVintage = labelScan.getUserVintage();

        if (userVintage == null) {
            Log.w("CaptureCameraActivityForRetake", "no user vintage");
            supportFinishAfterTransition();
            return;
        }

        // Only on a fresh start; after recreation the fragment manager restores the existing
        // camera fragment, so adding another would stack a second one.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.fragment_container, new CameraFragmentForRetake());
            ft.commit();
        }

        AnalyticsTracker.AnalyticsEvent key = AnalyticsTracker.AnalyticsEvent.CAMERA_FLOW_SCREEN_SHOW;
        // The stored count for this event is increased first and sent along with the event.
        Integer i = AnalyticsTracker.incrementEventOccurrences(key);

        // A tracking failure is only logged and does not stop the screen from opening.
        try {
            AnalyticsTracker.getInstance().track(key, "Event occurences", i);
        } catch (Exception e) {
            Log.e("CaptureCameraActivityForRetake", "error", e);
        }
    }

    @Subscribe
    public void onEvent(ScanList scanList) {
        // No thread mode is given, so the retry job is queued on whatever thread posted the list.
        CoreApplication.jobManager.addJobInBackground(new RetryFailedScansJob(scanList.scans));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstPhotoEvent event) {
        boolean hasTrackedFirstPhoto = CoreApplication.instance.getPreferences().getBoolean("GA_LabelCaptured", false);
        // The KPI is sent at most once per preferences store, and only when online; the flag is
        // written only after sending, so an offline first photo is tracked on a later one.
        if (NetworkStatus.isOnline() && !hasTrackedFirstPhoto) {
            app.analytics2.AnalyticsTracker.getInstance2().trackEvent("Main KPIs", "First photo", "First photo", 1L);

            AppPreferenceWriter.savePreference(CoreApplication.instance, "GA_LabelCaptured", true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Code 1 matches the camera request made in onResume; an empty result (the request was
            // interrupted) or a denial closes the screen.
            case 1: {
                if (grantResults.length <= 0) {
                    supportFinishAfterTransition();
                } else if (grantResults[0] != PackageManager.PERMISSION_GRANTED
                        && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    supportFinishAfterTransition();
                }
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Asked on every resume while the camera permission is missing; the answer arrives in
        // onRequestPermissionsResult.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Paired with unregister in onStop, so the handlers below only run while the activity is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        // Turn the flash off when leaving the screen
        CameraFragmentForRetake retake = (CameraFragmentForRetake) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (retake != null) {
            retake.cameraHelper.setFlashValue("flash_off");
        }

        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
        uploadDialog = null;
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VintageHolder holder) {
        // Export runs only when the "save_photo" preference is on and storage write permission is
        // held; otherwise the event is ignored.
        if (CoreApplication.instance.getPreferences().getBoolean("save_photo", false)
                && androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            CoreApplication.jobManager.addJobInBackground(new ExportWineImageJob(holder.vintage));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HideCameraPreviewEvent event) {
        // The hide step is posted to the preview view's message queue rather than run inside the
        // event handler.
        findViewById(R.id.camera_preview).post(new CaptureRetakeHideRunnable(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScanBinding binding) {
        ActivityNavigator.openLabelDetails(this, binding.scan, binding.vintage, binding.view, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FileFlags fileFlags) {
        UserVintage userVintage = this.userVintage;
        final File imageFile = fileFlags.file;
        final boolean areWeIn = fileFlags.overwrite;
        // Kept so retryUpload and getImageFile can use the latest capture.
        this.imageFile = imageFile;
        scanningContainer.setVisibility(View.VISIBLE);

        Fragment fragment = new ScanningFragmentForRetake();
        Bundle bundle = new Bundle();
        // The scanning fragment gets the vintage's local id and whether the file was marked for
        // overwrite.
        bundle.putLong("wine_id", userVintage.getLocal_id());
        bundle.putBoolean("accepted", areWeIn);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = fragmentManager.beginTransaction();
        // Replace, not add, so repeated captures do not stack scanning fragments.
        ft.replace(R.id.scanning_fragment_container, fragment, null);
        ft.commit();

        // Stamped after the commit; showCameraFragment measures its two-second minimum from this
        // time.
        lastCaptureTime = System.currentTimeMillis();
    }
}
