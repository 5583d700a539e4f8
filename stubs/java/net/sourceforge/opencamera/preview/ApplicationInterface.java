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
    Context getContext();

    boolean onPictureTaken(byte[] data, Date currentDate);

    /** How a video is saved. */
    enum d_2 { FILE, SAF, MEDIASTORE, URI }

    /** The largest video file allowed; a is its size in bytes, 0 for no limit. */
    class c_2 {
        public long a;
    }

    /** Limits on the picture resolution the preview may choose. */
    class a_3 {
    }

    // The settings and events below carry the names the app's vendored copy gives them; the
    // preview here asks for none of them, so each answers a plain value.

    default boolean A() {
        return false;
    }

    default boolean x() {
        return false;
    }

    default int y0() {
        return 0;
    }

    default void z(int cameraId) {
    }

    default boolean B0() {
        return false;
    }

    default boolean m() {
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

    default int p() {
        return 0;
    }

    default void k(int zoomFactor) {
    }

    default float b1() {
        return 0;
    }

    default boolean T() {
        return false;
    }

    default String E() {
        return null;
    }

    default boolean A0() {
        return false;
    }

    default boolean B(List<MediaItem> assets, Date date) {
        return false;
    }

    default boolean I() {
        return false;
    }

    default String Q() {
        return null;
    }

    default String e() {
        return null;
    }

    default String R() {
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

    default String z1() {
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

    default String p1() {
        return null;
    }

    default String J0() {
        return null;
    }

    default String V() {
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

    default void r(d_2 methodType, Uri saveUri, String saveFoldername) {
    }

    default void Y(d_2 methodType, Uri saveUri, String saveFoldername) {
    }

    default void c0(d_2 methodType, Uri saveUri, String saveFoldername) {
    }

    default d_2 R0() {
        return null;
    }

    default Uri d0(String filename) throws IOException {
        return null;
    }

    default File b0(String filename) {
        return null;
    }

    default boolean D() {
        return false;
    }

    default boolean A1() {
        return false;
    }

    default c_2 G() {
        return null;
    }

    default int j0() {
        return 0;
    }

    default void h0(float dist, boolean is_new) {
    }

    default Pair<Integer, Integer> X0(a_3 method) {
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

    default void l0(boolean id, boolean last_continuous_fast_burst) {
    }

    default void i1() {
    }

    default void a1() {
    }

    default void F() {
    }

    default void w(String scene_mode) {
    }

    default String i0() {
        return null;
    }

    default void o0() {
    }

    default void Q0(String color_effect) {
    }

    default String O() {
        return null;
    }

    default void g1() {
    }

    default void H0(String color_effect) {
    }

    default String M0() {
        return null;
    }

    default boolean j1() {
        return false;
    }

    default boolean G1() {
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

    default void O0(long exposure_time) {
    }

    default long v1() {
        return 0;
    }

    default void t1(String iso) {
    }

    default String d() {
        return null;
    }

    default void U(String pref_string) {
    }

    default float o1(boolean is_video) {
        return 0;
    }

    default void t0(String focus_value, boolean is_video) {
    }

    default void C1(int exposure) {
    }

    default void Z0(boolean is_video) {
    }

    default Uri w1() {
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

    default int x0() {
        return 0;
    }

    default void p0(MotionEvent event) {
    }

    default boolean c() {
        return false;
    }

    default boolean d1(List<byte[]> images, Date picture_date) {
        return false;
    }

    default boolean l() {
        return false;
    }

    default void V0(Canvas canvas) {
    }

    default Location B1() {
        return null;
    }

    default void F0(int value, int max_value) {
    }

    default void K0(long exposure_time) {
    }

    default void S0() {
    }

    default void W0(int value, int max_value) {
    }

    default String a0() {
        return null;
    }

    default void e1() {
    }

    default void g0() {
    }

    default void k1(int width, int height) {
    }

    default int s0() {
        return 0;
    }

    default String s1(boolean is_video) {
        return null;
    }

    default void u(String flash_value) {
    }

    default String w0() {
        return null;
    }

    default boolean C0() {
        return false;
    }

    default boolean E0() {
        return false;
    }

    default boolean E1(MediaItem asset, Date date) {
        return false;
    }

    default void J(boolean enabled) {
    }

    default boolean N0() {
        return false;
    }

    default void X(int value) {
    }

    default boolean Z(int value, int max_value) {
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
