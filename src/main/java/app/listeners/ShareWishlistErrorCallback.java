package app.listeners;

import android.util.Log;

import com.soltator.activities.ShareWishlistActivity;

import api.ApiCall;
import api.ApiCallback;
import api.ApiResponse;
import xk.o_2;

/**
 * Only logs failures. Successful responses are ignored, and the activity argument is not kept.
 */
public class ShareWishlistErrorCallback implements ApiCallback<o_2>
{
    public ShareWishlistErrorCallback(ShareWishlistActivity activity)
    {}

    @Override
    public void onFailure(ApiCall<o_2> call, Throwable throwable)
    {
        int defaultValue = ShareWishlistActivity.DEFAULT_VALUE;
        Log.e("ShareWishlistActivity", "error: ", throwable);
    }

    @Override
    public void onResponse(ApiCall<o_2> call, ApiResponse<o_2> response)
    {}
}
