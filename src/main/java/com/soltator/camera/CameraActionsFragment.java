/*
 * Shows one capture button and passes its click to the hosting activity as onReady. onAttach binds
 * that activity as the ReadyCallback before the view is created, so the button always has a
 * target.
 */
package com.soltator.camera;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.camera.ReadyCallback;

import com.soltator.android.camera.R;

public class CameraActionsFragment extends Fragment {
  public ReadyCallback actions;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      // An activity that is not a ReadyCallback is rethrown as a ClassCastException naming the
      // activity, so the failure comes at attach time, not on the first click.
      actions = ((ReadyCallback) (getActivity()));
    } catch (ClassCastException e) {
      throw new ClassCastException(getActivity().toString() + " must implement CameraActions");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_camera_actions, container, false);
    Button cameraButton = rootView.findViewById(R.id.capture);

    cameraButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        actions.onReady();
      }
    });

    return rootView;
  }

}
