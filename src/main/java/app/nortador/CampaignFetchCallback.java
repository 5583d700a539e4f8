/*
 * Reads the campaign config list delivered by a Firebase database listener and, for each config
 * aimed at the wine page that MerchandizingManager judges eligible, asks the manager to fetch its
 * campaign. The same callback is handed to every fetch, so one list can lead to several campaign
 * deliveries.
 */
package app.nortador;

import android.util.Log;

import com.soltator.restmanager.jsonModels.MerchandizingConfig;

import com.google.firebase.database.DataSnapshot;

import app.support2.RemoteConfigManager;

import java.util.List;

public class CampaignFetchCallback implements com.google.firebase.database.ValueEventListener
{

    public final MerchandizingManager manager;
    public final MerchandizingManager.CampaignCallback callback;

    public CampaignFetchCallback(MerchandizingManager manager, MerchandizingManager.CampaignCallback callback)
    {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot)
    {
        List<MerchandizingConfig> configs = null;
        try
        {
            // The list type token comes from MerchandizingManager; an exception while parsing or
            // inside the loop is logged and ends processing, so configs after the failing one are
            // not looked at.
            configs = RemoteConfigManager.getInstance().executeSafely(snapshot, MerchandizingManager.CONFIGS_TYPE);

            if (configs != null)
            {
                configs.size();
                for (MerchandizingConfig config : configs)
                {
                    // A config with a null location is skipped, so the remaining configs
                    // are still checked.
                    if (config.location != null && "winepage".equals(config.location.page) && manager.isEligible(config))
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

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError error)
    {
    }
}
