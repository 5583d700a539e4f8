package app.explore;

import android.widget.ImageView;

import com.squareup.picasso.Callback;

import soltator.web.app.R;

/** A result row's wine image: the square placeholder stays when the image can't be loaded. */
public class ImageLoadCallback implements Callback {
    public final ExploreResultsAdapter adapter;
    public final ImageView imageView;

    public ImageLoadCallback(ExploreResultsAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess() {
        imageView.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void onError(Exception e) {
        imageView.setImageResource(R.drawable.thumbnail_placeholder_square);
    }
}
