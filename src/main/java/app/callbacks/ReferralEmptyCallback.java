/*
 * Retrofit callback that does nothing on either a response or a failure, so a request enqueued
 * with it has its result dropped.
 */
package app.callbacks;

import com.soltator.elbevik.activities.ReferralCodeActivity;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public class ReferralEmptyCallback implements Callback<Void> {
    public ReferralEmptyCallback(ReferralCodeActivity activity) {
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {

    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {

    }
}
