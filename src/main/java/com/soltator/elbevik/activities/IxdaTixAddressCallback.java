/*
 * Finishes loading the subscription management screen once the address-format request returns. On
 * a response with a body it hides the loading view, sends a tracking event, builds an
 * IxdaTixCallbacks adapter from the address format, club and subscription info, and sets it on the
 * activity's recycler view. If the previous box has a purchase order id, it fetches that order and
 * copies its items into the preview and mixed-case adapters held by that IxdaTixCallbacks. If that
 * box is SHIPPED, it also requests the order's shipments. The nested order callback reads the
 * adapters through the activity's callbacks field, so that field must be set before the order
 * request is enqueued.
 */
package com.soltator.elbevik.activities;

import android.text.TextUtils;
import android.util.Log;

import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.jsonModels.MixedCaseItem;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.MixedCaseBottlesView;

import app.ixdatix.binders.MixedCasesAdapter;
import app.ixdatix.binders.PreviewBoxAdapter;
import app.callbacks.ShipmentsCallback;
import app.explore.IxdaTixCallbacks;
import io.AnalyticsTracker;
import network.NetworkStatus;
import app.support2.VintageHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

/**
 * Keeps the holder, club and subscription info given at construction so the asynchronous callbacks
 * can reach the activity and the data they display.
 */
public class IxdaTixAddressCallback implements Callback<AddressFormat> {
    /**
     * Gives access to the management activity through its outer field; every UI change here goes
     * through it.
     */
    public final IxdaTixSubscriptionManagementActivity.ManagementHolder managementActivityHolder;
    public final IxdaTix club;
    public final IxdaTixSubscriptionInfo subscriptionInfo;

    public IxdaTixAddressCallback(IxdaTixSubscriptionManagementActivity.ManagementHolder holder, IxdaTix club, IxdaTixSubscriptionInfo info) {
        managementActivityHolder = holder;
        this.club = club;
        subscriptionInfo = info;
    }

