/*
 * Shows a full-screen camera preview and crops each saved photo to match it. On the first camera
 * start, onCameraStarted picks the widest supported picture size and reopens the camera with it,
 * then scales the preview container to fill the screen height. onFileSaved then works on a
 * background thread: it crops the file to the same central region, rewrites it as JPEG, restores
 * its EXIF orientation and hands it to the activity's PictureSavedListener, if the activity has
 * one. The scale set on the UI thread is the value the worker divides by.
 */
package com.soltator.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import callbacks.CameraCallback;

import com.soltator.android.camera.R;

import cameracontrol.CameraParameters;

import androidx.exifinterface.media.ExifInterface;

import app.support2.CameraImageHelper;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class CameraPreviewFragment extends Fragment implements CameraCallback {
	//region Constants
	public static final int DEFAULT_INDEX = 0;
	//endregion

	//region Properties
	public net.sourceforge.opencamera.preview.Preview cameraPreview;
	public CameraAppInterface cameraHelper;
	public ViewGroup previewContainer;
	public boolean ready = false;
	/**
	 * Preview zoom factor; photo dimensions are divided by it when cropping, so the default of 1
	 * keeps the whole photo.
	 */
	public float scale = 1;
	public Point screenSize = new Point();
	/**
	 * Makes the resolution preference be written and the camera reopened only on the first
	 * onCameraStarted.
	 */
	public boolean sizeSet = false;
	public PictureSavedListener listener;
	//endregion

	//region Inherited
	@Override
	public void setPaused(boolean paused) {

	}

	@Override
	public net.sourceforge.opencamera.preview.Preview getPreview() {
		return cameraPreview;
	}

	@Override
	public boolean isRecording() {
		return true;
	}

	@Override
	public void onCaptureFlash() {

	}

	@Override
	public void onCameraStarted() {
		cameraPreview.setCameraDisplayOrientation();
		List<CameraParameters.Size> sizeOptions = cameraPreview.getSupportedPictureSizes(false);
		// Starts from 640x480, and a size replaces it only if strictly wider. Ties keep the
		// earlier size, and a list of narrower sizes leaves 640x480. For example, 4000x3000 and
		// 4032x2268 pick 4032x2268.
		CameraParameters.Size biggestSize = new CameraParameters.Size(640, 480);
		//Let's get the biggest size of all
		for (CameraParameters.Size size : sizeOptions) {
			if (size.width > biggestSize.width) biggestSize = size;
		}
		if (!sizeSet) {
			sizeSet = true;
			cameraHelper.setCameraResolutionPref(biggestSize.width, biggestSize.height);

			cameraPreview.reopenCamera(true);
			cameraPreview.setPreviewAspectFromPicture(false);
		}
		final View previewView = cameraPreview.getView();

		// Makes the container at least screen-sized before the scale is applied.
		previewContainer.setMinimumWidth(screenSize.x);
		previewContainer.setMinimumHeight(screenSize.y);
		previewContainer.post(new Runnable() {
			@Override
			public void run() {
				// Runs after the container is laid out, and returns early if the fragment has left
				// its activity. For example, a screen height of 2160 and a preview height of 1440
				// give a scale of 1.5.
				if (getActivity() == null) return;
				scale = screenSize.y * 1.f / previewView.getHeight();
				// Scale the preview up so that it fills the screen height
				previewContainer.setScaleX(scale);
				previewContainer.setScaleY(scale);
			}
		});
	}

	@Override
	public void onFileSaved(final File file) {
		// Without a listener, the file stays exactly as the camera saved it.
		if (listener != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					file.length();
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inMutable = true;
					options.inTargetDensity = 1;

					Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

					// Crop the centre of the photo that matches the scaled preview
					int width = (int) (bitmap.getWidth() / scale);
					int height = (int) (bitmap.getHeight() / scale);
					int xDiff = bitmap.getWidth() - width;
					int yDiff = bitmap.getHeight() - height;
					Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, xDiff / 2, yDiff / 2, width, height);
					bitmap.recycle();

					// Read before saveBitmapAsJpeg overwrites the file; it stays null if the tag
					// is absent or unreadable, and then nothing is restored.
					String orientation = null;
					try {
						ExifInterface exif = new ExifInterface(file.toString());
						orientation = exif.getAttribute("Orientation");
					} catch (IOException e) {
						e.printStackTrace();
					}

					// croppedBitmap is recycled in finally whether or not the write succeeds; a
					// failed write still reaches the listener.
					try {
						CameraImageHelper.saveBitmapAsJpeg(croppedBitmap, file);
					} catch (final java.io.IOException exception) {
						exception.printStackTrace();
					} finally {
						croppedBitmap.recycle();
					}

					// Restore the orientation tag lost by rewriting the file
					if (orientation != null) {
						try {
							ExifInterface exif = new ExifInterface(file.toString());
							exif.setAttribute("Orientation", orientation);
							exif.saveAttributes();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					// Called on the worker thread rather than the main thread.
					listener.onPictureSaved(file);
				}
			}).start();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cameraHelper = new CameraAppInterface(getActivity(), savedInstanceState, this);

		// screenSize is filled once, here, from the activity's default display.
		getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);

		// When the activity does not implement PictureSavedListener, listener stays null and
		// onFileSaved does nothing.
		if (getActivity() instanceof PictureSavedListener) {
			listener = (PictureSavedListener) getActivity();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		View rootView = null;
		rootView = inflater.inflate(R.layout.fragment_camera, container, false);
		previewContainer = (ViewGroup) rootView.findViewById(R.id.camera_preview);
		// The Preview is built on previewContainer, which onCameraStarted later scales.
		cameraPreview = new net.sourceforge.opencamera.preview.Preview(cameraHelper, previewContainer);
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (cameraPreview != null) {
			cameraPreview.pausePreview(true);
			cameraPreview.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		cameraPreview.onResume();
	}

	//endregion

	//region Methods
	public interface PictureSavedListener {
		void onPictureSaved(File file);
	}

	//endregion
}
