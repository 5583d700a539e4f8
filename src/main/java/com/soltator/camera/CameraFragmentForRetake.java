/*
 * Hosts a camera preview for retaking a photo. The preview is built inside a layout chosen by
 * screen aspect ratio, and accelerometer and magnetometer readings are passed to it. The fragment
 * also runs the capture, gallery and cancel buttons. The preview calls back through
 * CameraCallback: onCameraStarted records timings and settings in EventTracker.eventCounts and
 * runs the frame animations once, and onFileSaved posts the saved file on the EventBus.
 * resetButtons is the shared step that returns the controls to their pre-capture state after a
 * start, a back press or a flash toggle. onCreate must run before onCreateView, because the
 * Preview is built from cameraHelper.
 */
package com.soltator.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;

import animation.AnimationHelper;

import app.camera.CameraActionListener;
import app.camera.ResizeAnimation;

import callbacks.CameraCallback;

import com.soltator.android.camera.R;

import events.CameraInitializedEvent;
import net.sourceforge.opencamera.preview.Preview;
import app.models.FileFlags;
import app.models.FirstPhotoEvent;

import io.AnalyticsTracker;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.core.EventTracker;

public class CameraFragmentForRetake extends Fragment implements View.OnClickListener, CameraActionListener, CameraCallback {
	//region Constants
	public static final int DEFAULT_INDEX = 0;
	//endregion

	//region Properties
	public Preview cameraPreview;
	/**
	 * Created in onCreate with this fragment as its callback; it is handed to the Preview in
	 * onCreateView, and onDestroy uses it to store flash_off as the flash preference.
	 */
	public CameraAppInterface cameraHelper;
	/**
	 * Set to true by a gallery button click and cleared by resetButtons; its value goes out with
	 * each saved file in FileFlags.
	 */
	public boolean fromGallery;
	public CheckBox flashButton;
	public ImageView captureButton;
	public ImageView galleryButton;
	public ViewAnimator cameraButtonFlipper;
	public View bottomBarView;
	public SensorManager sensorManager;
	/**
	 * Both sensors stay null when the device has no sensor of that type.
	 */
	public Sensor accelerometer;
	public Sensor magnetometer;
	public View guideView;
	public View flashOverlay;
	/**
	 * Guards the one-time setup in onCameraStarted; nothing resets it, so later starts (for
	 * example from onBack) skip the frame animations.
	 */
	public boolean initialized = false;
	/**
	 * Both are System.currentTimeMillis stamps. initStartTime is set in onCreateView and
	 * captureStartTime on a capture click; the elapsed times are stored as "Initialization time"
	 * and "Capture time".
	 */
	public long initStartTime;
	public long captureStartTime;
	//endregion

	//region Inherited
	@Override
	public void setPaused(boolean paused) {
		// Fades the flash checkbox out while paused and back in otherwise, leaving its enabled
		// state alone.
		flashButton.animate().alpha(paused ? 0 : 1);
	}

	@Override
	public void onShutter() {
	}

	@Override
	public Preview getPreview() {
		return cameraPreview;
	}

	@Override
	public boolean isRecording() {
		return true;
	}

	@Override
	public void onSwitchCamera() {
		//Do nothing
	}

	@Override
	public void onRetake() {
		//Do nothing
	}

	@Override
	public void onFileSaved(File file) {
		// Milliseconds since the last capture click; for example, a click at 1000 and a save at
		// 1850 stores "850".
		long captureTime = System.currentTimeMillis() - captureStartTime;
		((HashMap<String, String>) EventTracker.eventCounts).put("Capture time", String.valueOf(captureTime));
		file.getAbsolutePath();
		// Subscribers get the saved file, whether the gallery button was clicked since the last
		// reset, and false as the third flag.
		EventBus.getDefault().post(new FileFlags(file, fromGallery, false));
	}

	@Override
	public void onFlashToggle() {
		// The flash checkbox is only ever shown here, never hidden; resetButtons then re-enables
		// the controls.
		if (cameraPreview.supportsFlash()) {
			flashButton.setVisibility(View.VISIBLE);
		}
		resetButtons();
	}

	@Override
	public void onModeChanged(int newMode) {
	}