    @Override
    public void onResponse(Call<AddressFormat> call, Response<AddressFormat> response) {
        // The loading view is hidden before the body is checked, so it clears even when the body
        // is null and nothing else runs.
        managementActivityHolder.outer.loadingView.hide();
        AddressFormat addressFormat = response.body();
        // Retrofit returns a null body for unsuccessful responses, so an HTTP error leaves the
        // recycler view without this new adapter.
        if (addressFormat != null) {
            // Each status value falls back to null when the box or its status is missing, so
            // tracking never dereferences an absent field.
            AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_MANAGEMENT_SHOW,
                    "Club ID", this.club.id,
                    "Subscription status", this.subscriptionInfo.status != null ? this.subscriptionInfo.status.getTrackingName() : null,
                    "Previous box status", this.subscriptionInfo.boxPrevious != null && this.subscriptionInfo.boxPrevious.status != null ? this.subscriptionInfo.boxPrevious.status.getTrackingName() : null,
                    "Next box status", this.subscriptionInfo.boxNext != null && this.subscriptionInfo.boxNext.status != null ? this.subscriptionInfo.boxNext.status.getTrackingName() : null,
                    "Type", "Subscription management");
            // This is assigned before the purchase order request below, because that request's
            // callback reads previewAdapter and mixedCasesAdapter from this object.
            managementActivityHolder.outer.callbacks = new IxdaTixCallbacks(managementActivityHolder.outer,
                    addressFormat, club, subscriptionInfo, managementActivityHolder.outer);
            managementActivityHolder.outer.recyclerView.setAdapter(managementActivityHolder.outer.callbacks);

            // Both follow-up requests need the previous box's order id; without a previous box or
            // id, only the adapter set above is shown.
            if (this.subscriptionInfo.boxPrevious != null && this.subscriptionInfo.boxPrevious.purchaseOrderId != null) {
                SoltatorSession.getInstance().getRestInterface().getPurchaseOrder(this.subscriptionInfo.boxPrevious.purchaseOrderId)
                        .enqueue(new Callback<PurchaseOrder>() {
                            @Override
                            public void onResponse(Call<PurchaseOrder> call, Response<PurchaseOrder> response) {
                                // Unsuccessful order responses are ignored and leave the preview
                                // and mixed-case adapters as they were.
                                if (response.isSuccessful()) {
                                    PurchaseOrder order = response.body();
                                    for (PurchaseItem item : order.items) {
                                        // Each vintage in the order is loaded with the flag false
                                        // before the adapters are filled.
                                        VintageHelper.loadVintage(item.vintage, false);
                                    }

                                    //preview
                                    final PreviewBoxAdapter previewAdapter = managementActivityHolder.outer.callbacks.previewAdapter;
                                    // The preview adapter may be absent from the callbacks object;
                                    // in that case only the mixed-case section below is filled.
                                    if (previewAdapter != null) {
                                        // A new list replaces the old one, so a repeated response
                                        // rebuilds the contents instead of appending duplicates.
                                        previewAdapter.mixedCase.contents = new ArrayList<>();
                                        for (PurchaseItem item : order.items) {
                                            MixedContent content = new MixedContent();
                                            content.item = new MixedCaseItem();
                                            content.item.vintage = item.vintage;
                                            content.item.price = new PriceAvailabilityResponse.Price();
                                            // The unit price is narrowed to float, and every item
                                            // takes the order-level currency code.
                                            content.item.price.amount = item.unit_price.floatValue();
                                            content.item.price.currency = order.currency_code;
                                            content.quantity = item.bottleCount;
                                            previewAdapter.mixedCase.contents.add(content);
                                        }
                                        // Only a unit sum of exactly 12 selects TWELVE; any other
                                        // sum, such as 6, 9 or 24, selects SIX.
                                        previewAdapter.bottleQuantity = order.items_units_sum == 12 ? MixedCaseBottlesView.BottleQuantity.TWELVE : MixedCaseBottlesView.BottleQuantity.SIX;
                                        previewAdapter.ready = true;
                                        previewAdapter.notifyDataSetChanged();
                                    }

                                    //mixed cases
                                    final MixedCasesAdapter mixedCasesAdapter = managementActivityHolder.outer.callbacks.mixedCasesAdapter;
                                    if (mixedCasesAdapter != null) {
                                        // Builds the same item mapping as the preview, but into
                                        // this adapter's own list.
                                        mixedCasesAdapter.mixedCase.contents = new ArrayList<>();
                                        for (PurchaseItem item : order.items) {
                                            MixedContent content = new MixedContent();
                                            content.item = new MixedCaseItem();
                                            content.item.vintage = item.vintage;
                                            content.item.price = new PriceAvailabilityResponse.Price();
                                            content.item.price.amount = item.unit_price.floatValue();
                                            content.item.price.currency = order.currency_code;
                                            content.quantity = item.bottleCount;
                                            mixedCasesAdapter.mixedCase.contents.add(content);
                                        }
                                        mixedCasesAdapter.bottleQuantity = order.items_units_sum == 12 ? MixedCaseBottlesView.BottleQuantity.TWELVE : MixedCaseBottlesView.BottleQuantity.SIX;
                                        // The status is read from the adapter's own subscription
                                        // info. For any status other than DELIVERED or SHIPPED,
                                        // the contents are still replaced, but ready stays
                                        // unchanged and no refresh is requested.
                                        if (BoxStatus.DELIVERED.equals(mixedCasesAdapter.subscriptionInfo.boxPrevious.status)
                                                || BoxStatus.SHIPPED.equals(mixedCasesAdapter.subscriptionInfo.boxPrevious.status)) {
                                            mixedCasesAdapter.ready = true;
                                            mixedCasesAdapter.notifyDataSetChanged();
                                            // The order id is stored as the tracking number only
                                            // in the delivered or shipped branch.
                                            mixedCasesAdapter.trackingNumber = order.id;
                                        }
                                    }
                                }
                            }

                            // A failed order request changes nothing on screen.
                            @Override
                            public void onFailure(Call<PurchaseOrder> call, Throwable t) {

                            }
                        });
                // The shipments request is sent right after the order request is enqueued and does
                // not wait for its result.
                if (BoxStatus.SHIPPED.equals(this.subscriptionInfo.boxPrevious.status)) {
                    IxdaTixSubscriptionManagementActivity activity = managementActivityHolder.outer;
                    String purchaseOrderId = this.subscriptionInfo.boxPrevious.purchaseOrderId;
                    // TextUtils.isEmpty also rejects an empty id, which the earlier null check
                    // lets through; when offline, no shipment request is sent.
                    if (!TextUtils.isEmpty(purchaseOrderId) && NetworkStatus.isOnline()) {
                        SoltatorSession.getInstance().getRestInterface().getPurchaseOrderShipments(purchaseOrderId)
                                .enqueue(new ShipmentsCallback(activity));
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(Call<AddressFormat> call, Throwable t) {
        // Hidden here as well, so a network failure does not leave the loading view showing.
        managementActivityHolder.outer.loadingView.hide();
        Log.e("IxdaTixSubscriptionManagementActivity", "onError get address format");
    }
}
