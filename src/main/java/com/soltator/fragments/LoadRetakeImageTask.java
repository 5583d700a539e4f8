/*
 * Loads a captured photo file into the retake fragment's scanning frame, then tells the listener
 * the scan is dismissed. Picasso decodes the file at 480 by 640, center cropped and without a
 * fade. If Picasso reports an error, the file is decoded directly at the same size instead. The
 * listener is called once after the image is set, whichever way it loaded.
 */
package com.soltator.fragments;

import com.squareup.picasso.Callback;

import com.squareup.picasso.RequestCreator;
import com.soltator.views.helpers.BitmapFromFile;

import java.io.File;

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
        RequestCreator request = com.squareup.picasso.Picasso.get().load(this.file);
        request.noFade();
        request.resize(480, 640);
        request.centerCrop();
        // NO_CACHE skips the memory cache on read and on store, so each captured file is decoded
        // fresh and not kept afterwards.
        request.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE);
        request.into(fragment.scanningFrameImage, new Callback() {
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
