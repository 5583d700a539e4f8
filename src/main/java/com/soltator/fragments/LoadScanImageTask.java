package com.soltator.fragments;

import app.images.AddressResult;

import com.squareup.picasso.q_2;
import com.soltator.views.PicassoHelper;
import com.soltator.views.helpers.BitmapFromFile;

import java.io.File;

/**
 * Shows the captured scan in the frame. The listener is told exactly once: after the load, after
 * the fallback decode, or at once when there is no context.
 */
public class LoadScanImageTask implements Runnable {
    
    public final ScanningFragment fragment;
    public final File file;
    public final ScanningFragment.ScanningListener callback;
    
    public LoadScanImageTask(ScanningFragment fragment, File file, ScanningFragment.ScanningListener cb) {
        this.fragment = fragment;
        this.file = file;
        callback = cb;
    }
    
    @Override
    public void run() {
        // No context means the fragment is not attached. Loading is skipped, but the listener is
        // still told.
        if (fragment.getContext() != null) {
            // Picasso loads the image from the file for us.
            q_2 request = com.squareup.picasso.n_2.d().g(this.file);
            request.c = true;
            request.b.b(480, 640);
            request.a();
            request.b.c(PicassoHelper.transformationCornerRadiusFive);
            request.m(1);
            request.j(fragment.scanningFrameImage, new AddressResult() {
                    @Override
                    public void onSuccess() {
                        callback.onScanDismissed();
                    }
                    
                    @Override
                    public void onError(Exception e) {
                        // fall back to decoding the file directly
                        fragment.scanningFrameImage.setImageBitmap(BitmapFromFile.getBitmapFromFileScaled(file, 480, 640));
                        callback.onScanDismissed();
                    }
                });
        } else {
            callback.onScanDismissed();
        }
    }
}
