package app.listeners;

import android.util.Log;

import com.soltator.jsonModels.ErrorResponse;

import u6.ErrorParser;
import soltator.web.app.R;

/**
 * Handles the server reply to linking the Twitter account. Nothing is shown when response.a() is
 * true.
 */
public class ShareWishlistCallback2  implements sz.d_2<Void> {
    public final ShareWishlistTwitterCallback parent;

    public ShareWishlistCallback2(ShareWishlistTwitterCallback parent) {
        this.parent = parent;
    }

    @Override
    public void a(sz.b_2<Void> call, sz.y_2<Void> response) {
        response.a();
        if (!response.a()) {
            Log.w("ShareWishlistActivity", "message: " + response.a.q);
            ErrorResponse errorResponse = ErrorParser.parseError(response);
            String errorMessage;
            // Falls back to the generic oops text when the error body cannot be parsed or carries
            // no error.
            if (null != errorResponse && null != errorResponse.getError()) {
                errorMessage = errorResponse.getError().getMessage();
            } else {
                errorMessage = parent.activity.getString(R.string.oops_error);
            }

            parent.activity.showErrorMessage(errorMessage);
        }
    }

    @Override
    public void b(sz.b_2<Void> call, Throwable t) {
        Log.e("ShareWishlistActivity", "connectToSocialNetwork failure");
    }
}
