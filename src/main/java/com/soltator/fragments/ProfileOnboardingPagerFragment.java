/*
 * Shows one onboarding page whose image, texts, button label and curve drawable all come from
 * resource ids that newInstance puts in the arguments. The button click goes to a
 * ViewClickDispatcher for the page's OnboardingStep. launchCameraAction opens the capture camera,
 * asking for camera permission first when it is missing. A DispatchRunnable for this page is
 * queued after view creation and on each resume, on one executor shared by every page, so these
 * tasks run one at a time in queue order.
 */
package com.soltator.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.navigation.ActivityNavigator;
import app.callbacks3.ViewClickDispatcher;
import app.checkout.handlers.DispatchRunnable;
import app.support2.ProfileOnboarding.OnboardingStep;
import com.soltator.camera.CameraMode;

import soltator.web.app.R;

/**
 * Page showing a single onboarding step
 */

public class ProfileOnboardingPagerFragment extends Fragment {
    /**
     * Static, so a single thread serves all pages and instances of this fragment.
     */
    private static final ExecutorService DISPATCH_EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Holds the mode across the permission dialog. It stays null unless launchCameraAction had to
     * request permission.
     */
    private CameraMode pendingCameraMode;
    public Button actionButton;
    public OnboardingStep actionType;
    public TextView completeText;

    public ProfileOnboardingPagerFragment() {
        super(R.layout.fragment_profile_onboarding_pager);
    }

    /**
     * Every value is stored as an int id or a serializable step. onViewCreated reads them back
     * with the same keys, and a missing int key yields 0 there.
     */
    public static ProfileOnboardingPagerFragment newInstance(OnboardingStep actionType, int imageDrawable, int titleText, int subtitle, int buttonText, int curveImage) {
        ProfileOnboardingPagerFragment fragment = new ProfileOnboardingPagerFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("action type", actionType);
        bundle.putInt("image drawable", imageDrawable);
        bundle.putInt("title text", titleText);
        bundle.putInt("subtitle text", subtitle);
        bundle.putInt("button text", buttonText);
        bundle.putInt("curve drawable", curveImage);

        fragment.setArguments(bundle);
        return fragment;
    }

    public final void launchCameraAction(CameraMode cameraMode) {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            ActivityNavigator.startCaptureCamera(getActivity(), cameraMode);
        } else {
            pendingCameraMode = cameraMode;
            // Request code 1 ties the reply to the check in onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // An empty grantResults array, as on a cancelled request, is ignored, and so is any other
        // request code.
        if (requestCode == 1 && grantResults.length > 0) {
            // The grant result and a fresh self-check must both report granted before the camera
            // is started.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                // After a grant this launches the camera with the cameraMode kept by launchCameraAction.
                if (pendingCameraMode != null) {
                    ActivityNavigator.startCaptureCamera(getActivity(), pendingCameraMode);
                } else {
                    // Fallback when no mode was kept, for example when the request came from
                    // elsewhere or the fragment was recreated.
                    ActivityNavigator.launchCameraIfGranted(getActivity());
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both this and onViewCreated queue a DispatchRunnable, so on first display it runs twice,
        // each time on the shared executor.
        DISPATCH_EXECUTOR.execute(new DispatchRunnable(this));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() == null) {
            return;
        }

        ImageView actionImage = view.findViewById(R.id.action_image_view);
        TextView title = view.findViewById(R.id.title);
        TextView subtitle = view.findViewById(R.id.subtitle);
        actionButton = view.findViewById(R.id.button);
        completeText = view.findViewById(R.id.action_complete);
        ImageView curveImage = view.findViewById(R.id.curve_image_view);

        actionImage.setImageResource(getArguments().getInt("image drawable"));
        title.setText(getArguments().getInt("title text"));
        subtitle.setText(getArguments().getInt("subtitle text"));
        actionButton.setText(getArguments().getInt("button text"));
        curveImage.setImageResource(getArguments().getInt("curve drawable"));

        // The step is read before the click listener is built, so the dispatcher gets this page's
        // step.
        actionType = (OnboardingStep) getArguments().getSerializable("action type");
        actionButton.setOnClickListener(new ViewClickDispatcher(this, actionType));

        DISPATCH_EXECUTOR.execute(new DispatchRunnable(this));
    }
}
