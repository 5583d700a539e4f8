/*
 * Retrofit callback for a menu-scan call. It keeps no reference to the activity passed in, so a
 * completed call leaves every screen and field unchanged.
 */
package app.listeners;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.jsonModels.MenuScanFull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Both results are ignored.
public class WineListResultMenuScanCallback implements Callback<MenuScanFull> {
    public WineListResultMenuScanCallback(WineListResultActivity winelistResultActivity) {
    }

    @Override
    public void onFailure(Call<MenuScanFull> call, Throwable th) {
    }

    @Override
    public void onResponse(Call<MenuScanFull> call, Response<MenuScanFull> apiResponse) {
    }
}
