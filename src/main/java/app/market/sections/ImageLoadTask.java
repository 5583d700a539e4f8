/*
 * Loads an image URI into an ImageView through Picasso, with the request options chosen by the
 * variant passed as index. Variant 0 scales the image to fit inside the view and has no
 * placeholder. Variant 1 adds the bottle placeholder and the shared wine-image transformation. Any
 * other value uses the placeholder without a transformation. Every path turns off Picasso's
 * fade-in and passes no callback.
 */
package app.market.sections;

import android.net.Uri;
import android.widget.ImageView;

import imaging.ImageTransformation;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.elbevik.R;
import com.soltator.views.PicassoHelper;

public final class ImageLoadTask implements Runnable {
    public final int variant;
    public final Uri uri;
    public final ImageView target;

    public ImageLoadTask(Uri uri, ImageView target, int index) {
        this.variant = index;
        this.uri = uri;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0: {
                RequestCreator creator = Picasso.get().load(this.uri);
                // fit() waits until the target has been measured before resizing, so centerInside
                // scales the whole image within those bounds without cropping.
                creator.fit();
                creator.centerInside();
                creator.noFade();
                creator.into(this.target, null);
                return;
            }
            case 1: {
                RequestCreator creator = Picasso.get().load(this.uri);
                creator.noFade();
                creator.placeholder(R.drawable.bottle_placeholder);
                ImageTransformation wineImageTransformation = PicassoHelper.wineImageTransformation;
                creator.transform(wineImageTransformation);
                creator.fit();
                creator.into(this.target, null);
                return;
            }
            default: {
                RequestCreator creator = Picasso.get().load(this.uri);
                creator.noFade();
                creator.placeholder(R.drawable.bottle_placeholder);
                creator.fit();
                creator.into(this.target, null);
                return;
            }
        }
    }

}
