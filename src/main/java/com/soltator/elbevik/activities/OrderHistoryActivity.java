/*
 * Shows the user's order history in a fragment, backed by a ViewModel that outlives configuration
 * changes. onCreate observes the ViewModel's state, destination and updated-order LiveData, then
 * calls loadData. loadData marks the state RUNNING and enqueues a purchase-orders request whose
 * callback writes results back into the ViewModel. The parent class calls showReorderFailed and
 * onOrderLoaded, which respectively open a dialog or update the visible list in place.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.elbevik.OrderHistoryOverviewFragment;
import com.soltator.elbevik.R;
import com.soltator.elbevik.dialogfragments.OrderHistoryReorderFailedDialogFragment;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import app.dispatch2.BundleFactory;
import app.callbacks.OrderHistoryObserver;
import orderhistory.OrderHistoryCallback;
import app.ixdatix.OrderHistoryData;
import app.elbevik.OrderItemChangedRunnable;
import app.featured.NetworkState;
import app.support2.SharedHolder;

import java.util.Objects;

public class OrderHistoryActivity extends OrderHistoryParent {

    public OrderHistoryData viewModel;

    /**
     * Set outside this file before showCurrentFragment is called; that method passes it straight
     * to replace, so it must be non-null by then.
     */
    public Fragment currentFragment;

    public final void showCurrentFragment() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, currentFragment, null);
        // commitNow runs the transaction synchronously, so the fragment is attached before the
        // progress view is hidden on the next line.
        transaction.commitNow();
        AnimationUtils.hideView(progressContainer);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.order_history));
        }
        ViewUtils.setActionBarTypeface(this);

        // Only checks that the shared holder singleton exists; the instance itself is not used
        // further here.
        SharedHolder sharedHolder = SharedHolder.getInstance();
        Objects.requireNonNull(sharedHolder);

        // The ViewModel is scoped to this activity, so a recreated activity gets the same instance
        // and its current LiveData values.
        viewModel = new ViewModelProvider(this).get(OrderHistoryData.class);
        // Each observer is bound to this activity's lifecycle, so updates stop when it is
        // destroyed.
        viewModel.state.observe(this, new OrderHistoryObserver(this, 0));
        viewModel.destination.observe(this, new OrderHistoryObserver(this, 1));
        viewModel.updatedOrder.observe(this, new OrderHistoryObserver(this, 2));
        loadData();
    }

    @Override
    public int getContentLayoutId() {

        return R.layout.activity_order_history;
    }

    @Override
    public void loadData() {

        OrderHistoryData orderHistoryData = viewModel;
        // Skip when a request is already running
        if (NetworkState.RUNNING == orderHistoryData.state.getValue()) {
            return;
        }
        // postValue sets the value on the main thread asynchronously rather than immediately.
        orderHistoryData.state.postValue(NetworkState.RUNNING);
        // Requests orders for the current user with the fixed arguments 0 and 20.
        // OrderHistoryCallback receives the ViewModel so the response updates it rather than the
        // activity.
        SoltatorSession.getInstance().getRestInterface().getPurchaseOrders(CoreApplication.getUserId(), 0, 20).enqueue(
                new OrderHistoryCallback(orderHistoryData));
    }

    @Override
    public void showReorderFailed(String purchaseId) {

        AnimationUtils.hideView(progressContainer);
        // The dialog receives the failed order's id under the "purchase_id" key.
        Bundle bundle = BundleFactory.create("purchase_id", purchaseId);
        OrderHistoryReorderFailedDialogFragment orderHistoryReorderFailedDialogFragment = new OrderHistoryReorderFailedDialogFragment();
        orderHistoryReorderFailedDialogFragment.setArguments(bundle);
        orderHistoryReorderFailedDialogFragment.show(getSupportFragmentManager(), "OrderHistoryActivity");
    }

    @Override
    public void onOrderLoaded(PurchaseOrder purchaseOrder) {

        // The update is applied only when the overview fragment is shown; any other fragment
        // ignores it.
        if (currentFragment instanceof OrderHistoryOverviewFragment) {
            OrderHistoryOverviewFragment orderHistoryOverviewFragment = (OrderHistoryOverviewFragment) currentFragment;
            // Posting to the RecyclerView queues the item change on the main thread message queue
            // instead of running it in the middle of the current call.
            orderHistoryOverviewFragment.recyclerView.post(new OrderItemChangedRunnable(orderHistoryOverviewFragment, purchaseOrder));
        }
    }
}
