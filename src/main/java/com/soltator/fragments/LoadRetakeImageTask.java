package com.soltator.fragments;

import app.images.AddressResult;

import com.squareup.picasso.q_2;
import com.soltator.views.helpers.BitmapFromFile;

import java.io.File;

/**
 * Retake counterpart of LoadScanImageTask, with no context check and no corner transformation. The
 * listener is told once on either path.
 */
public class LoadRetakeImageTask implements Runnable {
    
    public final ScanningFragmentForRetake fragment;
    public final File file;
    public final ScanningFragmentForRetake.RetakeListener callback;
    
    public LoadRetakeImageTask(ScanningFragmentForRetake fragment, File file, ScanningFragmentForRetake.RetakeListener cb) {
        this.fragment = fragment;
        this.file = file;
        callback = cb;
    }
    
    @Override
    public void run() {
        // Picasso loads the image from the file for us.
        q_2 request = com.squareup.picasso.n_2.d().g(this.file);
        request.c = true;
        request.b.b(480, 640);
        request.a();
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
    }
}
