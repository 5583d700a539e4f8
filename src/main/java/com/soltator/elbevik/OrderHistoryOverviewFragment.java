/*
 * Shows a paged list of purchase orders. The first rows come from the "purchase_orders" argument.
 * On save, each item's vintage is reduced to an id and written back into the arguments, and
 * restoreVintages rebuilds it from the local vintage table. As the user scrolls,
 * PagingScrollHelper calls loadNextPage, and an AsyncTask fetches 20 orders per page, stores them
 * through OfferUtils and splices them into the adapter around a loading footer. The first page
 * replaces all rows and closes the activity when empty.
 */
package com.soltator.elbevik;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.PagingScrollHelper;
import com.soltator.views.SoltatorSwipeRefreshLayout;

import app.listeners.DispatchingListener;

import app.explore.PurchaseOrderAdapter;

import app.database.DaoOpenHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import app.nortador.OfferUtils;

import network.NetworkStatus;

import retrofit2.Response;

import app.checkout.handlers.DispatchRunnable;

public class OrderHistoryOverviewFragment extends Fragment implements PagingScrollHelper.Callbacks {

    public static final int      NO_VALUE = 0;
    /**
     * onActivityResult compares against the literal 4554, which equals this constant.
     */
    public static final int REQUEST_CODE = 4554;
    /**
     * Non-null only while a page load is in flight, and it keeps loads to one at a time.
     * onPostExecute and onDestroy both clear it.
     */
    public AsyncTask<Void, Void, ArrayList<PurchaseOrder>> loadTask;
    public RecyclerView          recyclerView;
    public SoltatorSwipeRefreshLayout swipeRefreshLayout;
    public PurchaseOrderAdapter  adapter;
    /**
     * Read from the arguments. restoreVintages fills item vintages in this list, and
     * onActivityResult replaces entries in it.
     */
    public ArrayList<PurchaseOrder> purchaseOrders;
    public PagingScrollHelper    pagingHelper;
    /**
     * Makes restoreVintages run once per save cycle. onSaveInstanceState resets it so the next
     * onCreateView or onResume reloads the vintages.
     */
    public boolean               vintagesLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_history_overview, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.order_history_recycler_view);
        recyclerView.setNestedScrollingEnabled(false);

        // The fragment must be created with a "purchase_orders" argument; without it, the size()
        // call below fails.
        purchaseOrders = (ArrayList<PurchaseOrder>) getArguments().getSerializable("purchase_orders");

        // Runs before the adapter is built, so the first bind already sees the vintages.
        restoreVintages();

        adapter = new PurchaseOrderAdapter(this, getActivity(), getFragmentManager(), purchaseOrders);
        recyclerView.setAdapter(adapter);

        pagingHelper = new PagingScrollHelper(this, savedInstanceState);
        // Tells the helper how many orders are already shown before any page is fetched.
        pagingHelper.setAdded(purchaseOrders.size());

        recyclerView.addOnScrollListener(pagingHelper);

        swipeRefreshLayout = (SoltatorSwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new DispatchingListener(this));

        return view;
    }

    @Override
    public void onDestroy() {
        if (loadTask != null) {
            // cancel(true) interrupts the background request, and a cancelled AsyncTask never
            // reaches onPostExecute. The later adapter and activity calls are therefore skipped.
            loadTask.cancel(true);
            loadTask = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Takes effect only after onSaveInstanceState has reset vintagesLoaded, so a plain resume
        // skips it.
        restoreVintages();
    }

    /**
     * Restore vintage objects from each order item based on the stored info in the fragment args
     */
    public final void restoreVintages() {
        // Expects a "purchase_order_vintages" argument mapping order id to a map of item index to
        // vintage row id. For example, {"A": {2: 77}} gives item 2 of order "A" a VintageBackend
        // with the id and name of row 77. Every stored id must still exist in the table.
        if (!vintagesLoaded) {
            vintagesLoaded = true;

            // Load vintage objects from DB based on stored ids
            HashMap<String, HashMap<Integer, Long>> vintages = (HashMap<String, HashMap<Integer, Long>>) getArguments().getSerializable(
                    "purchase_order_vintages");
            for (String purchaseOrderId : vintages.keySet()) {
                for (PurchaseOrder purchaseOrder : purchaseOrders) {
                    if (purchaseOrderId.equals(purchaseOrder.id)) {
                        HashMap<Integer, Long> items = vintages.get(purchaseOrderId);
                        for (Integer itemIndex : items.keySet()) {
                            PurchaseItem purchaseItem = purchaseOrder.items.get(itemIndex);
                            Vintage vintage = DaoOpenHelper.getVintageDao().load(items.get(itemIndex));
                            // Only the id and name are copied; other vintage fields keep their
                            // defaults.
                            purchaseItem.vintage = new VintageBackend();
                            purchaseItem.vintage.setId(vintage.getId());
                            purchaseItem.vintage.setName(vintage.getName());
                        }
                        // Stops scanning orders after the first id match.
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        HashMap<String, HashMap<Integer, Long>> purchaseOrderVintages = OfferUtils.getVintageIds(purchaseOrders);
        // Store the vintage ids in the fragment args
        getArguments().putSerializable("purchase_order_vintages", purchaseOrderVintages);
        vintagesLoaded = false;

        super.onSaveInstanceState(outState);
    }

    /**
     * offset is a page index, not an item offset. A call while a load is running is dropped, and
     * with no network the helper is put into retry state instead.
     */
    @Override
    public void loadNextPage(long offset) {
        if (loadTask != null) {
            return;
        }
        if (!NetworkStatus.isConnected()) {
            CoreApplication.showNoConnectionMessage(getActivity());
            pagingHelper.setRetry();
            return;
        }
        // Show progress indicator if its not initial loading
        if (offset != 0) {
            // The footer row is inserted only if it is not already showing, so repeated page
            // requests do not stack footers. The first page never gets one.
            final boolean isHasLoadingFooter = adapter.hasLoadingFooter;
            adapter.hasLoadingFooter = true;

            if (!isHasLoadingFooter) {
                adapter.notifyItemInserted(adapter.getItemCount());
            }
        }

        final long finalOffset = offset;

        loadTask = new AsyncTask<Void, Void, ArrayList<PurchaseOrder>>() {

            @Override
            protected ArrayList<PurchaseOrder> doInBackground(Void... params) {

                ArrayList<PurchaseOrder> purchaseOrders = null;

                try {
                    // Perform http request, 20 orders per page
                    int offset = (int) finalOffset * 20;
                    Response<ArrayList<PurchaseOrder>> response = SoltatorSession.getInstance().getApi()
                            .getPurchaseOrders(
                                    CoreApplication.getUserId(),
                                    offset,
                                    20)
                            .execute();

                    // If we can't get information from server we finish the activity
                    if (getActivity() != null && !getActivity().isFinishing()) {

                        if (finalOffset == 0) {
                            // Only the first page posts DispatchRunnable, and posting to the list
                            // runs it on the main thread.
                            recyclerView.post(new DispatchRunnable(OrderHistoryOverviewFragment.this));
                        }

                        if (response.isSuccessful()) {
                            // Prepare list from response
                            purchaseOrders = response.body();
                            // Data fetched successfully set count increasing to the pages
                            if (purchaseOrders != null && !purchaseOrders.isEmpty()) {
                                if (finalOffset == 0) {
                                    PurchaseOrder order = purchaseOrders.get(0);
                                    // Only the newest order of the first page is stored as the
                                    // latest order.
                                    OfferUtils.storeLatestOrder(order);
                                }
                                OfferUtils.storeOrders(purchaseOrders);
                                for (PurchaseOrder purchaseOrder : purchaseOrders) {
                                    OfferUtils.updateOrder(purchaseOrder);
                                }
                                // The returned count is reported to the helper; 0 marks the end of
                                // the list.
                                pagingHelper.setAdded(purchaseOrders.size());
                            } else {
                                // No more items
                                pagingHelper.setAdded(0);
                            }
                        } else {
                            // A non-success HTTP status on any page closes the activity.
                            getActivity().supportFinishAfterTransition();
                        }
                    }
                } catch (IOException e) {}
                return purchaseOrders;
            }

            @Override
            protected void onPostExecute(ArrayList<PurchaseOrder> purchaseOrders) {
                // Clearing the guard first lets the next scroll request a new page.
                loadTask = null;

                // An empty or failed first page closes the screen instead of showing an empty
                // list.
                if (finalOffset == 0 && (purchaseOrders == null || purchaseOrders.isEmpty())) {
                    getActivity().supportFinishAfterTransition();
                } else {
                    if (finalOffset == 0) {
                        // The first page replaces every existing row, including the orders passed
                        // in the arguments.
                        int size = adapter.orders.size();
                        adapter.orders.clear();
                        adapter.notifyItemRangeRemoved(0, size);
                    }

                    if (purchaseOrders != null && purchaseOrders.size() != 0) {
                        int itemCount = adapter.getItemCount();
                        adapter.orders.addAll(purchaseOrders);
                        // An empty adapter gets a full refresh rather than range notifications.
                        if (itemCount == 0) {
                            adapter.notifyDataSetChanged();
                        } else if (adapter.hasLoadingFooter) {
                            // The footer row is reused for the first new order. Example: with
                            // itemCount 10 and 20 new orders, row 10 is rebound and rows 11 to 29
                            // are inserted.
                            adapter.hasLoadingFooter = false;
                            adapter.notifyItemChanged(itemCount);
                            if (purchaseOrders.size() > 1) {
                                adapter.notifyItemRangeInserted(itemCount + 1, purchaseOrders.size() - 1);
                            }
                        } else {
                            // With no footer showing, all new orders are inserted after the
                            // current rows.
                            adapter.notifyItemRangeInserted(itemCount, purchaseOrders.size());
                        }
                    } else if (adapter.hasLoadingFooter) {
                        // An empty later page only takes down the footer.
                        adapter.hasLoadingFooter = false;
                        adapter.notifyItemRemoved(adapter.getItemCount() + 1);
                    }
                }
            }
        };
        // Execute
        loadTask.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the RESULT_OK case of this request code with a non-null
        // "updated_purchase_order" extra. replaceOrder returns -1 when no order matches, and then
        // no row is refreshed.
        if (requestCode == 4554) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    PurchaseOrder updatedOrder = data.getParcelableExtra("updated_purchase_order");
                    if (updatedOrder != null) {
                        int index = OfferUtils.replaceOrder(purchaseOrders, updatedOrder);
                        if (index != -1) {
                            adapter.notifyItemChanged(index);
                        }
                    }
                }
            }
        }
    }
}
