/*
 * Shows one purchase order, identified by the "purchase_id" intent extra. loadData fetches the
 * order, then renders the header via OfferUtils and the items through an OrderSummaryAdapter. A
 * failed or unsuccessful fetch closes the screen. Later SearchTerm events matching this order
 * rebind the view, and onOrderLoaded, called from the parent's cancel flow, rebinds it and returns
 * the updated order to the caller as this activity's result.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.elbevik.R;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import app.explore.OrderSummaryAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import dates.DateStyle;
import app.models.SearchTerm;
import io.AnalyticsTracker;
import network.NetworkStatus;
import app.nortador.OfferUtils;
import orders.OrderSyncRunnable;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderHistoryDetailsActivity extends OrderHistoryParent {

    public ActionBar actionBar;

    public View detailsContainer;

    /**
     * Null until the first successful response, and replaced by onOrderLoaded.
     */
    public PurchaseOrder purchaseOrder;

    /**
     * Null until the order has loaded; onEventMainThread uses that to ignore events that arrive
     * earlier.
     */
    public OrderSummaryAdapter itemsAdapter;

    public String purchaseId;

    public RecyclerView itemsRecyclerView;

    /**
     * Binds the order summary into the app bar in the full date style; it is used for the first
     * render and for every later refresh.
     */
    public final void showOrderDetails(PurchaseOrder purchaseOrder) {

        OfferUtils.bindOrderSummary(this, purchaseOrder, true, findViewById(R.id.app_bar), getSupportFragmentManager(), DateStyle.FULL);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The only key for this screen; without it there is nothing to fetch.
        purchaseId = intent.getStringExtra("purchase_id");
        if (purchaseId == null) {
            supportFinishAfterTransition();
        }
        detailsContainer = findViewById(R.id.order_history_details_container);
        itemsRecyclerView = findViewById(R.id.order_history_items_recycler_view);
        // Nested scrolling lets the item list scroll together with the surrounding app bar.
        itemsRecyclerView.setNestedScrollingEnabled(true);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.order_history_details));
        }
        ViewUtils.setActionBarTypeface(this);
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchTerm searchTerm) {

        if (itemsAdapter == null) {
            return;
        }
        // Events for other orders are ignored; only a query equal to this screen's purchase id
        // triggers a refresh.
        if (!searchTerm.query.equals(purchaseId)) {
            return;
        }
        showOrderDetails(purchaseOrder);
        OrderSummaryAdapter orderSummaryAdapter = itemsAdapter;
        // Item data is fetched again only when OfferUtils reports that the adapter's current
        // status and source need it.
        if (OfferUtils.needsRefresh(orderSummaryAdapter.status, orderSummaryAdapter.source)) {
            orderSummaryAdapter.fetchVintages(orderSummaryAdapter.purchaseItems);
        }
    }

    @Override
    public int getContentLayoutId() {

        return R.layout.activity_order_history_details;
    }

    @Override
    public void loadData() {

        // When offline nothing is requested and the views keep their initial state; the parent's
        // retry view is what reloads later.
        if (NetworkStatus.isOnline()) {
            // 4 is INVISIBLE: hide the details while the order loads
            detailsContainer.setVisibility(View.INVISIBLE);
            AnimationUtils.showView(progressContainer);
            // Retrofit's enqueue on Android delivers these callbacks on the main thread, which is
            // why views are updated directly inside them.
            SoltatorSession.getInstance().getRestInterface().getPurchaseOrder(purchaseId).enqueue(new Callback<PurchaseOrder>() {


                @Override
                public void onFailure(Call<PurchaseOrder> purchaseOrderApiCall, Throwable throwable) {

                    supportFinishAfterTransition();
                }

                @Override
                public void onResponse(Call<PurchaseOrder> call, Response<PurchaseOrder> apiResponse) {

                    if (apiResponse.isSuccessful()) {
                        purchaseOrder = apiResponse.body();
                        // Properties alternate between name and value. The last value is the item
                        // count, with a null list counted as 0; an order with 3 items records 3.
                        Serializable[] eventProperties = new Serializable[6];
                        eventProperties[0] = "Screen";
                        eventProperties[1] = "Order Page";
                        eventProperties[2] = "Order id";
                        eventProperties[3] = purchaseOrder.id;
                        eventProperties[4] = "Number of orders";
                        List<PurchaseItem> list = purchaseOrder.items;
                        eventProperties[5] = list != null ? list.size() : 0;
                        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.ORDER_HISTORY_ORDERS_SHOW, eventProperties);
                        // Order syncing runs on its own thread, off the main thread where this
                        // callback runs.
                        new Thread(new OrderSyncRunnable(purchaseOrder, null)).start();
                        OfferUtils.storeOrder(purchaseOrder);
                        if (actionBar != null) {
                            // The title is formatted with the purchase id from the intent, not the
                            // id in the response.
                            actionBar.setTitle(getString(R.string.order_id, purchaseId));
                            ViewUtils.setActionBarTypeface(OrderHistoryDetailsActivity.this);
                        }
                        showOrderDetails(purchaseOrder);
                        // The adapter is built from this response's fields; later rebinds through
                        // showOrderDetails do not recreate it.
                        itemsAdapter = new OrderSummaryAdapter(OrderHistoryDetailsActivity.this, purchaseOrder.items, purchaseOrder.status, purchaseOrder.pickup_location_details, purchaseOrder.shipping, purchaseOrder.billing, purchaseOrder.merchant, purchaseOrder.currency_code, purchaseId, purchaseOrder.items_tax_included);
                        itemsRecyclerView.setAdapter(itemsAdapter);
                        // Progress is hidden and the details are shown only after the adapter is
                        // attached, so the list never appears empty.
                        AnimationUtils.hideView(progressContainer);
                        detailsContainer.setVisibility(View.VISIBLE);
                    } else {
                        supportFinishAfterTransition();
                    }
                }
            });
        }
    }

    @Override
    public void showReorderFailed(String purchaseId) {

        AnimationUtils.hideView(progressContainer);
        NotificationDialogFragment.newInstance(getString(R.string.order_history_reorder_failed_title), getString(R.string.order_history_reorder_failed_message_details), 0).show(getSupportFragmentManager(), "ReorderFail");
    }

    @Override
    public void onOrderLoaded(PurchaseOrder purchaseOrder) {

        // The field is updated first so later SearchTerm events rebind with the newest order.
        this.purchaseOrder = purchaseOrder;
        showOrderDetails(purchaseOrder);
        Intent intent = new Intent();
        // The cast requires PurchaseOrder to implement Parcelable; otherwise this throws
        // ClassCastException at runtime.
        intent.putExtra("updated_purchase_order", (Parcelable) purchaseOrder);
        // -1 is Activity.RESULT_OK, so the caller gets the updated order when this activity
        // finishes.
        setResult(-1, intent);
    }
}
