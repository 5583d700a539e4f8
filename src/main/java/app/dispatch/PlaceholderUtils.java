/*
 * Applies center-crop and the shared user placeholder image to a Picasso request, leaving the
 * caller to add the target.
 */
package app.dispatch;

import com.squareup.picasso.RequestCreator;
import com.soltator.views.PicassoHelper;

public final class PlaceholderUtils {
    public static void applyUserPlaceholder(RequestCreator picassoRequest) {
        picassoRequest.centerCrop();
        picassoRequest.placeholder(PicassoHelper.getUserPlaceholderImage());
    }
}
