/*
 * Picasso callback for one quick-compare row: when Picasso fails to load the Uri, it decodes the
 * bitmap straight from that Uri and puts it in the row's image view.
 */
package app.camera;

import android.graphics.Bitmap;
import android.net.Uri;

import com.soltator.views.helpers.BitmapFromFile;

import com.squareup.picasso.Callback;

public class FallbackImageCallback implements Callback {
    public final Uri uri;
    public final QuickCompareAdapter.QuickCompareViewHolder holder;

    public FallbackImageCallback(QuickCompareAdapter adapter, Uri uri, QuickCompareAdapter.QuickCompareViewHolder holder) {
        this.uri = uri;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(Exception e) {
        Bitmap bitmap = BitmapFromFile.getBitmapFromUri(uri);
        // When decoding also yields null, the view is left showing whatever Picasso set.
        if (bitmap != null) holder.image.setImageBitmap(bitmap);
    }
}
