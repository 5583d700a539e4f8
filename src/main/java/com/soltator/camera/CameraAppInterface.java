/*
 * Implements the camera library's ApplicationInterface for a fragment activity by supplying
 * settings to the Preview and handling its camera events. Many settings are read from and written
 * to the activity's default SharedPreferences. Some keys are built per camera by CoreUtils from
 * the current cameraId, while the camera id and zoom live only in fields. Many overrides return
 * fixed values or do nothing, and a few throw RuntimeException. Captured JPEG bytes are written on
 * a background thread and the result goes back to the CameraCallback on the UI thread; H1 switches
 * modes by rewriting the stored resolution and restarting the preview.
 */
package com.soltator.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.android.camera.R;
import com.soltator.jsonModels.Mode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.sourceforge.opencamera.preview.ApplicationInterface;
import net.sourceforge.opencamera.preview.Preview;

import app.camera.StrokeStyle;
import app.camera.ImageSaver;

import app.support2.CameraImageHelper;
import app.support2.FeatureFlag;
import app.support2.CoreUtils;
import app.support2.RemoteConfigManager;

import callbacks.CameraCallback;

import frames.FrameCallback;

import cameracontrol.CameraParameters;
import cameracontrol.MediaItem;

public class CameraAppInterface implements ApplicationInterface {
    /**
     * Build.MODEL is checked against these models only after Build.BRAND equals "htc". A match
     * picks 800x600 instead of 640x480 as the stored resolution, both in the constructor and in
     * H1.
     */
    public static final List<String> htcModels = Arrays.asList(new String[]{"HTC One M9", "HTC_M9u", "0PJA2", "0PJA10", "HTC6535LVW"});

    /**
     * Built once in the constructor from the activity and controller; onDrawPreview reads its
     * context, paint and style (for the Preview) on every draw.
     */
    public final StrokeStyle overlay;
    /**
     * Receives pause, flash, file-saved and camera-started events. It also supplies the Preview
     * used by H1 and the recording flag checked by onPictureTaken.
     */
    public final CameraCallback controller;
    public FragmentActivity activity;

    /**
     * Selects which per-camera keys (resolution, focus, flash, video quality) are read and
     * written. Changing it through setCameraIdPref switches all of those settings at once and
     * leaves the stored values untouched.
     */
    public int cameraId = 0;
    public int zoomFactor = 0;

    /**
     * Stays null until H1 is first called. onPictureTaken treats any value other than SINGLE,
     * including null, as Mode.PERSISTED.
     */
    public CameraMode mode;

    /**
     * With a saved bundle, restores cameraId and zoom (each defaulting to 0) and leaves the stored
     * resolution alone. Without one, writes a default resolution; cameraId is still 0 at that
     * point, so the key written is camera 0's.
     */
    public CameraAppInterface(FragmentActivity activity, Bundle savedInstanceState, CameraCallback controller) {
        this.controller = controller;
        this.activity = activity;
        this.overlay = new StrokeStyle(activity, controller);

        if (savedInstanceState != null) {
            this.cameraId = savedInstanceState.getInt("cameraId", 0);
            this.zoomFactor = savedInstanceState.getInt("zoom_factor", 0);

            savedInstanceState.getFloat("focus_distance", 0.0F);
        } else {
            boolean isHTC = "htc".equals(Build.BRAND);
            boolean isHTCtmp = isHTC && htcModels.contains(Build.MODEL);
            // The 800x600 default covers the listed models of one brand plus one model of another
            // brand; every other device gets 640x480.
            if (isHTCtmp || ("Sony".equals(Build.BRAND) && "G8441".equals(Build.MODEL))) {
                this.setCameraResolutionPref(800, 600);
            } else {
                this.setCameraResolutionPref(640, 480);
            }
        }
    }

    @Override
    public boolean A() {
        return false;
    }

    @Override
    public boolean x() {
        return true;
    }

    @Override
    public int getCameraIdPref() {
        return cameraId;
    }

    @Override
    public void setCameraIdPref(int cameraId) {
        this.cameraId = cameraId;
    }

    @Override
    public boolean B0() {
        return false;
    }

