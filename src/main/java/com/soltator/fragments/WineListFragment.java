/*
 * Overlay page for the wine-list camera flow: a ViewAnimator shows a guide (child 0) until the
 * user dismisses it, after which child 1 is shown. Dismissal is saved in the
 * "wine_list_guide_dismissed" preference, so later views start on child 1. Camera actions go to
 * the parent fragment, which onAttach requires to implement CameraActionListener. As a
 * FeatureCallback, it reports itself enabled only once the guide is hidden, and release brings the
 * guide back. Employees and admins with a known location also get a toggle that flips the
 * "use_mlkit" preference.
 */
package com.soltator.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;

import app.camera.CameraActionListener;
import callbacks.FeatureCallback;
import app.listeners.AppPreferenceWriter;
import app.models.ActivityRef;

import com.soltator.CoreApplication;
import com.soltator.android.camera.R;
import com.soltator.camera.CameraFragment;
import com.soltator.jsonModels.UserRole;

import io.AnalyticsTracker;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import location.LocationUtils;

public class WineListFragment extends Fragment implements FeatureCallback {

    public CameraActionListener callback;
    public ViewAnimator guideContainer;
    public View okView, needMoreHelpView;
    public ToggleButton mlkitToggle;

    @Override
    public boolean isEnabled() {
        // Also true before the view exists, when guideContainer is still null.
        return guideContainer == null || guideContainer.getDisplayedChild() == 1;
    }

    @Override
    public void release() {
        if (guideContainer != null) {
            guideContainer.setDisplayedChild(0); // Show paging guide
            AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WLS_CAMERA_FLOW_BUTTON_HELP);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // This makes sure that the parent fragment implements the callback interface.
        try {
            // A parent that is not a CameraActionListener makes onAttach throw; a null parent
            // passes the cast and leaves callback null.
            callback = (CameraActionListener) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement CameraFragmentCallback");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.wine_list_title_fragment_layout, container, false);

        guideContainer = view.findViewById(R.id.guide_container);
        okView = view.findViewById(R.id.ok);
        needMoreHelpView = view.findViewById(R.id.need_more_help);
        mlkitToggle = view.findViewById(R.id.mlkit_toggle);

        // The toggle is only made visible here when a location is known and the stored roles
        // include EMPLOYEE or ADMIN; a missing role set leaves it as inflated.
        if (LocationUtils.getLocation() != null) {
            final Set<String> roles = CoreApplication.instance.getPreferences().getStringSet("prefs_user_roles", null);
            if (roles != null) {
                if (roles.contains(UserRole.Role.EMPLOYEE.name()) ||
                    roles.contains(UserRole.Role.ADMIN.name())) {
                    mlkitToggle.setVisibility(View.VISIBLE);
                }
            }
        }

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideContainer.setDisplayedChild(1); // Hide paging guide

                // Dismissing the guide asks the parent to toggle the flash.
                callback.onFlashToggle();

                // Saved so later views start with the guide hidden and setUserVisibleHint skips
                // its guide-only camera calls.
                AppPreferenceWriter.savePreference(CoreApplication.instance, "wine_list_guide_dismissed", true);
            }
        });

        needMoreHelpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WLS_CAMERA_FLOW_BUTTON_NEED_MORE_HELP);
                // Posts the current activity to the EventBus for a subscriber to handle the help
                // request.
                EventBus.getDefault().post(new ActivityRef(getActivity()));
            }
        });

        mlkitToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Writes the negation of the stored value rather than the toggle's checked state;
                // the two stay in step because the checked state is set from the same preference
                // below. apply() saves the change asynchronously.
                CoreApplication.instance.
                    getPreferences().
                    edit().
                    putBoolean("use_mlkit",
                        !CoreApplication.instance.getPreferences().getBoolean("use_mlkit", false)).
                    apply();
            }
        });

        mlkitToggle.setChecked(CoreApplication.instance.getPreferences().getBoolean("use_mlkit", false));

        // When the guide has not been dismissed, the parent's onShutter is called as the view is
        // created.
        if (CoreApplication.instance.getPreferences().getBoolean("wine_list_guide_dismissed", false)) {
            guideContainer.setDisplayedChild(1);
        } else {
            callback.onShutter();
        }

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);

        // Every time the page becomes visible the camera is reset; while the guide has not been
        // dismissed, the parent is also asked to retake and switch cameras.
        if (visible) {
            CameraFragment.resetCamera();
            if (!CoreApplication.instance.getPreferences().getBoolean("wine_list_guide_dismissed", false)) {
                // This hint can arrive before onAttach has set callback, so it is checked for
                // null.
                if (callback != null) {
                    callback.onRetake();
                    callback.onSwitchCamera();
                }
            }
        }
    }


}
