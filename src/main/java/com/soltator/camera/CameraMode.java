/*
 * Names three capture modes; the scan preview passes SINGLE as an intent extra.
 */
package com.soltator.camera;

public enum CameraMode {
    QUICK_COMPARE, WINE_LIST, SINGLE
}
