/*
 * Handles the vintage details response for the buying options screen. On success the vintage is
 * saved locally, read back through LocalVintageLoader and handed to the activity. Unsuccessful
 * responses and failures are ignored, so the activity gets no call.
 */
package app.listeners;

import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.database.DaoOpenHelper;
import app.support2.VintageHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for loading vintage details.
 */
public class VintageDetailCallback implements Callback<VintageBackend> {
    public final BuyingOptionsActivity activity;

    public VintageDetailCallback(final BuyingOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final Call<VintageBackend> call, final Response<VintageBackend> response) {
        if (response.isSuccessful()) {
            VintageBackend vintageBackend = response.body();
            // Saving comes first, so the vintage is stored before the local load runs.
            VintageHelper.saveVintage(vintageBackend, false);
            Vintage vintage = (Vintage) LocalVintageLoader.loadLocalVintage(vintageBackend, DaoOpenHelper.getVintageDao());
            activity.onVintageLoaded(vintage);
        }
    }

    @Override
    public void onFailure(Call<VintageBackend> call, Throwable error) {
    }

}
