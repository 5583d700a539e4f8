package app.nortador;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.CoreApplication;
import com.soltator.elbevik.R;
import com.soltator.elbevik.dialogfragments.OrderHistoryCancelOrderDialogFragment;
import com.soltator.jobqueue.FetchCheckoutPricesJob;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.Status;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.support2.VintageHelper;
import dates.DateStyle;

/**
 * Helpers of the user's purchase orders: the last order's date (kept in the preferences), the
 * wines of the orders kept in the database, finding and replacing orders in a list, their pictures
 * and the status part of an order row.
 */
public final class OfferUtils {

    public static final String PREF_LAST_ORDER_CREATED_AT = "LAST_ORDER_CREATED_AT_IN_MILLIS";

    /** When orders were last stored. */
    public static Date referenceDate;

    private OfferUtils() {
    }

    // ---- the last order -------------------------------------------------------------------

    /** Keeps the date of the user's latest order. */
    public static void saveLastOrder(PurchaseOrder order) {
        if (order == null || order.created_at == null) {
            return;
        }
        CoreApplication.instance.getPreferences().edit().putLong(PREF_LAST_ORDER_CREATED_AT, order.created_at.getTime()).apply();
    }

    public static void storeLatestOrder(PurchaseOrder order) {
        saveLastOrder(order);
    }

    /** Whole days since the latest order, or null when no order date is kept. */
    public static Long getDaysSinceLastOrder() {
        long createdAt = CoreApplication.instance.getPreferences().getLong(PREF_LAST_ORDER_CREATED_AT, -1L);
        if (createdAt == -1L) {
            return null;
        }
        return TimeUnit.MILLISECONDS.toDays(Math.max(0L, System.currentTimeMillis() - createdAt));
    }

    public static Long daysSinceLastOrder() {
        return getDaysSinceLastOrder();
    }

    // ---- orders in lists and in the database ----------------------------------------------

    /** The index of the order with the same id, or -1. */
    public static int indexOfOrder(List<PurchaseOrder> orders, PurchaseOrder order) {
        if (orders == null || order == null || order.id == null) {
            return -1;
        }
        for (int i = 0; i < orders.size(); i++) {
            if (order.id.equals(orders.get(i).id)) {
                return i;
            }
        }
        return -1;
    }

    /** Puts the order in place of the one with the same id; its index, or -1. */
    public static int replaceOrder(List<PurchaseOrder> orders, PurchaseOrder order) {
        int index = indexOfOrder(orders, order);
        if (index != -1) {
            orders.set(index, order);
        }
        return index;
    }

    /** Stores the wines of an order, so its rows can be shown again from the database. */
    public static void storeOrder(PurchaseOrder order) {
        if (order == null || order.items == null) {
            return;
        }
        for (PurchaseItem item : order.items) {
            if (item.vintage != null && item.vintage.getId() != null) {
                VintageHelper.saveVintage(item.vintage, false);
            }
        }
    }

    public static void updateOrder(PurchaseOrder order) {
        storeOrder(order);
    }

    public static void storeOrders(List<PurchaseOrder> orders) {
        referenceDate = new Date();
        if (orders == null) {
            return;
        }
        for (PurchaseOrder order : orders) {
            storeOrder(order);
        }
    }

    /** For each order, its items' positions and their vintage ids. */
    public static HashMap<String, HashMap<Integer, Long>> getVintageIds(List<PurchaseOrder> orders) {
        HashMap<String, HashMap<Integer, Long>> vintageIds = new HashMap<>();
        if (orders == null) {
            return vintageIds;
        }
        for (PurchaseOrder order : orders) {
            HashMap<Integer, Long> items = new HashMap<>();
            if (order.items != null) {
                for (int i = 0; i < order.items.size(); i++) {
                    VintageBackend vintage = order.items.get(i).vintage;
                    if (vintage != null && vintage.getId() != null) {
                        items.put(i, vintage.getId());
                    }
                }
            }
            vintageIds.put(order.id, items);
        }
        return vintageIds;
    }

    /** The orders of an answer as a list of orders. */
    @SuppressWarnings("unchecked")
    public static ArrayList<PurchaseOrder> toOfferList(List offers) {
        return offers != null ? new ArrayList<PurchaseOrder>(offers) : new ArrayList<>();
    }

