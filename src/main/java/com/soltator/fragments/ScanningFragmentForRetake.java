package com.soltator.fragments;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;

import com.soltator.android.camera.R;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.callbacks3.RetakeClickListener;
import app.database.DaoOpenHelper;
import app.models.FlaggedId;
import app.models.ScanBinding;

/**
 * Preview of a retaken label photo, shown over the camera by CaptureCameraActivityForRetake. The
 * use button uploads the new photo in place of the failed one; retake goes back to the camera. Its
 * result (ScanResultJob) opens the scan's label screen, as ScanningFragment.finishWithResult does.
 */
public class ScanningFragmentForRetake extends Fragment {

    /** Host for the retake preview */
    public interface RetakeHost {
        void retryUpload();

        void showCameraFragment();

        File getImageFile();

        void hideCameraPreview();
    }

    /** Told once the preview image has been loaded or has failed to load. */
    public interface RetakeListener {
        void onScanDismissed();
    }

    public ImageView scanningFrameImage;
    public ViewAnimator cameraButtonFlipper;
    public ViewAnimator rightActionAnimator;
    public View cameraRetakeButton;
    public View cameraUseButton;
    public UserVintage userVintage;

    /** Retake is single-use for this view: the button is disabled before the camera is shown. */
    public static void handleRetake(ScanningFragmentForRetake fragment) {
        fragment.cameraRetakeButton.setEnabled(false);
        fragment.cameraRetakeButton.setOnClickListener(null);
        if (fragment.getActivity() instanceof RetakeHost) {
            ((RetakeHost) fragment.getActivity()).showCameraFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The vintage is reloaded by local id.
        this.userVintage = DaoOpenHelper.getUserVintageDao().load(getArguments().getLong("wine_id"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int layout;
        // Same layouts as ScanningFragment, chosen by screen aspect ratio.
        if (displaymetrics.heightPixels / (float) displaymetrics.widthPixels > (4 / 3.0)) {
            layout = R.layout.scanning_activity;
        } else {
            layout = R.layout.scanning_activity43;
        }
        View view = inflater.inflate(layout, container, false);
        View previewLayout = view.findViewById(R.id.previewLayout);
        scanningFrameImage = previewLayout.findViewById(R.id.scanningframeImage);
        rightActionAnimator = view.findViewById(R.id.right_action_animator);
        cameraButtonFlipper = view.findViewById(R.id.camerabtn_view_flipper);
        cameraRetakeButton = cameraButtonFlipper.findViewById(R.id.cameraRetakeBtn);
        cameraRetakeButton.setOnClickListener(new RetakeClickListener(this));

        cameraUseButton = view.findViewById(R.id.cameraUseButton);
        cameraUseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraUseButton.setEnabled(false);
                ((RetakeHost) getActivity()).retryUpload();
            }
        });
        view.findViewById(R.id.cameraCancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().supportFinishAfterTransition();
            }
        });

        // Without "accepted" the view starts fully transparent, as in ScanningFragment.
        if (!getArguments().getBoolean("accepted", false)) {
            view.setAlpha(0.0f);
        }
        rightActionAnimator.setDisplayedChild(2);
        cameraButtonFlipper.setDisplayedChild(1);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FlaggedId result) {
        userVintage.refresh();
        EventBus.getDefault().post(new ScanBinding(userVintage.getLabelScan(), userVintage, scanningFrameImage, null));
        getActivity().supportFinishAfterTransition();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host activity must implement RetakeHost; otherwise this cast throws.
        final RetakeHost host = (RetakeHost) getActivity();
        final File captureFile = host.getImageFile();
        RetakeListener listener = new RetakeListener() {
            @Override
            public void onScanDismissed() {
                host.hideCameraPreview();
            }
        };
        if (captureFile != null) {
            // Load the retaken image once the view has been laid out
            scanningFrameImage.post(new LoadRetakeImageTask(this, captureFile, listener));
        } else {
            listener.onScanDismissed();
        }
    }
}
