package app.nortador;

import android.util.Log;

import com.soltator.restmanager.jsonModels.MerchandizingConfig;

import app.dispatch2.StatsSection;
import app.network.ApiError;
import app.network.ResponseCallback;
import app.network.TypeReference;
import app.support2.RemoteConfigManager;

import feed.FeedActionCallback;

import java.util.List;

/**
 * Passes the parsed config list to the service. The service must be a FeedActionCallback, or the
 * cast throws and the error is only logged.
 */
public class ConfigListCallback implements ResponseCallback {
    public final MerchandizingManager.CampaignService service;

    public ConfigListCallback(MerchandizingManager merchandizingManager, MerchandizingManager.CampaignService campaignService) {
        this.service = campaignService;
    }

    @Override
    public void onSuccess(StatsSection dispatchGroup) {
        TypeReference<List<MerchandizingConfig>> typeReference = MerchandizingManager.CONFIGS_TYPE;
        try {
            MerchandizingManager.CampaignService campaignService = this.service;
            // The list is forwarded as parsed, even when null.
            List<MerchandizingConfig> list = RemoteConfigManager.getInstance().executeSafely(dispatchGroup, MerchandizingManager.CONFIGS_TYPE);
            ((FeedActionCallback) campaignService).loadMerchandizingConfigs(list);
        } catch (Exception e) {
            TypeReference<List<MerchandizingConfig>> typeReference2 = MerchandizingManager.CONFIGS_TYPE;
            // Exceptions are only logged, and onFailure ignores API errors.
            Log.e("o", "Exception", e);
        }
    }

    @Override
    public void onFailure(ApiError error) {
    }
}
