/*
 * Displays one profile image inside a card, loaded with Picasso from a local file path given in
 * the intent or, when no path is given, from an image URL, with corners rounded to radius 10. The
 * shared-element enter transition is postponed in onCreate, and each success or error callback of
 * the Picasso load resumes it once the image is in place or has failed. If Picasso cannot load the
 * local file, the file is decoded directly instead. Tapping the area around the card goes back,
 * while taps on the card itself are consumed without effect.
 */
package com.soltator.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.views.R;
import com.soltator.views.helpers.BitmapFromFile;

public class ShowProfileImageActivity extends BaseActivity { public static final int DEFAULT_FLAG = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.show_profile_image);

        final ImageView imageView = (ImageView) findViewById(R.id.imageview);
        View layout = findViewById(R.id.cardview);
        // Shared-element transitions pair views across screens by this name, so it must match the
        // name the opening screen gives its view.
        androidx.core.view.ViewCompat.setTransitionName(layout, "EXTRA_IMAGE");
        // Holds the enter animation until the image is ready; each Picasso callback below starts
        // it again.
        supportPostponeEnterTransition();


        final String imageUrl = getIntent().getStringExtra("image_url");
        final String localImagePath = getIntent().getStringExtra("local_image_path");
        // Builds a Picasso Transformation that rounds the corners to radius 10 and keeps the
        // rectangular shape.
        com.makeramen.roundedimageview.RoundedTransformationBuilder pt = new com.makeramen.roundedimageview.RoundedTransformationBuilder();

        pt.cornerRadius(10);
        pt.oval(false);
        com.squareup.picasso.Transformation mPicassoTransformation = pt.build();


        // A local path wins over a URL; isEmpty treats both null and "" as absent, while the URL
        // branch below only checks for null.
        if (!TextUtils.isEmpty(localImagePath)) {
            RequestCreator request = Picasso.get()
                    .load(localImagePath);
            request.transform(mPicassoTransformation);
            // fit() waits until the ImageView is measured and resizes to its bounds; centerInside
            // then scales the image to fit whole inside them.
            request.fit();
            request.centerInside();
            request.into(imageView, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            supportStartPostponedEnterTransition();
                        }

                        @Override
                        public void onError(Exception e) {
                            // Fall back to decoding the local file directly
                            Bitmap bitmap = BitmapFromFile.getBitmapFromPath(localImagePath);
                            // A null bitmap leaves the view empty, but the transition below is
                            // still resumed so the screen does not stay frozen.
                            if (bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                            }

                            supportStartPostponedEnterTransition();
                        }
                    });

        } else if (imageUrl != null) {


            RequestCreator request = Picasso.get()
                    .load(imageUrl);
            request.fit();
            request.centerInside();
            request.transform(mPicassoTransformation);

            request.into(imageView, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            supportStartPostponedEnterTransition();
                        }

                        @Override
                        public void onError(Exception e) {
                            supportStartPostponedEnterTransition();
                        }
                    });
        }

        // A click listener makes the card consume its own taps, so they do not fall through to the
        // outer layout, which closes the screen.
        findViewById(R.id.cardview).
                setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Ei toimintoa

                    }
                });

        findViewById(R.id.main).
                setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Any tap outside the card is handled like the back button.
                        onBackPressed();

                    }
                });

    }
}