    /**
     * A comma-separated model list from remote config forces Camera2 when one entry equals
     * Build.MODEL exactly. The entries are not trimmed, so with tweak "A, B" the model "B" does
     * not match " B" and falls through. In that case only a use_camera2 value of exactly 1 returns
     * true.
     */
    @Override
    public boolean useCamera2() {
        String forcedCameraModels = RemoteConfigManager.getInstance().getStringTweak(FeatureFlag.force_camera2);
        if (!TextUtils.isEmpty(forcedCameraModels) &&
                Arrays.asList(RemoteConfigManager.getInstance().getStringTweak(FeatureFlag.force_camera2).split(",")).contains(Build.MODEL)) {
            return true;
        }

        // Any long value other than 1, such as 0 or 2, returns false.
        long result = RemoteConfigManager.getInstance().getLongTweak(FeatureFlag.use_camera2);
        if (result == 1) {
            return true;
        }
        return false;
    }

    @Override
    public int s() {
        return 0;
    }

    @Override
    public String f0() {
        return "";
    }

    @Override
    public String W() {
        return "default";
    }

    @Override
    public String q0() {
        return "default";
    }

    @Override
    public boolean N() {
        return false;
    }

    @Override
    public Uri r0(String saveFoldername) {
        return null;
    }

    @Override
    public boolean y1() {
        return false;
    }

    @Override
    public boolean v0() {
        return false;
    }

    @Override
    public long D1() {
        return 0L;
    }

    @Override
    public String G0() {
        return null;
    }

    /**
     * The quality is stored as a string. A non-numeric value such as "high" is logged and replaced
     * by 95, while a numeric string such as "150" is returned as parsed, with no clamping.
     */
    @Override
    public int getImageQualityPref() {
        int image_quality;
        String image_quality_string = PreferenceManager.getDefaultSharedPreferences(this.activity)
                .getString("preference_quality", "95");

        try {
            image_quality = Integer.parseInt(image_quality_string);
        } catch (NumberFormatException e) {
            Log.e("MyApplicationInterface", "image_quality_s invalid format: " + image_quality_string);
            image_quality = 95;
        }

        return image_quality;
    }

    /**
     * Zoom is kept only in memory here and read back by getZoomPref; the constructor restores it from the
     * saved state bundle.
     */
    @Override
    public void setZoomPref(int zoomFactor) {
        this.zoomFactor = zoomFactor;
    }

    @Override
    public float b1() {
        return 0.0F;
    }

    @Override
    public boolean T() {
        return false;
    }

    @Override
    public String getRecordAudioSourcePref() {
        return "audio_src_camcorder";
    }

    @Override
    public boolean A0() {
        return false;
    }

    @Override
    public boolean onRawBurstPictureTaken(List<MediaItem> assets, Date date) {
        return false;
    }

    @Override
    public boolean I() {
        return false;
    }

    @Override
    public String getRecordAudioChannelsPref() {
        return "audio_default";
    }

    @Override
    public String e() {
        return null;
    }

    @Override
    public String getRepeatPref() {
        return "1";
    }

    @Override
    public double t() {
        return 0.0D;
    }

