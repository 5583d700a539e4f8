/*
 * Turns the checkout price reply for one wine into vintage items and per-vintage merchant prices
 * on BuyingOptionsActivity. Both outcomes end with the same pair of calls, updateVintages and then
 * finishPriceRequest. A network failure or an unusable reply passes null in place of the built
 * list, and the original vintages list is passed through each time.
 */
package com.soltator.activities;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability;

import checkout2.MerchantPrices;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckoutPricesCallback implements Callback<WineIndexCheckoutPricesAndAvailability> {
    public final BuyingOptionsActivity activity;
    public final long wineId;
    public final List vintages;

    public CheckoutPricesCallback(BuyingOptionsActivity buyingOptionsActivity, long wineId, List vintages) {
        activity = buyingOptionsActivity;
        this.wineId = wineId;
        this.vintages = vintages;
    }

    @Override
    public void onFailure(Call<WineIndexCheckoutPricesAndAvailability> apiCall, Throwable th) {
        BuyingOptionsActivity.updateVintages(activity, wineId, null, vintages);
        BuyingOptionsActivity.finishPriceRequest(activity, wineId);
    }

    @Override
    public void onResponse(Call<WineIndexCheckoutPricesAndAvailability> apiCall, Response<WineIndexCheckoutPricesAndAvailability> apiResponse) {
        WineIndexCheckoutPricesAndAvailability wineIndexCheckoutPricesAndAvailability;
        List arrayList;
        // The reply counts as usable only when the response exists, succeeded and has a body with
        // a vintages list; anything else takes the null branch.
        if (!(apiResponse == null || !apiResponse.isSuccessful() || apiResponse.body() == null
                || apiResponse.body().vintages == null)) {
            arrayList = new ArrayList();
            for (MerchantCheckoutPricesAndAvailability merchantCheckoutPricesAndAvailability : apiResponse.body().vintages) {
                // Entries lacking availability or its vintage are skipped, so the built list can
                // be shorter than the reply, or empty.
                if (merchantCheckoutPricesAndAvailability.availability != null && merchantCheckoutPricesAndAvailability.availability.vintage != null) {
                    wineIndexCheckoutPricesAndAvailability = apiResponse.body();
                    // The reply-level market is copied onto each entry before its merchants are
                    // split, so the entry carries it during the split.
                    merchantCheckoutPricesAndAvailability.market = wineIndexCheckoutPricesAndAvailability.market;
                    arrayList.add(activity.new VintageItem(merchantCheckoutPricesAndAvailability.availability.vintage.id, null, merchantCheckoutPricesAndAvailability.availability.vintage.year));
                    MerchantPrices merchantPrices = new MerchantPrices();
                    merchantPrices.splitMerchants(merchantCheckoutPricesAndAvailability);
                    // Split prices go into the activity's map under the vintage id, one
                    // MerchantPrices object per kept entry.
                    activity.pricesByVintage.put(Long.valueOf(merchantCheckoutPricesAndAvailability.availability.vintage.id), merchantPrices);
                }
            }
        } else {
            arrayList = null;
        }
        BuyingOptionsActivity.updateVintages(activity, wineId, arrayList, vintages);
        BuyingOptionsActivity.finishPriceRequest(activity, wineId);
    }
}
