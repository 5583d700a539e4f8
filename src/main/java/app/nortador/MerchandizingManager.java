/*
 * Screens remotely configured merchandizing campaigns and looks them up in the Firebase database.
 * isEligible tests a config against validity dates, US state, a per-user split-test percentile and
 * a remote-config value; the fetch methods read the map stored under the config's campaign id in
 * the v7 or v6 tree, pick the entry for the country and language, attach the config and post it to
 * the callback on the main thread. fetchCampaignV7 falls back to v6 when it finds nothing usable,
 * while v6 and v7-only lookups end with at most a log message.
 */
package app.nortador;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MerchandizingConfig;
import com.soltator.retrofit.SoltatorSession;

import app.network2.AnalyticsProvider;
import app.network2.UserPropertyTracker;

import com.google.firebase.database.DataSnapshot;

import app.support2.RemoteConfigManager;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.Executors;

public class MerchandizingManager
{
    public interface CampaignService
    {
    }

    /**
     * Anonymous subclasses keep the generic list and map types at runtime so Firebase can
     * deserialize snapshots into them.
     */
    public static final com.google.firebase.database.GenericTypeIndicator<List<MerchandizingConfig>> CONFIGS_TYPE = new com.google.firebase.database.GenericTypeIndicator<List<MerchandizingConfig>>() {};
    public static final com.google.firebase.database.GenericTypeIndicator<Map<String, MerchandizingCampaign>> CAMPAIGNS_TYPE = new com.google.firebase.database.GenericTypeIndicator<Map<String, MerchandizingCampaign>>() {};

    /**
     * Bound to the main looper; every campaign is delivered to callbacks through it.
     */
    public final Handler mainHandler;

    /**
     * Receives the split-test percentile as a user property the first time one is drawn for a key.
     */
    public UserPropertyTracker campaignStore;
    // Whether merchandizing campaigns are shown; off once the campaign configs can't be read.
    public boolean campaignsEnabled = true;

    /**
     * Returns a singleton instance of MerchandizingManager.
     */
    public static MerchandizingManager getInstance()
    {
        // Created lazily on the first call and kept in the static instance field; a value already
        // assigned there is returned as is.
        if (instance == null)
        {
            instance = new MerchandizingManager();
        }
        return instance;
    }

    public interface CampaignCallback
    {
        void onCampaignLoaded(MerchandizingCampaign campaign);
    }

    /**
     * Hands a campaign that has a type on to the callback.
     * @param merchandizingCampaign the merchandizing campaign wrapper
     */
    public static void dispatchCampaign(MerchandizingManager manager, MerchandizingCampaign merchandizingCampaign, CampaignCallback callback)
    {
        Objects.requireNonNull(manager);
        // A campaign without a type is dropped silently, so the callback receives nothing for that
        // lookup.
        if (merchandizingCampaign.getType() != null)
        {
            // Handle the campaign on the main thread
            manager.mainHandler.post(() -> callback.onCampaignLoaded(merchandizingCampaign));
        }
    }


    /**
     *  Finds the campaign whose "<country>-<language>" key matches, for example US-en or MX-es.
     *  If allowed, a "<country>-default" campaign is used when no exact match exists.
     */
    public static MerchandizingCampaign findCampaign(Map<String, MerchandizingCampaign> campaigns, boolean defaultCountryFound, String language, String country)
    {
        // Without a match in either form the result stays null, which the fetch methods treat as
        // no campaign.
        MerchandizingCampaign merchandizingCampaign = null;
        for (Map.Entry<String, MerchandizingCampaign> entry : campaigns.entrySet())
        {
            // Keys are split on the hyphen and compared without regard to case; a key with no
            // hyphen throws ArrayIndexOutOfBoundsException once its single part equals the
            // country, which the fetch listeners catch and log.
            String[] campaignLocaleParts = entry.getKey().split("-");
            String campaignLocale = entry.getKey();
            // The first default entry seen is kept only until an exact match turns up: with keys
            // US-default and US-en, country US and language en give the US-en campaign, language
            // fr gives US-default, and with defaults off language fr gives null.
            if (isDefaultMatch(defaultCountryFound, country, "default", campaignLocaleParts) && merchandizingCampaign == null)
            {
                merchandizingCampaign = entry.getValue();
            }
            else if (country.equalsIgnoreCase(campaignLocaleParts[0]) && language.equalsIgnoreCase(campaignLocaleParts[1]))
            {
                merchandizingCampaign = entry.getValue();
                // An exact country and language match ends the search at once, so later entries
                // cannot replace it.
                break;
            }
        }
        return merchandizingCampaign;
    }

    /**
     * Checks whether defaults are allowed and the key parts are the given country and the default key.
     */

