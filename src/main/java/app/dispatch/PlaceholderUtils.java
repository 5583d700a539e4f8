package app.dispatch;

import com.squareup.picasso.q_2;
import com.soltator.views.PicassoHelper;

public final class PlaceholderUtils {
    public static void applyUserPlaceholder(q_2 picassoRequest) {
        picassoRequest.a();
        picassoRequest.o(PicassoHelper.getUserPlaceholderImage());
    }
}