    @Override
    public double b() {
        return 2.0D;
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public boolean u0() {
        return false;
    }

    @Override
    public String getPreviewRotationPref() {
        return "0";
    }

    @Override
    public float v() {
        return 0.0F;
    }

    @Override
    public float K() {
        return 0.0F;
    }

    @Override
    public long L() {
        return 0L;
    }

    @Override
    public long u1() {
        return 0L;
    }

    @Override
    public CameraParameters.ExposureInfo o() {
        return null;
    }

    @Override
    public boolean c1() {
        return false;
    }

    @Override
    public boolean C() {
        return false;
    }

    /**
     * Orientation lock is fixed at "portrait" and is not read from preferences.
     */
    @Override
    public String getLockOrientationPref() {
        return "portrait";
    }

    @Override
    public String J0() {
        return null;
    }

    @Override
    public String getRecordVideoOutputFormatPref() {
        return "preference_video_output_format_default";
    }

    @Override
    public int g() {
        return 3;
    }

    @Override
    public int f() {
        return 1;
    }

    @Override
    public int H() { return 0; }

    @Override
    public boolean Y0() {
        return true;
    }

    @Override
    public boolean x1() {
        return true;
    }

    @Override
    public void r(ApplicationInterface.VideoMethod methodType, Uri saveUri, String saveFoldername) {

    }

    @Override
    public void Y(ApplicationInterface.VideoMethod methodType, Uri saveUri, String saveFoldername) {

    }

    @Override
    public void c0(ApplicationInterface.VideoMethod methodType, Uri saveUri, String saveFoldername) {

    }

    @Override
    public ApplicationInterface.VideoMethod createOutputVideoMethod() { return null; }

    @Override
    public Uri d0(String filename) throws IOException { return null; }

    @Override
    public File b0(String filename) { return null; }

    /**
     * Both location flags default to false when the keys have never been written.
     */
    @Override
    public boolean getGeotaggingPref() {
        return PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("preference_location", false);
    }

    @Override
    public boolean getRequireLocationPref() {
        return PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("preference_require_location", false);
    }

    /**
     * Each call returns a new object with max_filesize set to 0; its other fields keep their
     * declared defaults.
     */
    @Override
    public ApplicationInterface.VideoMaxFileSize getVideoMaxFileSizePref() {
        ApplicationInterface.VideoMaxFileSize captureRate = new ApplicationInterface.VideoMaxFileSize();
        captureRate.max_filesize = 0L;
        return captureRate;
    }

    @Override
    public int j0() {
        return 3;
    }

    @Override
    public void setFocusDistancePref(float dist, boolean is_new) {
    }

    /**
     * Returns null whatever the constraints are, so the resolution that setCameraResolutionPref
     * writes is not read back through this method.
     */
    @Override
    public Pair<Integer, Integer> getCameraResolutionPref(ApplicationInterface.CameraResolutionConstraints method) {
        return null;
    }

    @Override
    public Context getContext() {
        return this.activity;
    }

    @Override
    public void l1() {
    }

    @Override
    public boolean n1() {
        return false;
    }

    @Override
    public boolean m1() {
        return false;
    }

    /**
     * Only the first flag is used, forwarded to controller.setPaused; last_continuous_fast_burst
     * is ignored.
     */
    @Override
    public void cameraInOperation(boolean id, boolean last_continuous_fast_burst) {
        controller.setPaused(id);
    }


    /**
     * Removes the same exposure-time key as g0, so the value written by setExposureTimePref is
     * dropped by either call.
     */
    @Override
    public void i1() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        editor.remove("preference_exposure_time");
        editor.apply();
    }

    @Override
    public void a1() {

    }

