/*
 * Shared base for the order history screens. onCreate inflates the subclass's layout, then sets up
 * the progress view, a flipper with content at child 0 and retry at child 1, and a network
 * LiveData. Between onStart and onStop it is subscribed to EventBus. A PagedEntries event reorders
 * items by adding them to the cart one blocking call at a time on a background thread, then opens
 * the cart. onCancelConfirmed refetches an order and cancels it only while it is still New.
 * Subclasses supply the layout, loading, and the two reorder and order-loaded callbacks.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ViewFlipper;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.PurchaseOrderCancelBody;
import com.soltator.jsonModels.Status;
import com.soltator.elbevik.R;
import com.soltator.elbevik.dialogfragments.OrderHistoryCancelOrderDialogFragment;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.AnimationUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.callbacks.CancelOrderCallback;
import app.callbacks.ClickRouter;
import errors.ErrorParser;
import app.models.FlaggedText;
import app.models.PagedEntries;
import callbacks.LoaderHost;
import location.LocationUtils;
import network.NetworkStatus;
import app.elbevik.NetworkLiveData;
import app.callbacks.NetworkRetryObserver;
import orders.OrderSyncRunnable;
import app.support2.CartBackendCache;
import app.support2.ResultState;

import io.AnalyticsTracker;

import java.io.IOException;
import java.io.Serializable;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class OrderHistoryParent extends BaseActivity implements LoaderHost, OrderHistoryCancelOrderDialogFragment.CancelOrderListener {

    /**
     * Shown while a request runs and hidden on each completion or failure path in this class and
     * its subclasses.
     */
    public View progressContainer;

    /**
     * Child 0 holds the content and child 1 the retry view; retryLoad relies on this order.
     */
    public ViewFlipper contentFlipper;

    /**
     * Created lazily by getLoader and disposed in onDestroy.
     */
    public ResultState reorderHelper;
    /** Whether a network is available; the retry view reloads once it is. */
    public NetworkLiveData networkStatus;

    /**
     * Static, taking the activity explicitly, so it can be called from the anonymous callback in
     * onCancelConfirmed.
     */
    public static void showCancelFailed(OrderHistoryParent orderHistoryParent) {

        String string = orderHistoryParent.getString(R.string.order_cancelled_failed);
        AnimationUtils.hideView(orderHistoryParent.progressContainer);
        NotificationDialogFragment.newInstance(orderHistoryParent.getString(R.string.oops_error), string, 0).show(orderHistoryParent.getSupportFragmentManager(), "CancelFail");
    }

    public final void showReorderError() {

        // Called from the background reorder subscriber, so hiding the view and showing the dialog
        // must be moved onto the main thread.
        runOnUiThread(() -> {
            AnimationUtils.hideView(progressContainer);
            NotificationDialogFragment.newInstance(getString(R.string.oops_error), getString(R.string.order_history_reorder_failed), 0).show(getSupportFragmentManager(), "ReorderFail");
        });
    }

    @Override
    public ResultState getLoader() {

        // One instance is created on first use and returned on every later call until onDestroy
        // disposes it.
        if (reorderHelper == null) {
            reorderHelper = new ResultState(this);
        }
        return reorderHelper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set here, before any findViewById call, because subclasses call
        // super.onCreate first and then look up their own views.
        setContentView(getContentLayoutId());

        progressContainer = findViewById(R.id.progressBarContainer);
        contentFlipper = findViewById(R.id.viewflipper);
        findViewById(R.id.btnRetry).setOnClickListener(new ClickRouter(this));

        // Show the retry view when there is no active network.
        networkStatus = new NetworkLiveData(this);
        // The initial child is chosen once from the active network at creation; later changes
        // reach the observer registered below.
        if (networkStatus.connectivityManager.getActiveNetwork() != null) {
            contentFlipper.setDisplayedChild(0);
        } else {
            contentFlipper.setDisplayedChild(1);
        }

        // Ask liveData to give us network events.
        networkStatus.observe(this, new NetworkRetryObserver(this));
    }

    @Override
    public void onDestroy() {

        ResultState outcomeMapper = this.reorderHelper;
        if (outcomeMapper != null) {
            // Only a helper that getLoader actually created is disposed; if getLoader was never
            // called, nothing happens.
            outcomeMapper.dispose();
        }
        super.onDestroy();
    }

    /**
     * Runs on a background thread because each cart call is a blocking execute(); views and
     * dialogs are touched on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(PagedEntries pagedEntries) {

        if (!NetworkStatus.isOnline()) {
            runOnUiThread(() -> {
                AnimationUtils.hideView(progressContainer);
                CoreApplication.showNoConnectionMessage(this);
            });
            return;
        }
        // -1 marks "no item reached the cart". If every entry is skipped for missing inventory, or
        // the list is empty, it stays -1 and the error is shown after the loop.
        long cartId = -1;
        // Country falls back to "us". The state preference may be null before it reaches
        // Address.getStateCode.
        String countryCode = CoreApplication.instance.getPreferences().getString("pref_key_country", "us");
        String stateCode = Address.getStateCode(CoreApplication.instance.getPreferences().getString("pref_key_state", null), getResources());
        String timeZoneId = LocationUtils.getTimeZoneId();
        Iterator it = pagedEntries.entries.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            PagedEntries.Entry entry = (PagedEntries.Entry) it.next();
            long parentId = entry.parentId;
            PostCartBody postCartBody = new PostCartBody(parentId, entry.title, entry.id, entry.position);
            try {
                // execute() blocks, so entries are added strictly in list order, each call waiting
                // for the previous one to finish.
                Response response = SoltatorSession.getInstance().getRestInterface().addItemToCart(postCartBody, countryCode, stateCode, timeZoneId, "Order History").execute();
                CartBackend shoppingCartV4 = (CartBackend) response.body();
                if (!response.isSuccessful() || shoppingCartV4 == null) {
                    if (response.errorBody() != null) {
                        ErrorResponse errorResponse = ErrorParser.parse(response);
                        // Only the "not_enough_inventory" error code moves on to the next entry;
                        // any other error, a missing body or an unparsable error stops the whole
                        // reorder.
                        if (errorResponse != null && errorResponse.getError() != null && "not_enough_inventory".equals(errorResponse.getError().getCode())) {
                            // Wines out of stock are skipped, the rest still goes to the cart
                            continue;
                        }
                    }
                    showReorderError();
                    // Entries added before the failure are not removed from the cart by this
                    // method.
                    return;
                }
                // The id of the last successful response wins. With three entries where the second
                // lacks inventory, cartId comes from the third response.
                CartBackendCache.store(shoppingCartV4);
                cartId = shoppingCartV4.id;
                CoreApplication.instance.onItemAddedToCart(postCartBody.seen_vintage_id, postCartBody.bottle_count, postCartBody.price_id);
            } catch (IOException e) {
                Log.e("OrderHistoryParent", e.getMessage());
                showReorderError();
                return;
            }
        }
        if (cartId == -1) {
            showReorderError();
            return;
        }
        // The first count is the number of entries sent; the second is the number of ids that were
        // unavailable.
        Serializable[] eventProperties = {"Number of wines available", pagedEntries.entries.size(), "Number of wines not available", pagedEntries.ids.size()};
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.ORDER_HISTORY_REORDER_DONE, eventProperties);
        Intent intent = new Intent(this, ShoppingCartActivity.class);
        intent.putExtra("ARG_SHOPPING_CART_ID", cartId);
        // The extra is added only when some ids are unavailable, so the cart screen can treat its
        // absence as "all available".
        if (!pagedEntries.ids.isEmpty()) {
            intent.putExtra("unavailable_vintages", pagedEntries.ids);
        }
        startActivity(intent);
        // startActivity may be called from this thread, but the progress view must be hidden on
        // the main thread.
        runOnUiThread(() -> AnimationUtils.hideView(progressContainer));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FlaggedText eventMessage) {

        // A selected message is handed to the subclass with its text as the purchase id; otherwise
        // a generic no-inventory dialog is shown.
        if (eventMessage.selected) {
            showReorderFailed(eventMessage.text);
            return;
        }
        AnimationUtils.hideView(progressContainer);
        NotificationDialogFragment.newInstance(getString(R.string.not_available), getString(R.string.purchase_order_reorder_no_inventory), 0).show(getSupportFragmentManager(), "NotNew");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The action bar's up arrow behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {

        super.onStart();
        // Registration is paired with unregister in onStop, so events reach this activity only
        // while it is started. EventBus throws if the same subscriber is registered twice without
        // unregistering.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {

        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Acts only while the retry view is shown: it switches to content and reloads. Repeated calls
     * while content is shown do nothing, and synchronized stops two callers from both reloading.
     */
    public final synchronized void retryLoad() {

        boolean z = contentFlipper.getDisplayedChild() == 1;
        if (z) {
            contentFlipper.setDisplayedChild(0);
            loadData();
        }
    }

    /**
     * Called from onCreate before the subclass's own onCreate code runs, so it must not depend on
     * fields the subclass sets there.
     */
    public abstract int getContentLayoutId();

    public abstract void loadData();

    /**
     * Called when a cancel attempt finds the order no longer New, so the subclass can show the
     * refreshed order.
     */
    public abstract void onOrderLoaded(PurchaseOrder purchaseOrder);

    /**
     * Receives the text of a selected FlaggedText event.
     */
    public abstract void showReorderFailed(String purchaseId);

    @Override
    public void onCancelConfirmed(String purchaseId) {

        // When offline, only the no-connection message is shown and the progress view is never
        // displayed.
        if (NetworkStatus.isOnline()) {
            AnimationUtils.showView(progressContainer);
            // The order is fetched again so the cancel decision uses its current status rather
            // than what the screen last showed.
            SoltatorSession.getInstance().getRestInterface().getPurchaseOrder(purchaseId).enqueue(new Callback<PurchaseOrder>() {

                        @Override
                        public void onFailure(Call<PurchaseOrder> purchaseOrderApiCall, Throwable throwable) {

                            showCancelFailed(OrderHistoryParent.this);
                        }

                        @Override
                        public void onResponse(Call<PurchaseOrder> call, Response<PurchaseOrder> apiResponse) {

                            PurchaseOrder order = apiResponse.body();
                            if (!apiResponse.isSuccessful() || order == null) {
                                showCancelFailed(OrderHistoryParent.this);
                                return;
                            }
                            new Thread(new OrderSyncRunnable(order, null)).start();
                            // Only orders that are still new can be cancelled
                            if (order.status == Status.New) {
                                PurchaseOrderCancelBody purchaseOrderCancelBody = new PurchaseOrderCancelBody();
                                purchaseOrderCancelBody.status = Status.Cancelled;
                                purchaseOrderCancelBody.cancellation_type_id = 7;
                                // The cancel request carries the order's Cancelled token, and
                                // CancelOrderCallback receives both this activity and the
                                // refetched order.
                                SoltatorSession.getInstance().getRestInterface().updatePurchaseOrder(order.id, order.tokens.Cancelled, purchaseOrderCancelBody).enqueue(new CancelOrderCallback(OrderHistoryParent.this, order));
                            } else {
                                String message = getString(R.string.purchase_order_not_new);
                                AnimationUtils.hideView(OrderHistoryParent.this.progressContainer);
                                NotificationDialogFragment.newInstance(getString(R.string.oops_error), message, 0).show(OrderHistoryParent.this.getSupportFragmentManager(), "NotNew");
                                // The refetched order is passed to the subclass so the screen
                                // reflects the status that blocked the cancel.
                                OrderHistoryParent.this.onOrderLoaded(order);
                            }
                        }
                    });
        } else {
            CoreApplication.showNoConnectionMessage(this);
        }
    }
}