    /** Whether an order's wines are worth loading for it: not for cancelled or unknown orders. */
    public static boolean shouldLoadVintages(Status status, String source) {
        return status != null && status != Status.Cancelled && status != Status.Unknown;
    }

    public static boolean needsRefresh(Status status, String source) {
        return shouldLoadVintages(status, source);
    }

    // ---- pictures -------------------------------------------------------------------------

    public static Uri getImageUri(PurchaseItem item) {
        return item != null ? vintageImage(item.vintage) : null;
    }

    public static Uri getItemImageUri(PurchaseItem item) {
        return getImageUri(item);
    }

    private static Uri vintageImage(VintageBackend vintage) {
        if (vintage == null) {
            return null;
        }
        Uri bottle = VintageHelper.getBottleImageUri(vintage);
        // a vintage of the backend is not stored: its label picture comes from its own image
        String label = VintageHelper.getDefaultBottleImage(vintage.image);
        return bottle != null ? bottle : label != null ? Uri.parse(label) : null;
    }

    // ---- an order row ---------------------------------------------------------------------

    /** Fills the date and status views of an order row (or of the order details header). */
    public static void bindOrderStatus(FragmentActivity activity, PurchaseOrder order, boolean details, View view, FragmentManager fragmentManager, DateStyle dateStyle) {
        if (view == null || order == null) {
            return;
        }
        TextView dateText = view.findViewById(R.id.order_history_date_text_view);
        if (dateText != null) {
            dateText.setText(order.created_at != null
                    ? com.soltator.views.TextUtils.getTime(order.created_at, CoreApplication.locale, activity, dateStyle) : "");
        }
        TextView statusText = view.findViewById(R.id.order_status_text_view);
        if (statusText != null) {
            statusText.setText(statusLabel(order.status));
        }
        // A new order can still be cancelled (the host confirms and sends it); any other one can
        // be ordered again (its wines' prices are looked up, then they go to the cart).
        TextView actionButton = view.findViewById(R.id.action_button);
        if (actionButton != null) {
            actionButton.setVisibility(View.VISIBLE);
            if (order.status == Status.New) {
                actionButton.setText(R.string.order_cancel);
                actionButton.setOnClickListener(v -> {
                    OrderHistoryCancelOrderDialogFragment dialog = new OrderHistoryCancelOrderDialogFragment();
                    Bundle arguments = new Bundle();
                    arguments.putString("purchase_id", order.id);
                    dialog.setArguments(arguments);
                    dialog.show(fragmentManager, "CancelOrder");
                });
            } else {
                actionButton.setText(R.string.order_again);
                actionButton.setOnClickListener(v -> CoreApplication.jobManager.addJobInBackground(
                        new FetchCheckoutPricesJob(order.id, order.items, order.merchant != null ? order.merchant.getId() : null)));
            }
        }
    }

    public static void bindOrderSummary(FragmentActivity activity, PurchaseOrder order, boolean details, View view, FragmentManager fragmentManager, DateStyle dateStyle) {
        bindOrderStatus(activity, order, details, view, fragmentManager, dateStyle);
    }

    private static int statusLabel(Status status) {
        if (status == null) {
            return R.string.order_status_unknown;
        }
        switch (status) {
            case New:
                return R.string.order_status_new;
            case Awaiting_Payment_Auth:
                return R.string.order_status_awaiting_payment;
            case Confirmed:
                return R.string.order_status_confirmed;
            case Cancelled:
                return R.string.order_status_cancelled;
            default:
                return R.string.order_status_unknown;
        }
    }

    /** Opens a shipment's tracking page; without one, copies the tracking number. */
    public static void openTracking(FragmentActivity activity, String trackingNumber, String trackingUrl) {
        if (!TextUtils.isEmpty(trackingUrl)) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(trackingUrl)));
                return;
            } catch (ActivityNotFoundException ignored) {
            }
        }
        if (!TextUtils.isEmpty(trackingNumber)) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("tracking number", trackingNumber));
            Toast.makeText(activity, trackingNumber, Toast.LENGTH_SHORT).show();
        }
    }

    /** Told when the offers of an order history have been loaded. */
    public interface LoadListener {
        void onOffersLoaded();
    }
}
