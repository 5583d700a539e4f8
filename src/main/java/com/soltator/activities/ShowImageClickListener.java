/*
 * Opens the image at imageUri in the image viewer on tap, passing the activity's imageView along;
 * when the uri is null, taps do nothing.
 */
package com.soltator.activities;

import android.net.Uri;
import android.view.View;

import com.soltator.views.ViewUtils;

public class ShowImageClickListener implements View.OnClickListener {

    public final WineListForChangeWine activity;
    public final Uri imageUri;

    public ShowImageClickListener(WineListForChangeWine activity, Uri imageUri) {
        this.activity = activity;
        this.imageUri = imageUri;
    }

    @Override
    public void onClick(View v) {
        if (imageUri != null) {
            ViewUtils.startShowImageActivity(activity, imageUri.toString(), activity.imageView, null);
        }
    }

}