    private static boolean isDefaultMatch(boolean defaultCountryFound, String country, String key, String[] campaignLocaleParts)
    {
        // findCampaign passes the literal "default" as key, so with case ignored a US-DEFAULT
        // entry matches too.
        return defaultCountryFound && country.equalsIgnoreCase(campaignLocaleParts[0]) && key.equalsIgnoreCase(campaignLocaleParts[1]);
    }

    /**
     * isEligible checks that a config is to be fetched and then applied.
     * The campaign config is to be eligible when:
     * 1. Running within the campaign start and stop dates
     * 2. (US-only), running within the campaign state
     * 3. Running within the campaign split-test min/max %
     * 4. Running within the campaign firebase-tweak key:value
     */
    public boolean isEligible(MerchandizingConfig merchandizingConfig)
    {
        // A null config passes every check and counts as eligible.
        if (merchandizingConfig == null)
        {
            return true;
        }

        // Checks run in order and the first failing one returns false; a missing start or end date
        // leaves that side of the window open.
        if (merchandizingConfig.validity != null)
        {
            final Date now = new Date();
            Date from = merchandizingConfig.validity.getValidFrom();
            Date to = merchandizingConfig.validity.getValidUntil();
            if ((from != null && now.before(from)) || (to != null && now.after(to)))
            {
                return false;
            }
        }

        // State filtering applies only when the session country is exactly "us" and the list is
        // non-empty; elsewhere, or with an empty list, any state passes.
        if (merchandizingConfig.states != null && !merchandizingConfig.states.isEmpty() && "us".equals(SoltatorSession.getCountryCode()))
        {
            if (!merchandizingConfig.states.contains(SoltatorSession.getStateCode()))
            {
                return false;
            }
        }

        if (merchandizingConfig.splitTest != null && merchandizingConfig.splitTest.key != null)
        {
            // The percentile is stored per split-test key, so configs sharing a key put the user
            // in the same bucket.
            String loggedInUserSplitTestKey = "percentile-" + merchandizingConfig.splitTest.key;
            SharedPreferences pref = CoreApplication.instance.getPreferences();
            int loggedInUserSplitTestPercentile = pref.getInt(loggedInUserSplitTestKey, -1);
            // -1 marks a percentile not yet drawn; a new one from 0 to 99 is saved to preferences
            // and reported as a user property, so later calls reuse it.
            if (loggedInUserSplitTestPercentile == -1)
            {
                loggedInUserSplitTestPercentile = new Random().nextInt(100);
                pref.edit().putInt(loggedInUserSplitTestKey, loggedInUserSplitTestPercentile).apply();
                campaignStore.setUserProperty(loggedInUserSplitTestKey, String.valueOf(loggedInUserSplitTestPercentile));
            }
            // The range includes min and excludes max: with min 0 and max 50, percentiles 0 to 49
            // pass and 50 fails.
            if (loggedInUserSplitTestPercentile < merchandizingConfig.splitTest.min || loggedInUserSplitTestPercentile >= merchandizingConfig.splitTest.max)
            {
                return false;
            }
        }

        if (merchandizingConfig.firebaseTweak != null && merchandizingConfig.firebaseTweak.key != null && merchandizingConfig.firebaseTweak.valid_value != null)
        {
            // The configured value is compared as text with the remote-config string for the key,
            // so both must match exactly, including case.
            if (!merchandizingConfig.firebaseTweak.valid_value.toString().equals(RemoteConfigManager.getInstance().getStringValue(merchandizingConfig.firebaseTweak.key)))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * fetchCampaignV7
     * Fetch campaign from firebase v7, falling back to v6
     */
    public synchronized void fetchCampaignV7(String country, String language, final MerchandizingConfig merchandizingConfig, boolean allowDefault, final CampaignCallback callback)
    {
        // The lock covers only registering a one-shot listener on
        // merchandizing/v7/campaigns/<campaignId>; onDataChange runs later, outside it.
        RemoteConfigManager.getInstance().getDatabaseReference("merchandizing/v7/" + "campaigns/" + merchandizingConfig.campaignId).addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot snapshot)
            {
                Map<String, MerchandizingCampaign> campaigns = null;
                try
                {
                    campaigns = RemoteConfigManager.getInstance().parseResponse(snapshot, CAMPAIGNS_TYPE);

                    // A parsed map with no matching entry, a null map and any parse or lookup
                    // exception each fall back to v6 with the same arguments, including
                    // allowDefault.
                    if (campaigns != null)
                    {
                        campaigns.size();

                        // is there a matching or default campaign ?
                        MerchandizingCampaign merchandizingCampaign = findCampaign(campaigns, allowDefault, language, country);
                        if (merchandizingCampaign != null)
                        {
                            merchandizingCampaign.config = merchandizingConfig;
                            dispatchCampaign(MerchandizingManager.this, merchandizingCampaign, callback);
                        }
                        else
                        {
                            Log.w("o", "No valid campaign found in V7");
                            fetchCampaignV6(country, language, merchandizingConfig, allowDefault, callback);
                        }
                    }
                    else
                    {
                        Log.w("o", "Campaign not found in V7");
                        fetchCampaignV6(country, language, merchandizingConfig, allowDefault, callback);
                    }
                }
                catch (Exception e)
                {
                    Log.w("o", "Could not read campaign in V7", e);
                    fetchCampaignV6(country, language, merchandizingConfig, allowDefault, callback);
                }
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError error)
            {
                // A cancelled read only logs; unlike the other failures it does not fall back to
                // v6, so the callback is never called.
                Log.w("o","onCancelled");
            }
        });
    }

    public MerchandizingManager()
    {
        this.mainHandler = new Handler(Looper.getMainLooper());

        // The tracker comes from the Hilt entry point on CoreApplication.instance, which must be
        // set before the first manager is created.
        this.campaignStore = dagger.hilt.android.EntryPointAccessors.fromApplication(CoreApplication.instance, AnalyticsProvider.class).getTracker();
    }

    /**
     * Public and assignable from anywhere; getInstance only creates a manager while it is null.
     */
    public static MerchandizingManager instance;

    /**
     * fetchCampaign looks up the campaign for the current locale in V6.
     *
     * @param merchandizingConfig the merchandizingConfig configuration for locating the campaign
     */
    public synchronized void fetchCampaign(MerchandizingConfig merchandizingConfig, CampaignCallback callback)
    {
        // Defaults are off and v7 is not consulted, so only an exact key such as US-en matches;
        // Locale gives country and language in different case, which the case-insensitive match
        // absorbs.
        Locale loc = SoltatorSession.getLocale();
        fetchCampaignV6(loc.getCountry(), loc.getLanguage(), merchandizingConfig, false, callback);
    }

    /**
     * fetchCampaignV6
     * Fetch campaign from firebase v6
     */
    public synchronized void fetchCampaignV6(String country, String language, final MerchandizingConfig merchandizingConfig, boolean allowDefault, final CampaignCallback callback)
    {
        // This is the last step of the v7 fallback chain, so failures here end the lookup without
        // calling the callback.
        RemoteConfigManager.getInstance().getDatabaseReference("merchandizing/v6/" + "campaigns/" + merchandizingConfig.campaignId).addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot snapshot)
            {
                Map<String, MerchandizingCampaign> campaigns = null;

                try
                {
                    campaigns = RemoteConfigManager.getInstance().parseResponse(snapshot, CAMPAIGNS_TYPE);

                    // A null map ends the lookup silently, without even the log message used when
                    // no entry matches.
                    if (campaigns != null)
                    {
                        campaigns.size();

                        // is there a matching or default campaign ?

                        final MerchandizingCampaign merchandizingCampaign = findCampaign(campaigns, allowDefault, language, country);
                        if (merchandizingCampaign != null)
                        {
                            merchandizingCampaign.config = merchandizingConfig;
                            dispatchCampaign(MerchandizingManager.this, merchandizingCampaign, callback);
                        }
                        else
                        {
                            Log.w("o", "No valid campaign found - is firebase misconfigured ?");
                        }
                    }
                }
                catch (Exception e)
                {
                    Log.w("o", "Could not read campaign in V6", e);
                }
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError error)
            {
                Log.w("o", "onCancelled");
            }
        });
    }


    /**
     * fetchCampaignV7Only
     * Fetches campaigns from V7 only, without falling back to V6
     */
    public synchronized void fetchCampaignV7Only(String country, String language, final MerchandizingConfig merchandizingConfig, boolean allowDefault, final CampaignCallback callback)
    {
        // Same lookup as fetchCampaignV7 on the same path, but a miss or exception only logs, a
        // null map does nothing, and none of them reaches v6.
        RemoteConfigManager.getInstance().getDatabaseReference("merchandizing/v7/" + "campaigns/" + merchandizingConfig.campaignId).addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot snapshot)
            {

                Map<String, MerchandizingCampaign> campaigns = null;
                try
                {
                    campaigns = RemoteConfigManager.getInstance().parseResponse(snapshot, CAMPAIGNS_TYPE);
                    if (campaigns != null)
                    {
                        campaigns.size();

                        MerchandizingCampaign merchandizingCampaign = findCampaign(campaigns, allowDefault, language, country);
                        if (merchandizingCampaign != null)
                        {
                            merchandizingCampaign.config = merchandizingConfig;
                            dispatchCampaign(MerchandizingManager.this, merchandizingCampaign, callback);
                        }
                        else
                        {
                            Log.w("o", "No valid campaign found - is firebase misconfigured ?");
                        }
                    }
                }
                catch (Exception e)
                {
                    Log.w("o", "Could not read campaign in V7", e);
                }
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError error)
            {
                Log.w("o","onCancelled");
            }
        });
    }
}
