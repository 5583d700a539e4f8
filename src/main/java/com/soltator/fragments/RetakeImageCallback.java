/*
 * Picasso callback that ends a retake scan by calling the listener's onScanDismissed, whether the
 * image load succeeded or failed.
 */
package com.soltator.fragments;

import com.squareup.picasso.Callback;

public class RetakeImageCallback implements Callback {
    
    public final ScanningFragmentForRetake.RetakeListener callback;
    
    public RetakeImageCallback(ScanningFragmentForRetake scanningFragment, ScanningFragmentForRetake.RetakeListener cb) {
        callback = cb;
    }
    
    @Override
    public void onSuccess() {
        callback.onScanDismissed();
    }
    
    @Override
    public void onError(Exception e) {
        // A failed load is not reported and ends the scan the same way as success.
        callback.onScanDismissed();
    }
}
