/*
 * Retrofit callback for a Tweet request that logs failures under the ShareWishlistActivity tag and
 * ignores every response, successful or not. The activity given to the constructor is not kept.
 */
package app.listeners;

import android.util.Log;

import com.soltator.activities.ShareWishlistActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.twitter.sdk.android.core.models.Tweet;

public class ShareWishlistErrorCallback implements Callback<Tweet>
{
    public ShareWishlistErrorCallback(ShareWishlistActivity activity)
    {}

    @Override
    public void onFailure(Call<Tweet> call, Throwable throwable)
    {
        int defaultValue = ShareWishlistActivity.DEFAULT_VALUE;
        Log.e("ShareWishlistActivity", "error: ", throwable);
    }

    @Override
    public void onResponse(Call<Tweet> call, Response<Tweet> response)
    {}
}
