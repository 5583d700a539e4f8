package app.listeners;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.network.ApiCall;
import app.network.ApiCallback;
import app.network.ApiResponse;

public class VintageCallback implements ApiCallback<VintageBackend> {
    public final WineListResultActivity activity;
    public final String source;

    public VintageCallback(WineListResultActivity wineListResultActivity, String str) {
        this.activity = wineListResultActivity;
        this.source = str;
    }

    @Override // app.network.ApiCallback
    public void onFailure(ApiCall<VintageBackend> apiCall, Throwable th) {
    }

    @Override // app.network.ApiCallback
    public void onResponse(ApiCall<VintageBackend> apiCall, ApiResponse<VintageBackend> apiResponse) {
        long id;
        // Opens details only for a successful response with a positive vintage id. An id of 0 or
        // below is ignored.
        if (apiResponse.isSuccessful() && (id = apiResponse.body.getId()) > 0) {
            this.activity.openVintageDetails(id, this.source);
        }
    }
}
