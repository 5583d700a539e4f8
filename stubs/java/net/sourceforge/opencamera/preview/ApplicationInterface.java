// Stand-in for Open Camera's preview (net.sourceforge.opencamera, vendored in the app), not the real one.
package net.sourceforge.opencamera.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.location.Location;
import android.net.Uri;
import android.util.Pair;
import android.view.MotionEvent;

import cameracontrol.CameraParameters;
import cameracontrol.MediaItem;
import frames.FrameCallback;

import java.io.File;
import java.io.IOException;
import java.util.List;

import java.util.Date;

/** What the preview asks of the app: a context, and who takes the picture's bytes. */
public interface ApplicationInterface {
    /**
     * In Open Camera every method of this interface is abstract; here only this one and
     * onPictureTaken are, so an implementing class compiles without supplying the rest.
     */
    Context getContext();

    boolean onPictureTaken(byte[] data, Date currentDate);

    /** How a video is saved. */
    enum VideoMethod { FILE, SAF, MEDIASTORE, URI }

    /** The largest video file allowed; max_filesize is its size in bytes, 0 for no limit. */
    class VideoMaxFileSize {
        /**
         * Open Camera's class has a second field, auto_restart, that this stub lacks.
         */
        public long max_filesize;
    }

    /** Limits on the picture resolution the preview may choose. */
    class CameraResolutionConstraints {
    }

    // The settings and events below carry the library's names where the app's use shows which
    // they are, and the names the app's vendored copy gives them otherwise; the preview here asks
    // for none of them, so each answers a plain value.

    default boolean A() {
        return false;
    }

    default boolean x() {
        return false;
    }

    default int getCameraIdPref() {
        return 0;
    }

    default void setCameraIdPref(int cameraId) {
    }

    default boolean B0() {
        return false;
    }

    default boolean useCamera2() {
        return false;
    }

    default int s() {
        return 0;
    }

    default String f0() {
        return null;
    }

    default String W() {
        return null;
    }

    default String q0() {
        return null;
    }

    default boolean N() {
        return false;
    }

    default Uri r0(String saveFoldername) {
        return null;
    }

    default boolean y1() {
        return false;
    }

    default boolean v0() {
        return false;
    }

    default long D1() {
        return 0;
    }

    default String G0() {
        return null;
    }

    default int getImageQualityPref() {
        return 0;
    }

    default void setZoomPref(int zoomFactor) {
    }

    default float b1() {
        return 0;
    }

    default boolean T() {
        return false;
    }

    default String getRecordAudioSourcePref() {
        return null;
    }

    default boolean A0() {
        return false;
    }

    default boolean onRawBurstPictureTaken(List<MediaItem> assets, Date date) {
        return false;
    }

    default boolean I() {
        return false;
    }

    default String getRecordAudioChannelsPref() {
        return null;
    }

    default String e() {
        return null;
    }

    default String getRepeatPref() {
        return null;
    }

    default double t() {
        return 0;
    }

    default double b() {
        return 0;
    }

    default boolean a() {
        return false;
    }

    default boolean u0() {
        return false;
    }

    default String getPreviewRotationPref() {
        return null;
    }

    default float v() {
        return 0;
    }

    default float K() {
        return 0;
    }

    default long L() {
        return 0;
    }

    default long u1() {
        return 0;
    }

    default CameraParameters.ExposureInfo o() {
        return null;
    }

    default boolean c1() {
        return false;
    }

    default boolean C() {
        return false;
    }

    default String getLockOrientationPref() {
        return null;
    }

    default String J0() {
        return null;
    }

    default String getRecordVideoOutputFormatPref() {
        return null;
    }

    default int g() {
        return 0;
    }

    default int f() {
        return 0;
    }

    default int H() {
        return 0;
    }

    default boolean Y0() {
        return false;
    }

    default boolean x1() {
        return false;
    }

    default void r(VideoMethod methodType, Uri saveUri, String saveFoldername) {
    }

    default void Y(VideoMethod methodType, Uri saveUri, String saveFoldername) {
    }

    default void c0(VideoMethod methodType, Uri saveUri, String saveFoldername) {
    }

    default VideoMethod createOutputVideoMethod() {
        return null;
    }

    default Uri d0(String filename) throws IOException {
        return null;
    }

