package app.listeners;

import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.database.DaoOpenHelper;
import app.support2.VintageHelper;

import api.ApiCall;
import api.ApiCallback;
import api.ApiResponse;

/**
 * Callback for loading vintage details.
 */
public class VintageDetailCallback implements ApiCallback<VintageBackend> {
    public final BuyingOptionsActivity activity;

    public VintageDetailCallback(final BuyingOptionsActivity activity) {
        this.activity = activity;
    }

    /**
     * Saves first so loadLocalVintage reads the stored entity. The activity gets the local
     * Vintage, not the backend object. Unsuccessful responses do nothing.
     */
    @Override
    public void onResponse(final ApiCall<VintageBackend> call, final ApiResponse<VintageBackend> response) {
        if (response.isSuccessful()) {
            VintageBackend vintageBackend = response.body;
            VintageHelper.saveVintage(vintageBackend, false);
            Vintage vintage = (Vintage) VintageLoader2.loadLocalVintage(vintageBackend, DaoOpenHelper.getVintageDao2());
            activity.onVintageLoaded(vintage);
        }
    }

    /**
     * Failures are ignored, so onVintageLoaded is never called for them.
     */
    @Override
    public void onFailure(ApiCall<VintageBackend> call, Throwable error) {
    }

}
