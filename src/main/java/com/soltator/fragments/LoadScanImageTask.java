/*
 * Shows a captured photo file in the scan fragment's frame, then tells the host the scan is
 * dismissed. When the fragment has no context, no image is loaded and the host is told right away.
 * Otherwise Picasso loads the file at 480 by 640, center cropped, with a corner transformation and
 * no memory caching. On a load error it falls back to a direct scaled decode. Each path ends in
 * one onScanDismissed call.
 */
package com.soltator.fragments;

import com.squareup.picasso.Callback;

import com.squareup.picasso.RequestCreator;
import com.soltator.views.PicassoHelper;
import com.soltator.views.helpers.BitmapFromFile;

import java.io.File;

public class LoadScanImageTask implements Runnable {
    
    public final ScanningFragment fragment;
    public final File file;
    public final ScanningFragment.ScanningHost callback;
    
    public LoadScanImageTask(ScanningFragment fragment, File file, ScanningFragment.ScanningHost cb) {
        this.fragment = fragment;
        this.file = file;
        callback = cb;
    }
    
    @Override
    public void run() {
        // A null context means the fragment is not attached, so only the host is notified.
        if (fragment.getContext() != null) {
            // Picasso loads the image from the file for us.
            RequestCreator request = com.squareup.picasso.Picasso.get().load(this.file);
            request.noFade();
            request.resize(480, 640);
            request.centerCrop();
            request.transform(PicassoHelper.transformationCornerRadiusFive);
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
        } else {
            callback.onScanDismissed();
        }
    }
}
