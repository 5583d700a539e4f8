package com.soltator.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.callbacks3.StoryCaptureClickListener;

import com.soltator.camera.CameraPreviewFragment;

import soltator.web.app.R;

/**
 * The camera page of the story photo screen: the camera preview with close, capture and flip
 * buttons, and a panel asking for the camera permission while it is missing. The saved picture
 * goes to the host activity (CameraPreviewFragment.PictureSavedListener).
 */
public class StoryCaptureCameraFragment extends Fragment {

    public static final int DEFAULT_INDEX = 0;

    public CameraPreviewFragment cameraFragment;
    public View permissionsContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_story_capture_camera, container, false);
        root.findViewById(R.id.story_capture_close).setOnClickListener(new StoryCaptureClickListener(this, 0));
        root.findViewById(R.id.story_capture_shoot).setOnClickListener(new StoryCaptureClickListener(this, 1));
        root.findViewById(R.id.story_capture_flip).setOnClickListener(new StoryCaptureClickListener(this, 2));
        root.findViewById(R.id.story_capture_permission_button).setOnClickListener(new StoryCaptureClickListener(this, 3));
        permissionsContainer = root.findViewById(R.id.story_capture_permission);
        cameraFragment = new CameraPreviewFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.story_capture_preview, cameraFragment).commit();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The panel shows only while the camera permission is missing.
        boolean granted = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        permissionsContainer.setVisibility(granted ? View.GONE : View.VISIBLE);
    }
}
