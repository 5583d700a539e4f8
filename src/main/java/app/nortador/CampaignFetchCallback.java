package app.nortador;

import android.util.Log;

import com.soltator.restmanager.jsonModels.MerchandizingConfig;

import app.dispatch2.f2_2;

import app.support2.RemoteConfigManager;

import java.util.List;

/**
 * Handles the fetched config list. Every eligible "winepage" config starts its own campaign fetch,
 * so one list can trigger several callbacks.
 */
public class CampaignFetchCallback implements ea.n_2
{

    public final MerchandizingManager manager;
    public final MerchandizingManager.CampaignCallback callback;

    public CampaignFetchCallback(MerchandizingManager manager, MerchandizingManager.CampaignCallback callback)
    {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void b(f2_2 snapshot)
    {
        List<MerchandizingConfig> configs = null;
        try
        {
            configs = RemoteConfigManager.getInstance().parseResponse(snapshot, MerchandizingManager.CONFIGS_TYPE);

            if (configs != null)
            {
                configs.size();
                for (MerchandizingConfig config : configs)
                {
                    // A config with a null location throws here. That stops the remaining configs,
                    // and the catch below only logs it.
                    if ("winepage".equals(config.location.page) && manager.isEligible(config))
                    {
                        // determine campaign
                        manager.fetchCampaign(config, callback);
                    }
                }
            }
        }
        catch (Exception e)
        {
            Log.e("o", "Exception", e);
        }
    }

    /**
     * Cancellation is ignored, and the callback is never called.
     */
    @Override
    public void a(ea.a_2 error)
    {
    }
}
