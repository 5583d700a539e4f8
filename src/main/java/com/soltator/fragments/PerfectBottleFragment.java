/*
 * Loads the Uri stored under "bottle_shot_image" in the arguments into the perfect_bottle
 * ImageView using Picasso. Missing arguments or a null Uri leave the layout's image untouched.
 */
package com.soltator.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import soltator.web.app.R;

/**
 * Shows the bottle shot image passed in the arguments
 */

public class PerfectBottleFragment extends VintageBaseFragment {

    public PerfectBottleFragment() {
        super(R.layout.fragment_perfect_bottle);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() == null) {
            return;
        }

        Uri uri = getArguments().getParcelable("bottle_shot_image");
        if (uri == null) {
            return;
        }

        ImageView bottleImage = view.findViewById(R.id.perfect_bottle);
        RequestCreator requestCreator = Picasso.get().load(uri);
        requestCreator.noFade();
        // The placeholder also serves as the error image, so a failed load looks like a pending
        // one.
        requestCreator.placeholder(R.drawable.bottle_placeholder);
        requestCreator.error(R.drawable.bottle_placeholder);
        // fit with centerInside scales the image to the view's measured size without cropping.
        requestCreator.fit();
        requestCreator.centerInside();
        // The callback is null, so nothing here is notified of success or failure.
        requestCreator.into(bottleImage, null);
    }
}
