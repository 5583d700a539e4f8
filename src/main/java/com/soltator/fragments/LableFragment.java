/*
 * Shows a label-scanning guide in a three-page ViewAnimator and calls the parent fragment's camera
 * actions according to which page is showing. Two preferences choose the first page.
 * "show_start_direct_guide" opens page 2, "label_guide_dismissed" opens page 1, and otherwise page
 * 0 stays and the shutter action fires. The buttons move between pages and write those
 * preferences. isEnabled and release let a caller query or reset the guide. onAttach must run
 * before onCreateView, because view setup already calls the parent callback.
 */
package com.soltator.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;

import com.soltator.CoreApplication;
import com.soltator.android.camera.R;

import app.listeners.AppPreferenceWriter;
import app.camera.CameraActionListener;
import callbacks.FeatureCallback;
import io.AnalyticsTracker;
import io.AnalyticsTracker.AnalyticsEvent;

public final class LableFragment extends Fragment implements FeatureCallback {

    /**
     * Set in onAttach from the parent fragment. It is null if the fragment is not nested, and also
     * before attach.
     */
    public CameraActionListener cameraCallback;
    public ViewAnimator guideContainer;
    public View okButton;
    public View gotoSettingsButton;
    public View readyToScanButton;

    @Override
    public boolean isEnabled() {
        // True when no view exists yet or the guide is on page 1, the page that follows dismissal.
        return guideContainer == null || guideContainer.getDisplayedChild() == 1;
    }

    @Override
    public void release() {
        if (guideContainer != null) {
            // Goes back to the first guide page and records a help-button analytics event. Before
            // the view is created, nothing happens and nothing is tracked.
            guideContainer.setDisplayedChild(0);
            AnalyticsTracker.getInstance().track(AnalyticsEvent.CAMERA_FLOW__BUTTON_HELP);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A parent that is not a CameraActionListener fails here at attach time, not at the
            // first callback call.
            cameraCallback = (CameraActionListener) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement CameraFragmentCallback");
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.lable_title_fragment_layout, container, false);
        guideContainer = (ViewAnimator) rootView.findViewById(R.id.guide_container);
        okButton = rootView.findViewById(R.id.ok);
        gotoSettingsButton = rootView.findViewById(R.id.goto_settings);
        readyToScanButton = rootView.findViewById(R.id.ready_to_scan_ok);

        gotoSettingsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                Intent i = new Intent();
                i.setClassName(getActivity().getPackageName(), "com.soltator.settings.SettingsActivity");

                startActivity(i);

                getActivity().finish();
            }
        });

        readyToScanButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // If the guide was never dismissed with OK, go back to page 0. Otherwise jump to
                // page 1 and toggle the flash, the same as okButton does.
                if (!CoreApplication.instance.getPreferences().getBoolean("label_guide_dismissed", false)) {
                    guideContainer.setDisplayedChild(0);
                }
                else {
                    guideContainer.setDisplayedChild(1);

                    cameraCallback.onFlashToggle();
                }

                // Cleared on both paths, so the next onCreateView no longer opens page 2.
                AppPreferenceWriter.savePreference(CoreApplication.instance, "show_start_direct_guide", false);
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                guideContainer.setDisplayedChild(1);

                cameraCallback.onFlashToggle();

                // Persisted so later views open directly on page 1 and the ready-to-scan button
                // takes its second path.
                AppPreferenceWriter.savePreference(CoreApplication.instance, "label_guide_dismissed", true);
            }
        });

        // The order of checks matters: the direct-start flag wins over the dismissed flag, so with
        // both true page 2 is shown.
        if (CoreApplication.instance.getPreferences().getBoolean("show_start_direct_guide", false)) {
            cameraCallback.onRetake();
            cameraCallback.onSwitchCamera();

            guideContainer.setDisplayedChild(2);
        }
        else if (CoreApplication.instance.getPreferences().getBoolean("label_guide_dismissed", false)) {
            guideContainer.setDisplayedChild(1);
        }
        else {
            cameraCallback.onShutter();
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // cameraCallback is null until onAttach, so visibility hints that arrive earlier trigger
        // no camera action.
        if (isVisibleToUser && cameraCallback != null) {
            if (!CoreApplication.instance.getPreferences().getBoolean("label_guide_dismissed", false)) {
                cameraCallback.onRetake();
                cameraCallback.onSwitchCamera();
            }
            else {
                cameraCallback.onShutter();
            }

        }
    }
}
