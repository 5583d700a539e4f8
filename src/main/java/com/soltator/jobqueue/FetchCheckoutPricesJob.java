/*
 * For each purchase item, asks the server which merchants sell its vintage in the user's country
 * and state, and for the chosen merchant requests a subtotal on its first price. Items that fail
 * at any step are skipped instead of failing the job. The result leaves only as an event: a
 * PagedEntries with the priced entries and the ids still unpriced, or, when no entry was made, a
 * FlaggedText tagged with requestTag whose flag tells whether a merchant with status 3 was seen.
 */
package com.soltator.jobqueue;

import android.net.Uri;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.Subtotal;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.nortador.OfferUtils;
import app.models.FlaggedText;
import app.models.PagedEntries;

/**
 * This job fetches the selected merchant's checkout prices for the user's region
 */

public class FetchCheckoutPricesJob extends ApiRetryJob {

    public final String requestTag;
    public final List<PurchaseItem> items;
    public final Long merchantId;

    public FetchCheckoutPricesJob(String requestTag, List<PurchaseItem> items, Long merchantId) {
        // Priority 2 and a group named after the class, so the queue runs these fetches one at a
        // time.
        super(2, FetchCheckoutPricesJob.class.getSimpleName());
        this.requestTag = requestTag;
        this.items = items;
        this.merchantId = merchantId;
    }

    /**************************
     * JOB CALLBACKS
     **************************/

    @Override
    public void execute() throws Throwable {
        // The country defaults to an empty string and the state to null; the raw state goes to the
        // price lookup while the derived state code goes to the subtotal call.
        String userCountry = CoreApplication.instance.getPreferences().getString("pref_key_country", "");
        String userState = CoreApplication.instance.getPreferences().getString("pref_key_state", null);
        String userStateCode = Address.getStateCode(userState, getApplicationContext().getResources());
        // With nothing to price no request is sent, but the caller still gets a FlaggedText with
        // false.
        if(items == null || items.isEmpty() || merchantId == null) {
            postEvent(new FlaggedText(requestTag, false));
            return;
        }

        ArrayList<PagedEntries.Entry> entries = new ArrayList<PagedEntries.Entry>();
        ArrayList<Long> remainingIds = new ArrayList<>();
        boolean unavailable = false;
        for(PurchaseItem item : items) {
            if(item.vintage == null) {
                continue;
            }

            // Every item with a vintage is listed here first, so an item that fails later stays
            // among the remaining ids.
            remainingIds.add(item.vintage.getId());

            retrofit2.Response checkoutPricesResponse;
            try {
                checkoutPricesResponse = SoltatorSession.getInstance().getRestInterface().getMerchantCheckoutPricesAndAvailability(
                        item.vintage.getId(),  userCountry, userState
                ).execute();
            } catch (IOException e){
                // A network or HTTP failure skips just this item.
                continue;
            }
            if(!checkoutPricesResponse.isSuccessful()) {
                continue;
            }

            MerchantCheckoutPricesAndAvailability checkoutPrices = (MerchantCheckoutPricesAndAvailability) checkoutPricesResponse.body();
            if(checkoutPrices.merchants_with_prices == null || checkoutPrices.merchants_with_prices.isEmpty()) {
                continue;
            }

            try {
                for (MerchantWithCheckoutPrices mwcp : checkoutPrices.merchants_with_prices) {
                    if (mwcp.merchant != null) {
                        // Only the first price of the selected merchant is priced, and the loop
                        // stops there whether or not the subtotal call succeeded.
                        if (mwcp.merchant.getId() == merchantId) {
                            if (mwcp.prices != null && !mwcp.prices.isEmpty()) {
                                retrofit2.Response subTotalResp = SoltatorSession.getInstance().getRestInterface().subtotal(mwcp.prices.get(0).id, item.bottleCount, null, userCountry, userStateCode).execute();
                                if (subTotalResp.isSuccessful()) {
                                    Subtotal subtotal = (Subtotal) subTotalResp.body();
                                    Uri cartImage = OfferUtils.getItemImageUri(item);
                                    entries.add(new PagedEntries.Entry(item.vintage.getId(), mwcp.prices.get(0).id, subtotal.bottleCount, cartImage != null? cartImage.toString() : null));
                                }
                                break;
                            }
                        }
                        // This check runs for every other merchant in the list and for the
                        // selected one when it has no prices, so any such merchant with status 3
                        // sets the flag.
                        if (mwcp.merchant.getStatus() == 3) {
                            unavailable = true;
                        }
                    }
                }
            } catch (IOException e) {
                continue;
            }
        }

        if(!entries.isEmpty()) {
            for(PagedEntries.Entry entry : entries) {
                // Removing the priced ids leaves only the items that got no entry: items A, B and
                // C with entries for A and C leave remainingIds as [B].
                remainingIds.remove(entry.id);
            }

            postEvent(new PagedEntries(entries, remainingIds));
        } else {
            // The flag is false here also when no merchant with status 3 was met, for example when
            // every request failed.
            postEvent(new FlaggedText(requestTag, unavailable));
        }
    }
}
