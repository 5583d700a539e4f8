/*
 * Fetches merchant prices and availability for every vintage of one wine and stores each vintage's
 * availability locally. fetchWineIndex does this synchronously and returns the response. The job's
 * execute builds a VintageAvailabilityMap tagged with the job id and always posts it on the event
 * bus, with null data when the request fails. Both paths copy the index-level market onto each
 * vintage entry before saving, and execute can skip saving one excluded vintage.
 */
package com.soltator.jobqueue;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;

import app.models.VintageAvailabilityMap;
import app.support2.ExploreResultMapper;

import retrofit2.Response;

/**
 * A job used to fetch prices and availability for a Wine Index.
 */
public class WineIndexPricesJob extends ApiRetryJob {

    public final long wineId;
    /**
     * This vintage's availability is not saved by execute; a null value means every entry with a
     * vintage is saved.
     */
    public final Long excludedVintageId;

    /**
     * This constructor leaves the exclusion null; only the two-argument constructor sets one.
     */
    public WineIndexPricesJob(final long wineId) {
        super(2, WineIndexPricesJob.class.getSimpleName());
        this.wineId = wineId;
        this.excludedVintageId = null;
    }

    public WineIndexPricesJob(final long wineId, final Long excludedVintageId) {
        super(2, WineIndexPricesJob.class.getSimpleName());
        this.wineId = wineId;
        this.excludedVintageId = excludedVintageId;
    }

    /**
     * Runs the request on the calling thread. Returns null on an IOException, when response.isSuccessful() is
     * false, or when the body is null. Country and state come from preferences and are sent as
     * null when unset.
     */
    public static WineIndexCheckoutPricesAndAvailability fetchWineIndex(long wineId) {
        Response response;
        try {
            response = SoltatorSession.getInstance().getRestInterface().getWineIndexCheckoutPricesAndAvailability(wineId,
                    CoreApplication.instance.getPreferences().getString("pref_key_country", null),
                    Address.getStateCode(CoreApplication.instance.getPreferences().getString("pref_key_state", null),
                            CoreApplication.instance.getResources()))
                    .execute();
        } catch (IOException e) {
            return null;
        }
        if (response.isSuccessful()) {
            WineIndexCheckoutPricesAndAvailability wineIndexCheckoutPriceAvailability = (WineIndexCheckoutPricesAndAvailability) response.body();
            if (wineIndexCheckoutPriceAvailability != null) {
                // The market exists only on the index response, so it is copied to each vintage
                // entry before that entry's availability is saved under the vintage id from the
                // availability. Entries without availability or a vintage are not saved.
                for (MerchantCheckoutPricesAndAvailability merchantCheckoutPricesAndAvailability : wineIndexCheckoutPriceAvailability.vintages) {
                    if (merchantCheckoutPricesAndAvailability.availability != null && merchantCheckoutPricesAndAvailability.availability.vintage != null) {
                        merchantCheckoutPricesAndAvailability.market = wineIndexCheckoutPriceAvailability.market;
                        ExploreResultMapper.savePriceAvailability(merchantCheckoutPricesAndAvailability.availability.vintage.id, merchantCheckoutPricesAndAvailability.availability, merchantCheckoutPricesAndAvailability.market);
                    }
                }
                return wineIndexCheckoutPriceAvailability;
            }
        }
        return null;
    }

    @Override
    public void execute() throws Throwable {
        Response response = null;

        try {
            response = SoltatorSession.getInstance().getRestInterface().getWineIndexCheckoutPricesAndAvailability(wineId,
                    CoreApplication.instance.getPreferences().getString("pref_key_country", null),
                    Address.getStateCode(CoreApplication.instance.getPreferences().getString("pref_key_state", null), getApplicationContext().getResources()))
                    .execute();
        } catch (IOException e) {
            // Posted as an empty result below
        }

        VintageAvailabilityMap vintageAvailabilityMap;
        if (response != null && response.isSuccessful()) {
            WineIndexCheckoutPricesAndAvailability wineIndexCheckoutPriceAvailability = (WineIndexCheckoutPricesAndAvailability) response.body();
            // The map is built from the body even when the body is null, and getId() ties the
            // posted map to this job.
            vintageAvailabilityMap = new VintageAvailabilityMap(getId(), wineIndexCheckoutPriceAvailability);
            for (MerchantCheckoutPricesAndAvailability merchantCheckoutPricesAndAvailability : vintageAvailabilityMap.availabilityByVintage.values()) {
                // The market is copied to every entry, including the ones skipped below.
                if (wineIndexCheckoutPriceAvailability != null) {
                    merchantCheckoutPricesAndAvailability.market = wineIndexCheckoutPriceAvailability.market;
                }
                if (merchantCheckoutPricesAndAvailability.availability == null ||
                        merchantCheckoutPricesAndAvailability.availability.vintage == null) {
                    continue;
                }
                // The excluded vintage stays in the posted map; only its database save is skipped.
                if (excludedVintageId != null && merchantCheckoutPricesAndAvailability.availability.vintage.id == excludedVintageId.longValue()) {
                    continue;
                }
                ExploreResultMapper.savePriceAvailability(merchantCheckoutPricesAndAvailability.availability.vintage.id, merchantCheckoutPricesAndAvailability.availability, merchantCheckoutPricesAndAvailability.market);
            }
        } else {
            // A failed or thrown request still posts a map with null data, so subscribers get an
            // event for every run.
            vintageAvailabilityMap = new VintageAvailabilityMap(getId(), null);
        }

        org.greenrobot.eventbus.EventBus.getDefault().post(vintageAvailabilityMap);
    }
}
