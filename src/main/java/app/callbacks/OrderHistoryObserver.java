/*
 * Reacts to three live data streams of the order history activity, one observer per stream chosen
 * by kind. A RUNNING network state shows the progress container. A fragment code string builds and
 * shows either the empty fragment or the overview fragment, which gets the view model's orders and
 * order vintages as arguments. Any other kind reads the value as an order id and refreshes that
 * order's row in the overview list, logging and reporting any exception instead of throwing it.
 */
package app.callbacks;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.elbevik.OrderHistoryEmptyFragment;
import com.soltator.elbevik.OrderHistoryOverviewFragment;
import com.soltator.elbevik.activities.OrderHistoryActivity;
import com.soltator.views.AnimationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.explore.PurchaseOrderAdapter;
import app.featured.NetworkState;

public final class OrderHistoryObserver implements Observer {

    public final int kind;
    public final OrderHistoryActivity activity;

    public OrderHistoryObserver(OrderHistoryActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object theEntity) {
        switch (kind) {
            case 0: {
                final NetworkState theState = (NetworkState) theEntity;
                OrderHistoryActivity target = activity;
                // Only RUNNING is handled here; other states do not hide the progress container.
                if (NetworkState.RUNNING.equals(theState)) {
                    AnimationUtils.showView(target.progressContainer);
                }
                break;
            }
            case 1: {
                final String theCode = (String) theEntity;
                OrderHistoryActivity target = activity;
                // A code matching neither fragment name is ignored, and a null code throws
                // NullPointerException at this call.
                if (theCode.equals("OrderHistoryOverviewFragment")) {
                    ArrayList<PurchaseOrder> orders = target.viewModel.orders;
                    HashMap<String, HashMap<Integer, Long>> orderVintages = target.viewModel.orderVintages;
                    Bundle bundle = new Bundle();
                    // Both collections travel to the fragment as Serializable entries in its
                    // argument bundle.
                    bundle.putSerializable("purchase_orders", orders);
                    bundle.putSerializable("purchase_order_vintages", orderVintages);
                    Fragment fragment = new OrderHistoryOverviewFragment();
                    fragment.setArguments(bundle);
                    // The fragment is kept on the activity, and the default branch checks it later
                    // to reach the overview list.
                    target.currentFragment = fragment;
                    target.showCurrentFragment();
                } else if (theCode.equals("OrderHistoryEmptyFragment")) {
                    target.currentFragment = new OrderHistoryEmptyFragment();
                    target.showCurrentFragment();
                }
                break;
            }
            default: {
                final String theError = (String) theEntity;
                OrderHistoryActivity target = activity;
                // Acts only while the overview fragment is current; otherwise the id is dropped.
                if (target.currentFragment instanceof OrderHistoryOverviewFragment) {
                    OrderHistoryOverviewFragment fragment = (OrderHistoryOverviewFragment) target.currentFragment;
                    try {
                        PurchaseOrderAdapter adapter = fragment.adapter;
                        // A missing adapter throws here and is caught below, so it is logged and
                        // reported instead of crashing.
                        Objects.requireNonNull(adapter);
                        // A null or empty id changes nothing.
                        if (!TextUtils.isEmpty(theError)) {
                            List<PurchaseOrder> orders = adapter.orders;
                            if (orders != null && !orders.isEmpty()) {
                                // refresh the row of the order with the given id
                                for (PurchaseOrder order : adapter.orders) {
                                    // Stops at the first order whose id matches; indexOf then
                                    // gives that order's position for the row notification.
                                    if (theError.equals(order.id)) {
                                        adapter.notifyItemChanged(adapter.orders.indexOf(order));
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e("OrderHistoryOverviewFragment", "Exception", e);
                        CoreApplication.instance.logException(e);
                    }
                }
            }
        }
    }
}
