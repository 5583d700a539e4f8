package app.listeners;

import android.util.Log;

import com.soltator.activities.ShareWishlistActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import xk.o_2;

/**
 * Only logs failures. Successful responses are ignored, and the activity argument is not kept.
 */
public class ShareWishlistErrorCallback implements Callback<o_2>
{
    public ShareWishlistErrorCallback(ShareWishlistActivity activity)
    {}

    @Override
    public void onFailure(Call<o_2> call, Throwable throwable)
    {
        int defaultValue = ShareWishlistActivity.DEFAULT_VALUE;
        Log.e("ShareWishlistActivity", "error: ", throwable);
    }

    @Override
    public void onResponse(Call<o_2> call, Response<o_2> response)
    {}
}