    @Override
    public void clearSceneModePref() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        editor.remove("preference_scene_mode");
        editor.apply();
    }

    /**
     * clearSceneModePref removes this key, after which getSceneModePref falls back to "auto".
     */
    @Override
    public void setSceneModePref(String scene_mode) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        editor.putString("preference_scene_mode", scene_mode);
        editor.apply();
    }

    @Override
    public String getSceneModePref() {
        return PreferenceManager.getDefaultSharedPreferences(this.activity).getString("preference_scene_mode", "auto");
    }

    @Override
    public void clearWhiteBalancePref() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        editor.remove("preference_white_balance");
        editor.apply();
    }

    /**
     * This writes the white-balance key; once clearWhiteBalancePref clears it, getWhiteBalancePref returns "auto".
     */
    @Override
    public void setWhiteBalancePref(String color_effect) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        editor.putString("preference_white_balance", color_effect);
        editor.apply();
    }

    @Override
    public String getWhiteBalancePref() {
        return PreferenceManager.getDefaultSharedPreferences(this.activity).getString("preference_white_balance", "auto");
    }

    @Override
    public void clearColorEffectPref() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        editor.remove("preference_color_effect");
        editor.apply();
    }

    /**
     * Once clearColorEffectPref clears this key, getColorEffectPref returns "none".
     */
    @Override
    public void setColorEffectPref(String color_effect) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        editor.putString("preference_color_effect", color_effect);
        editor.apply();
    }

    @Override
    public String getColorEffectPref() {
        return PreferenceManager.getDefaultSharedPreferences(this.activity).getString("preference_color_effect", "none");
    }

    /**
     * Touch capture counts only for "single" here, and getDoubleTapCapturePref checks for "double"; the default "none"
     * makes both false.
     */
    @Override
    public boolean getTouchCapturePref() {
        String string = PreferenceManager.getDefaultSharedPreferences(this.activity).getString("preference_touch_capture", "none");
        return string.equals("single");
    }

    @Override
    public boolean getDoubleTapCapturePref() {
        String string = PreferenceManager.getDefaultSharedPreferences(this.activity).getString("preference_touch_capture", "none");
        return string.equals("double");
    }

    @Override
    public void k0() {

    }

    @Override
    public void D0() {

    }

    @Override
    public void I0() {

    }

    @Override
    public void S() {

    }

    @Override
    public void P0(boolean continuous_focus_move) {

    }

    @Override
    public void n0() {
    }

    /**
     * The long is stored under "preference_exposure_time", while v1 returns 0 regardless of what
     * is stored.
     */
    @Override
    public void setExposureTimePref(long exposure_time) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        editor.putLong("preference_exposure_time", exposure_time);
        editor.apply();
    }

    @Override
    public long v1() {
        return 0L;
    }

    /**
     * Once clearISOPref clears this key, getISOPref returns "auto".
     */
    @Override
    public void setISOPref(String iso) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        editor.putString("preference_iso", iso);
        editor.apply();
    }

    @Override
    public String getISOPref() {
        return PreferenceManager.getDefaultSharedPreferences(this.activity).getString("preference_iso", "auto");
    }

    /**
     * The key comes from the current cameraId with false always passed as the second argument, so
     * every call writes the same key for a given camera.
     */
    @Override
    public void setVideoQualityPref(String pref_string) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(CoreUtils.videoQualityKey(this.cameraId, false), pref_string);
        editor.apply();
    }

    @Override
    public float getFocusDistancePref(boolean is_video) {
        return 0.0F;
    }

    /**
     * The key combines cameraId and is_video, so each camera keeps separate photo and video focus
     * values. getFocusPref reads the same key and returns "" when it has never been set.
     */
    @Override
    public void setFocusPref(String focus_value, boolean is_video) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(CoreUtils.focusValueKey(this.cameraId, is_video), focus_value);
        editor.apply();
    }

    /**
     * Stored as a decimal string (for example -2 becomes "-2") and parsed back by
     * getExposureCompensationPref.
     */
    @Override
    public void setExposureCompensationPref(int exposure) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("preference_exposure", "" + exposure);
        editor.apply();
    }

    /**
     * Writes the "is_video" boolean; no getter in this class reads it back.
     */
    @Override
    public void setVideoPref(boolean is_video) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("is_video", is_video);
        editor.apply();
    }

    /**
     * Every call ends in an unchecked RuntimeException with no message, as getLocation, F0, K0 and
     * W0 do.
     */
    @Override
    public Uri createOutputVideoUri() {
        throw new RuntimeException();
    }

    @Override
    public void F1(FrameCallback frameCallback) {

    }

    @Override
    public void L0(FrameCallback frameCallback) {

    }

    @Override
    public void U0() {

    }

    @Override
    public void P() {

    }

    @Override
    public void r1() {

    }

    @Override
    public void M() {

    }

    @Override
    public int f1() {
        return 0;
    }

    @Override
    public int y() {
        return 0;
    }

    @Override
    public boolean h1() {
        return false;
    }

    @Override
    public void T0() {

    }

    @Override
    public int q1() {
        return 0;
    }

    @Override
    public void n() {

    }

    @Override
    public boolean q() {
        return false;
    }

    /**
     * A missing key yields "0", and an unparsable string such as "+1x" is replaced by 0.
     */
    @Override
    public int getExposureCompensationPref() {
        String exposureValue = PreferenceManager.getDefaultSharedPreferences(this.activity).getString("preference_exposure", "0");
        int exposure;
        try {
            exposure = Integer.parseInt(exposureValue);
        } catch (NumberFormatException e) {
            exposure = 0;
        }
        return exposure;
    }

    @Override
    public void touchEvent(MotionEvent event) {

    }

    /**
     * Fires the flash feedback on the calling thread, then writes the file on a new thread and
     * returns true at once, before the file exists. Each capture starts its own thread, so two
     * quick captures may finish in either order.
     */
    @Override
    public boolean onPictureTaken(byte[] data, Date picture_date) {
        controller.onCaptureFlash();

        Thread saveImage = new Thread(new Runnable() {
            @Override
            public void run() {
                ImageSaver saver = new ImageSaver();
                // The mode and the recording flag are read when the thread runs, not when the
                // picture was taken, so an H1 call in between changes how the photo is filed.
                CameraMode cameraMode = CameraAppInterface.this.mode;
                Mode mode = cameraMode == CameraMode.SINGLE ? Mode.LISTED : Mode.PERSISTED;
                // While recording, the bytes are still written to a new file, but
                // ImageSaver.saveImage is skipped.
                final boolean is_onerror_photo_mode = controller.isRecording();
                boolean is_save_file = !is_onerror_photo_mode;

                File photoFile = null;
                // The stream is closed in finally even if the write fails. photoFile is set only
                // after both the write and the close succeed, so any IOException leaves it null.
                try {
                    File createdFile = CameraImageHelper.createCameraImageFile();
                    FileOutputStream fileOutputStream = new FileOutputStream(createdFile);
                    try {
                        fileOutputStream.write(data);
                    } finally {
                        fileOutputStream.close();
                    }
                    photoFile = createdFile;
                } catch (FileNotFoundException e) {
                    Log.e("ImageSaver", "File not found: " + e.getMessage());
                    e.printStackTrace();
                    CoreApplication.showMessage(net.sourceforge.opencamera.R.string.failed_to_save_photo);
                } catch (IOException e) {
                    Log.e("ImageSaver", "I/O error writing file: " + e.getMessage());
                    e.printStackTrace();
                    CoreApplication.showMessage(net.sourceforge.opencamera.R.string.failed_to_save_photo);
                }

                if (is_save_file) {
                    saver.saveImage(photoFile, cameraMode, mode);
                }

                final File finalPhotoFile = photoFile;
                // Posted to the UI thread so the controller can update views. It receives the
                // written file, or null if writing failed.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        controller.onFileSaved(finalPhotoFile);
                    }
                });
            }
        });
        saveImage.start();
        return true;
    }

    @Override
    public boolean c() {
        return false;
    }

    @Override
    public boolean onBurstPictureTaken(List<byte[]> images, Date picture_date) {
        return false;
    }

    @Override
    public boolean getShutterSoundPref() {
        return PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("preference_shutter_sound", false);
    }

    // Draws the corner brackets of the focus indicator; the size pulses while focusing.
    @Override
    public void onDrawPreview(Canvas canvas) {
        // Density converts dp to pixels: at density 2, 40dp becomes 80.5 and 45dp becomes 90.5
        // before truncation.
        float scale = overlay.context.getResources().getDisplayMetrics().density;
        Preview store = overlay.style.getPreview();
        if (store.isFocusWaiting() || store.isFocusRecentSuccess() || store.isFocusRecentFailure()) {
            // Holds the time since autofocus started, as reported by the preview. At zero or less,
            // the base 40dp radius is used unchanged.
            long remaining_time = store.timeSinceStartedAutoFocus();
            float saved_radius = 40.0F * scale + 0.5F;
            float new_radius = scale * 45.0F + 0.5F;
            // At density 2 the radius grows from 80.5 to 90.5 over the first 250 ms and then
            // shrinks back. For example, at 100 ms frac is 0.2 and alpha is 0.4, giving
            // 0.6*80.5+0.4*90.5 = 84.5, or radius 84. At 375 ms alpha is 0.5, giving 85.5. From
            // 500 ms on, frac is capped at 1, so the result is 80.5, or 80.
            if (remaining_time > 0L) {
                float frac = remaining_time / 500.0F;
                if (frac > 1.0F) frac = 1.0F;

                float param_start;
                float param_end;
                if (frac < 0.5F) {
                    float alpha = frac * 2.0F;
                    param_start = (1.0F - alpha) * saved_radius;
                    param_end = alpha * new_radius;
                } else {
                    float alpha = (frac - 0.5F) * 2.0F;
                    param_start = (1.0F - alpha) * new_radius;
                    param_end = alpha * saved_radius;
                }
                saved_radius = param_end + param_start;
            }
            int radius = (int) saved_radius;

            // Order matters: when isFocusRecentSuccess and isFocusRecentFailure are both true, green is used rather than red.
            if (store.isFocusRecentSuccess()) {
                overlay.paint.setColor(Color.rgb(20, 231, 21));
            } else if (store.isFocusRecentFailure()) {
                overlay.paint.setColor(Color.rgb(244, 67, 54));
            } else {
                overlay.paint.setColor(ContextCompat.getColor(overlay.context, R.color.glass_bright));
            }

            // Stroke style applies only to the eight bracket lines, and the paint is put back to
            // FILL once they are drawn.
            overlay.paint.setStyle(Paint.Style.STROKE);
            int cx;
            int cy;
            // When store.hasFocusArea(), the brackets are centred on getFocusPos(); otherwise they are
            // centred on the canvas.
            if (store.hasFocusArea()) {
                Pair<Integer, Integer> pos = store.getFocusPos();
                cx = pos.first;
                cy = pos.second;
            } else {
                // Integer division rounds down an odd size, so a width of 1081 gives cx 540.
                cx = canvas.getWidth() / 2;
                cy = canvas.getHeight() / 2;
            }

            // Each corner gets two lines, each half a radius long, so the middle of each side
            // stays empty. With cx 500, cy 400 and radius 80, the top-left corner spans
            // (420,320)-(460,320) horizontally and (420,320)-(420,360) vertically.
            canvas.drawLine((float)(cx - radius), (float)(cy - radius), (float)cx - (float)radius * 0.5F, (float)(cy - radius), overlay.paint);
            canvas.drawLine((float)cx + (float)radius * 0.5F, (float)(cy - radius), (float)(cx + radius), (float)(cy - radius), overlay.paint);
            canvas.drawLine((float)(cx - radius), (float)(cy + radius), (float)cx - (float)radius * 0.5F, (float)(cy + radius), overlay.paint);
            canvas.drawLine((float)cx + (float)radius * 0.5F, (float)(cy + radius), (float)(cx + radius), (float)(cy + radius), overlay.paint);
            canvas.drawLine((float)(cx - radius), (float)(cy - radius), (float)(cx - radius), (float)cy - (float)radius * 0.5F, overlay.paint);
            canvas.drawLine((float)(cx - radius), (float)cy + (float)radius * 0.5F, (float)(cx - radius), (float)(cy + radius), overlay.paint);
            canvas.drawLine((float)(cx + radius), (float)(cy - radius), (float)(cx + radius), (float)cy - (float)radius * 0.5F, overlay.paint);
            canvas.drawLine((float)(cx + radius), (float)cy + (float)radius * 0.5F, (float)(cx + radius), (float)(cy + radius), overlay.paint);
            overlay.paint.setStyle(Paint.Style.FILL);
        }
    }

    @Override
    public Location getLocation() {
        throw new RuntimeException();
    }

    @Override
    public void F0(int value, int max_value) {
        throw new RuntimeException();
    }

    // Entering or leaving wine-list mode changes the picture resolution and reopens the camera.
    public void H1(CameraMode mode) {
        // Leaving wine-list mode restores the default resolution, and entering it, or calling
        // again while already in it, picks the widest 4:3 size. Changes between other modes only
        // update the field and do not restart the camera.
        CameraMode previousMode = this.mode;
        this.mode = mode;
        Preview preview = controller.getPreview();
        CameraMode wineList = CameraMode.WINE_LIST;
        if (!wineList.equals(mode) && wineList.equals(previousMode)) {
            // The restore checks only the htcModels list, giving 800x600 for those models and
            // 640x480 everywhere else.
            if ("htc".equals(Build.BRAND) && htcModels.contains(Build.MODEL)) {
                this.setCameraResolutionPref(800, 600);
            } else {
                this.setCameraResolutionPref(640, 480);
            }
            // The new resolution is stored before the preview is reoriented, paused and set up
            // again.
            preview.setCameraDisplayOrientation();
            preview.pausePreview(true);
            preview.setupCamera(false);
        } else if (wineList.equals(mode)) {
            // When no size list is available (null), the 800x600 or 640x480 fallback is kept.
            List<CameraParameters.Size> sizes = preview.getSupportedPictureSizes(false);
            CameraParameters.Size bestSize;
            if ("htc".equals(Build.BRAND) && htcModels.contains(Build.MODEL)) {
                bestSize = new CameraParameters.Size(800, 600);
            } else {
                bestSize = new CameraParameters.Size(640, 480);
            }
            if (sizes != null) {
                // Pick the widest 4:3 picture size.
                for (CameraParameters.Size size : sizes) {
                    int width = size.width;
                    // The ratio is compared with exact double equality: 1600/1200 and 4032/3024
                    // both match, while 1920x1080 does not. Only a strictly wider size replaces
                    // the current best, so a narrower 4:3 size such as 320x240 never beats the
                    // fallback, and on equal widths the first one seen is kept.
                    if ((double) width / size.height == 1.3333333333333333 && width > bestSize.width) {
                        bestSize = size;
                    }
                }
            }
            this.setCameraResolutionPref(bestSize.width, bestSize.height);
            preview.setCameraDisplayOrientation();
            preview.pausePreview(true);
            preview.setupCamera(false);
        }
    }

    @Override
    public void K0(long exposure_time) {
        throw new RuntimeException();
    }

    @Override
    public void clearISOPref() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        editor.remove("preference_iso");
        editor.apply();
    }

    @Override
    public void W0(int value, int max_value) {
        throw new RuntimeException();
    }

    /**
     * Defaults to "preference_preview_size_wysiwyg" when the key is unset.
     */
    @Override
    public String getPreviewSizePref() {
        return PreferenceManager.getDefaultSharedPreferences(this.activity)
                .getString("preference_preview_size", "preference_preview_size_wysiwyg");
    }

    /**
     * Forwards to controller.onCameraStarted.
     */
    @Override
    public void e1() {
        controller.onCameraStarted();
    }

    @Override
    public void g0() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        editor.remove("preference_exposure_time");
        editor.apply();
    }

    /**
     * Stored as width and height joined by one space under the current camera's key, for example
     * "800 600".
     */
    @Override
    public void setCameraResolutionPref(int width, int height) {
        String resolution = width + " " + height;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        editor.putString(CoreUtils.cameraResolutionKey(this.cameraId), resolution);
        editor.apply();
    }

    @Override
    public int getZoomPref() {
        return zoomFactor;
    }

    @Override
    public String getFocusPref(boolean is_video) {
        return PreferenceManager.getDefaultSharedPreferences(this.activity)
                .getString(CoreUtils.focusValueKey(this.cameraId, is_video), "");
    }

    /**
     * Flash is stored per camera; getFlashPref returns "flash_off" when none has been set.
     */
    /** Stores the flash setting of this camera (as setFlashPref does for the camera library). */
    public void setFlashValue(String flashValue) {
        setFlashPref(flashValue);
    }

    @Override
    public void setFlashPref(String flash_value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        editor.putString(CoreUtils.flashValueKey(this.cameraId), flash_value);
        editor.apply();
    }

    @Override
    public String getFlashPref() {
        // The key is built from the current cameraId, so switching cameras reads a different flash
        // value.
        return PreferenceManager.getDefaultSharedPreferences(this.activity).getString(CoreUtils.flashValueKey(this.cameraId), "flash_off");
    }

    @Override
    public boolean C0() {
        return false;
    }

    @Override
    public boolean E0() {
        return false;
    }

    @Override
    public boolean onRawPictureTaken(MediaItem asset, Date date) {
        return false;
    }

    @Override
    public void J(boolean enabled) {
    }

    @Override
    public boolean N0() {
        return false;
    }

    @Override
    public void X(int value) {
    }

    /**
     * Always returns false for any value and max_value.
     */
    @Override
    public boolean imageQueueWouldBlock(int value, int max_value) {
        return false;
    }

    @Override
    public boolean e0() {
        return true;
    }

    @Override
    public void h() {
    }

    @Override
    public void i() {
    }

    @Override
    public float j() {
        return 0.0F;
    }

    @Override
    public void z0(int value) {
    }

}
