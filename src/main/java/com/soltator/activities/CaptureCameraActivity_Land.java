package com.soltator.activities;

/**
 * The label camera fixed to landscape (manifest), for the devices whose camera preview fails in
 * portrait (LanguageUtils.BLACKLISTED_DEVICES).
 */
public class CaptureCameraActivity_Land extends CaptureCameraActivity {
}
