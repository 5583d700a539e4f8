package app.listeners;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.jsonModels.MenuScanFull;

import api.ApiCall;
import api.ApiCallback;
import api.ApiResponse;

// Both results are ignored.
public class MenuScanCallback2 implements ApiCallback<MenuScanFull> {
    /**
     * The activity is not stored, so this callback keeps no reference to it.
     */
    public MenuScanCallback2(WineListResultActivity winelistResultActivity) {
    }

    @Override
    public void onFailure(ApiCall<MenuScanFull> call, Throwable th) {
    }

    @Override
    public void onResponse(ApiCall<MenuScanFull> call, ApiResponse<MenuScanFull> apiResponse) {
    }
}
