/*
 * Receives a wishlist share link. The progress view is hidden on every outcome. The link is stored
 * on the activity only when the response succeeded, has a body, carries an empty error code and
 * has a non-empty link.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;

import com.soltator.activities.ShareWishlistActivity;
import com.soltator.restmanager.jsonModels.WishlistShareLink;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareWishlistCallback implements Callback<WishlistShareLink> {
    public final ShareWishlistActivity activity;

    public ShareWishlistCallback(ShareWishlistActivity shareWishlistActivity) {
        this.activity = shareWishlistActivity;
    }

    @Override // app.network.Callback
    public void onFailure(Call<WishlistShareLink> apiCall, Throwable th) {
        this.activity.progressView.setVisibility(View.GONE);
    }

    @Override // app.network.Callback
    public void onResponse(Call<WishlistShareLink> apiCall, Response<WishlistShareLink> apiResponse) {
        this.activity.progressView.setVisibility(View.GONE);
        if (apiResponse.isSuccessful()) {
            WishlistShareLink wishlistShareLink = apiResponse.body();
            // TextUtils.isEmpty treats null and "" the same, so a missing error code counts as no
            // error. getError() itself must return a non-null object here.
            if (!(wishlistShareLink == null || !TextUtils.isEmpty(wishlistShareLink.getError().getCode()) || TextUtils.isEmpty(wishlistShareLink.getShareLink()))) {
                this.activity.shareLink = wishlistShareLink.getShareLink();
                int i2 = ShareWishlistActivity.UNSET;
                String shareLink = this.activity.shareLink;
            }
        }
    }
}
