package com.soltator.fragments;

import app.images.AddressResult;

/**
 * Both outcomes dismiss the scan. The fragment argument is not kept.
 */
public class ScanImageCallback implements AddressResult {
    
    public final ScanningFragment.ScanningListener callback;
    
    public ScanImageCallback(ScanningFragment scanningFragment, ScanningFragment.ScanningListener cb) {
        callback = cb;
    }
    
    @Override
    public void onSuccess() {
        callback.onScanDismissed();
    }
    
    @Override
    public void onError(Exception e) {
        callback.onScanDismissed();
    }
}