    default File b0(String filename) {
        return null;
    }

    default boolean getGeotaggingPref() {
        return false;
    }

    default boolean getRequireLocationPref() {
        return false;
    }

    default VideoMaxFileSize getVideoMaxFileSizePref() {
        return null;
    }

    default int j0() {
        return 0;
    }

    default void setFocusDistancePref(float dist, boolean is_new) {
    }

    default Pair<Integer, Integer> getCameraResolutionPref(CameraResolutionConstraints method) {
        return null;
    }

    default void l1() {
    }

    default boolean n1() {
        return false;
    }

    default boolean m1() {
        return false;
    }

    default void cameraInOperation(boolean id, boolean last_continuous_fast_burst) {
    }

    default void i1() {
    }

    default void a1() {
    }

    default void clearSceneModePref() {
    }

    default void setSceneModePref(String scene_mode) {
    }

    default String getSceneModePref() {
        return null;
    }

    default void clearWhiteBalancePref() {
    }

    default void setWhiteBalancePref(String color_effect) {
    }

    default String getWhiteBalancePref() {
        return null;
    }

    default void clearColorEffectPref() {
    }

    default void setColorEffectPref(String color_effect) {
    }

    default String getColorEffectPref() {
        return null;
    }

    default boolean getTouchCapturePref() {
        return false;
    }

    default boolean getDoubleTapCapturePref() {
        return false;
    }

    default void k0() {
    }

    default void D0() {
    }

    default void I0() {
    }

    default void S() {
    }

    default void P0(boolean continuous_focus_move) {
    }

    default void n0() {
    }

    default void setExposureTimePref(long exposure_time) {
    }

    default long v1() {
        return 0;
    }

    default void setISOPref(String iso) {
    }

    default String getISOPref() {
        return null;
    }

    default void setVideoQualityPref(String pref_string) {
    }

    default float getFocusDistancePref(boolean is_video) {
        return 0;
    }

    default void setFocusPref(String focus_value, boolean is_video) {
    }

    default void setExposureCompensationPref(int exposure) {
    }

    default void setVideoPref(boolean is_video) {
    }

    default Uri createOutputVideoUri() {
        return null;
    }

    default void F1(FrameCallback frameCallback) {
    }

    default void L0(FrameCallback frameCallback) {
    }

    default void U0() {
    }

    default void P() {
    }

    default void r1() {
    }

    default void M() {
    }

    default int f1() {
        return 0;
    }

    default int y() {
        return 0;
    }

    default boolean h1() {
        return false;
    }

    default void T0() {
    }

    default int q1() {
        return 0;
    }

    default void n() {
    }

    default boolean q() {
        return false;
    }

    default int getExposureCompensationPref() {
        return 0;
    }

    default void touchEvent(MotionEvent event) {
    }

    default boolean c() {
        return false;
    }

    default boolean onBurstPictureTaken(List<byte[]> images, Date picture_date) {
        return false;
    }

    default boolean getShutterSoundPref() {
        return false;
    }

    default void onDrawPreview(Canvas canvas) {
    }

    default Location getLocation() {
        return null;
    }

    default void F0(int value, int max_value) {
    }

    default void K0(long exposure_time) {
    }

    default void clearISOPref() {
    }

    default void W0(int value, int max_value) {
    }

    default String getPreviewSizePref() {
        return null;
    }

    default void e1() {
    }

    default void g0() {
    }

    default void setCameraResolutionPref(int width, int height) {
    }

    default int getZoomPref() {
        return 0;
    }

    default String getFocusPref(boolean is_video) {
        return null;
    }

    default void setFlashPref(String flash_value) {
    }

    default String getFlashPref() {
        return null;
    }

    default boolean C0() {
        return false;
    }

    default boolean E0() {
        return false;
    }

    default boolean onRawPictureTaken(MediaItem asset, Date date) {
        return false;
    }

    default void J(boolean enabled) {
    }

    default boolean N0() {
        return false;
    }

    default void X(int value) {
    }

    default boolean imageQueueWouldBlock(int value, int max_value) {
        return false;
    }

    default boolean e0() {
        return false;
    }

    default void h() {
    }

    default void i() {
    }

    default float j() {
        return 0;
    }

    default void z0(int value) {
    }
}
