/*
 * Retrofit callback for the Twitter connect request sent by ShareWishlistTwitterCallback. It
 * reaches the activity through that parent and shows an error on an unsuccessful response or a
 * transport failure.
 */
package app.listeners;

import android.util.Log;

import com.soltator.jsonModels.ErrorResponse;

import errors.ErrorParser;
import soltator.web.app.R;

/**
 * Handles the server reply to linking the Twitter account. Nothing is shown when response.isSuccessful() is
 * true.
 */
public class ShareWishlistConnectCallback  implements retrofit2.Callback<Void> {
    public final ShareWishlistTwitterCallback parent;

    public ShareWishlistConnectCallback(ShareWishlistTwitterCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(retrofit2.Call<Void> call, retrofit2.Response<Void> response) {
        response.isSuccessful();
        if (!response.isSuccessful()) {
            Log.w("ShareWishlistActivity", "message: " + response.message());
            // Prefers the server's own error message; if the body cannot be parsed or holds no
            // error, the generic oops_error string is shown instead.
            ErrorResponse errorResponse = ErrorParser.parseError(response);
            String errorMessage;
            if (null != errorResponse && null != errorResponse.getError()) {
                errorMessage = errorResponse.getError().getMessage();
            } else {
                errorMessage = parent.activity.getString(R.string.oops_error);
            }

            parent.activity.showErrorMessage(errorMessage);
        }
    }

    @Override
    public void onFailure(retrofit2.Call<Void> call, Throwable t) {
        // Network or conversion failures log the throwable and show the generic message.
        Log.e("ShareWishlistActivity", "connectToSocialNetwork failure", t);
        parent.activity.showErrorMessage(parent.activity.getString(R.string.oops_error));
    }
}
