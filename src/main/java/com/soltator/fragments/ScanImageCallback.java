/*
 * Picasso callback that tells the scanning host the scan is dismissed once an image load ends, on
 * success and on error alike.
 */
package com.soltator.fragments;

import com.squareup.picasso.Callback;

public class ScanImageCallback implements Callback {
    
    public final ScanningFragment.ScanningHost callback;
    
    public ScanImageCallback(ScanningFragment scanningFragment, ScanningFragment.ScanningHost cb) {
        callback = cb;
    }
    
    @Override
    public void onSuccess() {
        callback.onScanDismissed();
    }
    
    @Override
    public void onError(Exception e) {
        // The exception is dropped; the host only learns that loading ended.
        callback.onScanDismissed();
    }
}
