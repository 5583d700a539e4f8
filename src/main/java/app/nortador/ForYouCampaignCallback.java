/*
 * Receives a Firebase Realtime Database value event, decodes it into MerchandizingConfig entries
 * and starts a campaign fetch for each entry that applies. An entry whose campaignId is a key in
 * the supplied map is swapped for the map's config and, if eligible, fetched with
 * fetchCampaignV7Only using the session locale. Any other entry is fetched with fetchCampaign only
 * when its location page is "for_you" and it is eligible. Both paths report to the same
 * CampaignCallback, and any exception stops the loop and is only logged.
 */
package app.nortador;

import android.util.Log;

import com.soltator.restmanager.jsonModels.MerchandizingConfig;
import com.soltator.retrofit.SoltatorSession;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.GenericTypeIndicator;
import app.support2.RemoteConfigManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public class ForYouCampaignCallback implements ValueEventListener {
    public final MerchandizingManager manager;
    public final MerchandizingManager.CampaignCallback callback;
    /**
     * Maps a campaignId to the MerchandizingConfig used in place of the decoded one. Looked up
     * with containsKey and then get.
     */
    public final Map campaignConfigs;

    public ForYouCampaignCallback(MerchandizingManager merchandizingManager, Map map, MerchandizingManager.CampaignCallback campaignCallback) {
        this.manager = merchandizingManager;
        this.campaignConfigs = map;
        this.callback = campaignCallback;
    }

    @Override
    public void onDataChange(DataSnapshot dispatchGroup) {
        GenericTypeIndicator<List<MerchandizingConfig>> typeReference = MerchandizingManager.CONFIGS_TYPE;
        try {
            MerchandizingManager merchandizingManager = this.manager;
            List<MerchandizingConfig> list = RemoteConfigManager.getInstance().executeSafely(dispatchGroup, MerchandizingManager.CONFIGS_TYPE);
            // A null manager throws NullPointerException here, which the catch below logs.
            Objects.requireNonNull(merchandizingManager);
            // The decoded list is regathered into the collection that CampaignSetFactory.INSTANCE
            // supplies and copied into an ArrayList. A null decode result skips the loop entirely.
            List<MerchandizingConfig> collect = list == null ? null : new ArrayList<>(list.stream().collect(Collectors.toCollection(CampaignSetFactory.INSTANCE)));
            if (collect != null) {
                collect.size();
                for (MerchandizingConfig merchandizingConfig : collect) {
                    // Map entries take priority: a decoded config with a mapped campaignId never
                    // reaches the "for_you" branch, even if the mapped config is ineligible.
                    if (this.campaignConfigs.containsKey(merchandizingConfig.campaignId)) {
                        MerchandizingConfig merchandizingConfig2 = (MerchandizingConfig) this.campaignConfigs.get(merchandizingConfig.campaignId);
                        // Eligibility is checked on the mapped config, not the decoded one.
                        if (this.manager.isEligible(merchandizingConfig2)) {
                            MerchandizingManager merchandizingManager2 = this.manager;
                            MerchandizingManager.CampaignCallback campaignCallback = this.callback;
                            // The fetch runs while holding the manager's monitor, so it does not
                            // interleave with other code that synchronizes on the same manager.
                            synchronized (merchandizingManager2) {
                                synchronized (merchandizingManager2) {
                                    // Country and language come from the current session locale,
                                    // for example a locale of en_US passes "US" and "en".
                                    Locale locale = SoltatorSession.getLocale();
                                    merchandizingManager2.fetchCampaignV7Only(locale.getCountry(), locale.getLanguage(), merchandizingConfig2, false, campaignCallback);
                                }
                            }
                        } else {
                            continue;
                        }
                    } else if (merchandizingConfig.location != null && "for_you".equals(merchandizingConfig.location.page) && this.manager.isEligible(merchandizingConfig)) {
                        this.manager.fetchCampaign(merchandizingConfig, this.callback);
                    }
                }
            }
        } catch (Exception e) {
            GenericTypeIndicator<List<MerchandizingConfig>> typeReference2 = MerchandizingManager.CONFIGS_TYPE;
            Log.e("o", "Exception", e);
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
