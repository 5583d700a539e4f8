package helpers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;

import sharing.ShareContent;

/** Takes the picture to share of a view group, as it is drawn now. */
public class ShareContentBuilder {

    /** sampling 1 keeps the full size, 2 halves each side, and so on. */
    public ShareContent build(Activity activity, ViewGroup content, int sampling) {
        int scale = Math.max(1, sampling);
        int width = content.getWidth() / scale;
        int height = content.getHeight() / scale;
        Bitmap picture = null;
        if (width > 0 && height > 0) {
            picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(picture);
            canvas.scale(1.0f / scale, 1.0f / scale);
            content.draw(canvas);
        }
        return new ShareContent(activity, picture);
    }
}
