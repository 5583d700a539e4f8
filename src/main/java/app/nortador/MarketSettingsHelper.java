/*
 * Tracks whether the session's country has the deals and vc features, reading a stored
 * MarketSettings row for the country or, without one, building defaults from two fixed country
 * lists. A refresh asks the REST API for the country's settings, stores the reply and notifies
 * every registered listener when either flag differs from what was known before. The in-flight
 * request and the listener list are static and shared by all callers.
 */
package app.nortador;

import android.text.TextUtils;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.MarketSettings;
import com.soltator.retrofit.SoltatorSession;

import app.database.DaoOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *  The MarketSettings contain information on whether the current country
 *  has "soltator choice" or "deals" or not.
 */
public class MarketSettingsHelper
{

    /**
     * Only the latest refresh request is kept; starting a new refresh cancels the previous one
     * before replacing it.
     */
    public static retrofit2.Call<MarketSettings> pendingRequest;
    /**
     * Notified in list order after a refresh that changes either flag.
     */
    public static final List<MarketSettingsListener> listeners = new ArrayList<>();

    /**
     * Every country in this list is also in the vc list, so default settings never come out as
     * deals-only.
     */
    public static final List<String> dealsCountries = Arrays.asList("us","dk","gb","de","nl","ch","fr","es","it","ie","hk","we","mc","sg","au");

    public static final List<String> vcCountries = Arrays.asList("us","dk","gb","de","nl","ch","fr","es","it","ie","hk","we","mc","sg","au","br","se");


    /**
     * Return the cached MarketSettings if existing otherwise use the initial
     * defaults.
     */
    public static MarketSettings getCachedMarketSettings() {
        String currentCountryCode = SoltatorSession.getCountryCode();
        if (!TextUtils.isEmpty(currentCountryCode)) {
            MarketSettings settings = DaoOpenHelper.getDaoSession().getMarketSettingsDao().load(currentCountryCode);
            if (settings != null) {
                return settings;
            }
        }
        // Without a country code or a stored row, defaults are built: for example an uncached "br"
        // gets vc but no deals, and an empty code matches neither list.
        MarketSettings settings = new MarketSettings();
        settings.setCountry_code(currentCountryCode);
        settings.setHas_deals(dealsCountries.contains(currentCountryCode));
        settings.setHas_vc(vcCountries.contains(currentCountryCode));
        return settings;
    }

    /**
     * Fetch the MarketSettings from the API.
     * If the MarketSettings differ from the cached version notify the listeners.
     */
    public static void refreshMarketSettings() {
        try {
            if (pendingRequest != null) {
                pendingRequest.cancel();
            }

            final String currentCountryCode = SoltatorSession.getCountryCode();
            // With no country code no request is sent, though any earlier request has already been
            // cancelled above.
            if (!TextUtils.isEmpty(currentCountryCode)) {
                pendingRequest = SoltatorSession.getInstance().getRestInterface().getMarketSettings(currentCountryCode);
                pendingRequest.enqueue(new retrofit2.Callback<MarketSettings>()
                {
                    @Override
                    public void onFailure(retrofit2.Call<MarketSettings> call, Throwable exception)
                    {
                    }

                    @Override
                    public void onResponse(retrofit2.Call<MarketSettings> call, retrofit2.Response<MarketSettings> response)
                    {
                        if (response.isSuccessful()) {
                            // The cached settings are read before the new ones are stored, so the
                            // comparison below is against the previous state.
                            MarketSettings cachedMarketSettings = getCachedMarketSettings();
                            MarketSettings newMarketSettings = response.body();
                            try {
                                // A failed insert is only logged, and listeners may still be
                                // notified from the fresh response.
                                DaoOpenHelper.getDaoSession().getMarketSettingsDao().insertOrReplace(newMarketSettings);
                            } catch (Exception e) {
                                Log.w("l", "Exception", e);
                            }
                            if (cachedMarketSettings.getHas_vc() != newMarketSettings.getHas_vc() ||
                                    cachedMarketSettings.getHas_deals() != newMarketSettings.getHas_deals()) {
                                // vc or deals changed, the UI must be changed.
                                for (MarketSettingsListener listener : listeners) {
                                    listener.onMarketSettingsChanged();
                                }
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Errors raised while starting the request are reported through the application rather
            // than thrown to the caller.
            CoreApplication.instance.reportException(e);
        }
    }

    /**
     * True for countries that have 'Deals' but no 'Soltator Choices'.
     */
    public static boolean isDealsOnly()
    {
        // Each call to getCachedMarketSettings may load the row from the database again.
        return !getCachedMarketSettings().getHas_vc() && getCachedMarketSettings().getHas_deals();
    }

    public static interface MarketSettingsListener {
        void onMarketSettingsChanged();
    }

}
