/*
 * Retrofit callback that opens the looked-up vintage in WineListResultActivity, passing the wine
 * name text shown when the reply arrives.
 */
package app.listeners;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;

public class VintageLookupCallback implements retrofit2.Callback<VintageBackend> {
    public final WineListResultActivity activity;

    public VintageLookupCallback(WineListResultActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResponse(retrofit2.Call<VintageBackend> call, retrofit2.Response<VintageBackend> response) {
        if (response.isSuccessful()) {
            final VintageBackend vintage = response.body();
            long vintageId = vintage.getId();
            // Ids of 0 or below are not opened, and unsuccessful responses and failures are
            // ignored as well.
            if (vintageId > 0) {
                activity.openVintage(vintageId, activity.wineNameText.getText());
            }
        }
    }

    @Override
    public void onFailure(retrofit2.Call<VintageBackend> call, Throwable t) {
        //Do nothing
    }
}