	@Override
	public void onBack() {
		// Restores the controls, then restarts the preview and replays onCameraStarted. The
		// timings and settings are recorded again and the flipper returns to child 0, but the
		// one-time animations are skipped because initialized is already true.
		resetButtons();
		cameraPreview.startCameraPreview();
		onCameraStarted();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Needs an attached activity; savedInstanceState is null on first creation.
		cameraHelper = new CameraAppInterface(getActivity(), savedInstanceState, this);

		// Look up the accelerometer and the magnetic field sensor
		sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
		// getDefaultSensor returns null when no such sensor exists, so the field is left null.
		if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null)
			accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null)
			magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();

		int screenHeight = metrics.heightPixels;
		int screenWidth = metrics.widthPixels;

		// Leave the navigation bar and the status bar out of the usable screen height
		int navigationBarHeight = 0;
		// getIdentifier returns 0 when the platform has no such dimension, which leaves that bar's
		// height at 0.
		int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
		if (resourceId > 0) {
			navigationBarHeight = getResources().getDimensionPixelSize(resourceId);
		}

		int statusBarHeight = 0;
		resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			statusBarHeight = getResources().getDimensionPixelSize(resourceId);
		}
		screenHeight -= navigationBarHeight;
		screenHeight -= statusBarHeight;
		double ratio = (double) screenHeight / (double) screenWidth;

		View rootView = null;
		// For example, 1080x1920 with a 126 px navigation bar and a 63 px status bar gives
		// 1731/1080 ≈ 1.60, which is above 4/3, so the tall layout is used. A ratio of 4/3 or less
		// picks the 4:3 layout.
		if (ratio > (double) 4 / (double) 3) {
			rootView = inflater.inflate(R.layout.capture_camera_for_retake, container, false);
		} else {
			rootView = inflater.inflate(R.layout.capture_camera43_for_retake, container, false);
		}

		// Start of the initialization timing that onCameraStarted reports.
		initStartTime = System.currentTimeMillis();

		// The Preview draws into the camera_preview container and reports back through
		// cameraHelper, which onCreate bound to this fragment.
		cameraPreview = new Preview(cameraHelper, (ViewGroup) rootView.findViewById(R.id.camera_preview));

		bottomBarView = rootView.findViewById(R.id.bottom_bar);

		// Fetch views.
		cameraButtonFlipper = (ViewAnimator) rootView.findViewById(R.id.camerabtn_view_flipper);

		guideView = rootView.findViewById(R.id.guide);

		ViewAnimator rightActionAnimator = (ViewAnimator) rootView.findViewById(R.id.right_action_animator);

		// Capture button.
		captureButton = (ImageView) cameraButtonFlipper.findViewById(R.id.cameraCaptureButton);
		captureButton.setOnClickListener(this);
		// Turns off the view's own click sound.
		captureButton.setSoundEffectsEnabled(false);

		// Cancel button.
		ImageView cancelButton = (ImageView) rootView.findViewById(R.id.cameraCancelButton);
		cancelButton.setOnClickListener(this);

		flashButton = (CheckBox) rootView.findViewById(R.id.flash_button);
		final RelativeLayout popuplayout = (RelativeLayout) rootView.findViewById(R.id.darkpopuplayout);

		// Button for calling gallery.
		galleryButton = (ImageView) rootView.findViewById(R.id.cameraGalleryButton);

		flashButton.setOnCheckedChangeListener(flashCheckedListener);

		flashOverlay = rootView.findViewById(R.id.flash);

		captureButton.setOnClickListener(this);
		galleryButton.setOnClickListener(this);

		guideView.setVisibility(View.GONE);
		bottomBarView.post(new Runnable() {
			@Override
			public void run() {
				bottomBarView.getWidth();
				bottomBarView.getHeight();
			}
		});

		return rootView;
	}

	@Override
	public void onDestroy() {
		// Stores flash_off as the flash preference when the fragment is destroyed.
		cameraHelper.setFlashPref("flash_off");
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Registered here and unregistered in onPause, so readings reach the preview only while
		// the fragment is resumed.
		sensorManager.registerListener(accelerometerListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
		sensorManager.registerListener(magnetometerListener, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);

		cameraPreview.onResume();

		// The listener is detached while the checkbox is synced to the preview's flash value, so
		// setChecked does not call updateFlash. Any value other than empty or flash_off, such as
		// flash_torch, checks the box.
		flashButton.setOnCheckedChangeListener(null);
		String flashValue = cameraPreview.getCurrentFlashValue();
		if (!TextUtils.isEmpty(flashValue) && !"flash_off".equals(flashValue)) {
			flashButton.setChecked(true);
		} else {
			flashButton.setChecked(false);
		}
		flashButton.setOnCheckedChangeListener(flashCheckedListener);

		cameraHelper.H1(CameraMode.SINGLE);
	}

	@Override
	public void onPause() {
		super.onPause();
		sensorManager.unregisterListener(accelerometerListener);
		sensorManager.unregisterListener(magnetometerListener);

		if (cameraPreview != null) {
			cameraPreview.pausePreview(true);
		}
	}

	@Override
	public void onCameraStarted() {
		// Posted on every start, including the restart from onBack, before any view work.
		EventBus.getDefault().post(new CameraInitializedEvent());

		long initTime = System.currentTimeMillis() - initStartTime;
		// The cast needs eventCounts to be a HashMap<String, String>; each key is overwritten on
		// every start, so only the latest values remain.
		HashMap<String, String> properties = (HashMap<String, String>) EventTracker.eventCounts;
		properties.put("Initialization time", String.valueOf(initTime));
		// Fetch views.
		View previewFrame = getView().findViewById(R.id.camera_preview);
		// Measured sizes are 0 if the preview frame has not been measured yet.
		properties.put("Settings - Preview width", String.valueOf(previewFrame.getMeasuredWidth()));
		properties.put("Settings - Preview height", String.valueOf(previewFrame.getMeasuredHeight()));
		properties.put("Settings - Focus mode", cameraPreview.getCurrentFocusValue());
		properties.put("Settings - Flash", cameraPreview.getCurrentFlashValue());
		properties.put("Settings - Focus forced", String.valueOf(false));
		resetButtons();
		// Child 0 is the pre-capture page that a capture click swaps for child 1; the swap back is
		// animated over 200 ms.
		cameraButtonFlipper.setDisplayedChild(DEFAULT_INDEX);
		AnimationHelper.animateView(cameraButtonFlipper, Animation.RELATIVE_TO_PARENT, 200);
		if (!initialized) {
			initialized = true;
			if (cameraPreview.supportsFlash()) {
				flashButton.setEnabled(true);
				flashButton.setVisibility(View.VISIBLE);
				flashButton.setOnCheckedChangeListener(flashCheckedListener);
			}
			Animation animation = AnimationHelper.createAnimation(350, 0);
			flashButton.setAnimation(animation);
			// Hides the winelist popup only when the inflated layout contains it.
			if(getView() != null) {
				RelativeLayout popuplayout = getView().findViewById(R.id.winelistpopuplayout);
				if(popuplayout != null) popuplayout.setVisibility(View.GONE);
			}
			//Finish animating the transitions
			View outerFrameView = getView().findViewById(R.id.frame_outer_view_label);
			View lineFrameView = getView().findViewById(R.id.frame_line_view_label);
			View topBlendView = getView().findViewById(R.id.frame_top_blend);
			View bottomBlendView = getView().findViewById(R.id.frame_bottom_blend);
			// The outer and line frames grow from 1 px to the preview's measured height, and the
			// top and bottom blends shrink from half of it to 0. For example, a 1600 px preview
			// starts each blend at 800 px, and every animation runs for 350 ms.
			int targetHeight = getView().findViewById(R.id.camera_preview).getMeasuredHeight();
			Animation animOuterFrame = new ResizeAnimation(outerFrameView, outerFrameView.getLayoutParams().width, 1, outerFrameView.getLayoutParams().width, targetHeight);
			Animation animLineFrame = new ResizeAnimation(lineFrameView, lineFrameView.getLayoutParams().width, 1, lineFrameView.getLayoutParams().width, targetHeight);
			animOuterFrame.setDuration(350);
			animLineFrame.setDuration(350);
			Animation animTopBlend = new ResizeAnimation(topBlendView, topBlendView.getLayoutParams().width, (int) (targetHeight / 2f), topBlendView.getLayoutParams().width, 0);
			Animation animBottomBlend = new ResizeAnimation(bottomBlendView, bottomBlendView.getLayoutParams().width, (int) (targetHeight / 2f), bottomBlendView.getLayoutParams().width, 0);
			animTopBlend.setDuration(350);
			animBottomBlend.setDuration(350);
			outerFrameView.startAnimation(animOuterFrame);
			lineFrameView.startAnimation(animLineFrame);
			topBlendView.startAnimation(animTopBlend);
			bottomBlendView.startAnimation(animBottomBlend);
			// The flash checkbox animation was attached with setAnimation above and starts
			// together with the frame animations.
			flashButton.startAnimation(animation);
		}
	}

	@Override
	public void onCaptureFlash() {
		// Fades the overlay to full opacity in 50 ms; the listener shows it when the fade starts
		// and hides it when the fade ends, and alpha is left at 1.
		flashOverlay.animate()
				.alpha(1)
				.setDuration(50)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationStart(Animator animation) {
						flashOverlay.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						flashOverlay.setVisibility(View.GONE);
					}
				});
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// A capture click records the start time and disables capture and flash so a second shot
		// is not started. It also enables the gallery button with the continue image, posts
		// FirstPhotoEvent and shows flipper child 1; resetButtons undoes these changes.
		if (viewId == R.id.cameraCaptureButton) {
			captureStartTime = System.currentTimeMillis();
			EventTracker.trackEvent(AnalyticsTracker.AnalyticsEvent.CAMERA_FLOW__BUTTON_SHOOT);

			captureButton.setEnabled(false);
			flashButton.setEnabled(false);
			galleryButton.setEnabled(true);
			galleryButton.setImageResource(R.drawable.tabbar_btn_continue_state);

			cameraPreview.takePicturePressed(false, false);
			EventBus.getDefault().post(new FirstPhotoEvent());

			cameraButtonFlipper.setDisplayedChild(1);

			v.setEnabled(false);
		} else if (viewId == R.id.cameraGalleryButton) {
			// Only marks the next saved file as coming from the gallery; the click does nothing
			// else here.
			fromGallery = true;
		} else if (viewId == R.id.cameraCancelButton) {
			AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.CAMERA_FLOW__BUTTON_CANCEL);
			// Cancel tracks its event, then leaves through the activity's back handling.
			getActivity().onBackPressed();
		}
	}

	/**
	 * Restores the state before capture: capture on, gallery off and fromGallery cleared. Flash is
	 * shown and re-armed only when cameraPreview.supportsFlash() is true.
	 */
	public final void resetButtons() {
		captureButton.setEnabled(true);
		galleryButton.setEnabled(false);
		galleryButton.setImageResource(R.drawable.tabbar_btn_continue_state);

		// When flash is unsupported, the checkbox is neither disabled nor hidden here and keeps
		// whatever state it had.
		if (cameraPreview.supportsFlash()) {
			flashButton.setEnabled(true);
			flashButton.setVisibility(View.VISIBLE);
			flashButton.setOnCheckedChangeListener(flashCheckedListener);
		}
		fromGallery = false;
	}
	//endregion

	//region Methods
	public SensorEventListener accelerometerListener = new SensorEventListener() {
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		public void onSensorChanged(SensorEvent event) {
			// Forwards accelerometer readings to the preview; accuracy changes are ignored.
			cameraPreview.onAccelerometerSensorChanged(event);
		}
	};

	// Forwards magnetic field readings to the preview
	public SensorEventListener magnetometerListener = new SensorEventListener() {
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		public void onSensorChanged(SensorEvent event) {
			cameraPreview.onMagneticSensorChanged(event);
		}

	};

	/* listens for when the flash checkbox is clicked */
	public CompoundButton.OnCheckedChangeListener flashCheckedListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Checking prefers flash_torch over flash_on; if neither is listed or the list is
			// null, nothing is updated although the box stays checked. Unchecking always sets
			// flash_off.
			if (isChecked) {
				List<String> supportedFlashValues = cameraPreview.getSupportedFlashValues();

				if (supportedFlashValues != null) {
					if (supportedFlashValues.contains("flash_torch")) {
						cameraPreview.updateFlash("flash_torch");
					} else if (supportedFlashValues.contains("flash_on")) {
						cameraPreview.updateFlash("flash_on");
					}
				}
			} else {
				cameraPreview.updateFlash("flash_off");
			}
		}
	};
	//endregion
}
