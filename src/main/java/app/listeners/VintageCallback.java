/*
 * Opens vintage details for a looked-up vintage when the response succeeded and carries an id
 * above zero. It passes along the source string given at construction. Failures do nothing.
 */
package app.listeners;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VintageCallback implements Callback<VintageBackend> {
    public final WineListResultActivity activity;
    public final String source;

    public VintageCallback(WineListResultActivity wineListResultActivity, String str) {
        this.activity = wineListResultActivity;
        this.source = str;
    }

    @Override // app.network.Callback
    public void onFailure(Call<VintageBackend> apiCall, Throwable th) {
    }

    @Override // app.network.Callback
    public void onResponse(Call<VintageBackend> apiCall, Response<VintageBackend> apiResponse) {
        long id;
        // The id is assigned inside the condition, so an id of 0 or less ends here and no screen
        // opens.
        if (apiResponse.isSuccessful() && (id = apiResponse.body().getId()) > 0) {
            this.activity.openVintageDetails(id, this.source);
        }
    }
}
