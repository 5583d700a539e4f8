/*
 * Receives a Firebase Realtime Database value event and decodes the snapshot into a list of
 * MerchandizingConfig through RemoteConfigManager.executeSafely and the shared CONFIGS_TYPE
 * indicator. The list, possibly null, is then passed to the stored campaign service through its
 * FeedActionCallback.onConfigsLoaded. Decoding or delivery exceptions are logged, and cancellation
 * is ignored.
 */
package app.nortador;

import android.util.Log;

import com.soltator.restmanager.jsonModels.MerchandizingConfig;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.GenericTypeIndicator;
import app.support2.RemoteConfigManager;

import feed.FeedActionCallback;

import java.util.List;

public class ConfigListCallback implements ValueEventListener {
    public final MerchandizingManager.CampaignService service;

    public ConfigListCallback(MerchandizingManager merchandizingManager, MerchandizingManager.CampaignService campaignService) {
        this.service = campaignService;
    }

    @Override
    public void onDataChange(DataSnapshot dispatchGroup) {
        GenericTypeIndicator<List<MerchandizingConfig>> typeReference = MerchandizingManager.CONFIGS_TYPE;
        try {
            MerchandizingManager.CampaignService campaignService = this.service;
            // The service must also implement FeedActionCallback. If it does not, the cast throws
            // ClassCastException, which the catch below logs, and no configs are delivered.
            List<MerchandizingConfig> list = RemoteConfigManager.getInstance().executeSafely(dispatchGroup, MerchandizingManager.CONFIGS_TYPE);
            ((FeedActionCallback) campaignService).onConfigsLoaded(list);
        } catch (Exception e) {
            GenericTypeIndicator<List<MerchandizingConfig>> typeReference2 = MerchandizingManager.CONFIGS_TYPE;
            Log.e("o", "Exception", e);
        }
    }

    /**
     * A cancelled read does nothing, so the service gets no onConfigsLoaded call at all for that
     * read.
     */
    @Override
    public void onCancelled(DatabaseError error) {
    }
}
