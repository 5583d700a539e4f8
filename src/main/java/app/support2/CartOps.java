package app.support2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.ShipTo;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.requestbodies.PutCartItem;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.SoltatorSession;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

import app.database.DaoOpenHelper;
import errors.ErrorParser;
import retrofit2.Call;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * The cart operations the cart screens share: quantity, ice pack and shipping changes sent to the
 * backend, the overflow menu of a cart row, "available at" counts, tracking extras and the order
 * summary block.
 */
public final class CartOps {

    private CartOps() {
    }

    /** Events of a cart screen; each screen takes the ones it shows. */
    public interface CartViewListener {
        default void showLoading() {
        }

        default void hideLoading() {
        }

        default void onLoadStarted() {
            showLoading();
        }

        default void onLoadFinished() {
            hideLoading();
        }

        /** The cart as the backend now has it: kept in the cache the cart screens show. */
        default void onCartUpdated(CartBackend cart) {
            CartBackendCache.put(cart);
        }

        default void onCartSelected(CartBackend cart) {
        }

        default void onItemRemoved(CartBackend cart) {
            onCartUpdated(cart);
        }

        default void onRemovalDone() {
            onLoadFinished();
        }

        default void onRefresh() {
        }

        default void onCartsChanged() {
        }
    }

    /** Actions started from a cart row. */
    public interface CartActionListener {
        default void refresh(boolean checkoutAll) {
        }

        default void openIcePackInfo() {
        }

        /** The ice pack switch of the cart was turned on or off. */
        default void onIcePacksChanged(boolean enabled) {
        }
    }

    /** Told when a cart changed somewhere else. */
    public interface CartListener {
        default void onCartChanged(CartBackend cart) {
        }
        default void onItemRemoved(Long vintageId) { }
    }

    /** Told when the merchant prices of a row are counted. */
    public interface PricesLoadedListener {
    }

    /** The row a price count belongs to. */
    public interface Callback extends PricesLoadedListener {
    }

    /** Takes the removal of a sold-out wine that is no longer in the cart. */
    public interface PendingListener {
        void onPendingRemoved(long vintageId);
    }

    public static boolean isEmpty(CartBackend cart) {
        return cart == null || cart.items == null || cart.items.isEmpty();
    }

    /** A cart can be shopped on while it is valid and has room for more bottles. */
    public static boolean canContinueShopping(CartBackend cart) {
        return cart != null && cart.valid && !isEmpty(cart);
    }

    /** The tracking properties of a cart: id, merchant, bottles, total and currency. */
    public static Serializable[] toTrackingProperties(CartBackend cart) {
        return buildTrackingExtras(cart);
    }

    public static Serializable[] buildTrackingExtras(CartBackend cart) {
        if (cart == null) {
            return new Serializable[0];
        }
        return new Serializable[]{"Cart id", cart.id, "Merchant id", cart.merchant_id,
                "Number of bottles", cart.total_bottle_count,
                "Total", cart.total_amount != null ? cart.total_amount.toPlainString() : null,
                "Currency", cart.currency != null ? cart.currency.getCurrencyCode() : null};
    }

    public static void showNetworkError(Activity activity) {
        if (activity != null) {
            CoreApplication.showMessage(activity.getString(R.string.no_internet_connection));
        }
    }

    public static void showUpdateError(Activity activity) {
        if (activity != null) {
            CoreApplication.showMessage(activity.getString(R.string.oops_error));
        }
    }

    /** Shows the message of a failed answer, or a general one when it has none. */
    public static void showErrorResponse(Activity activity, Response<?> response) {
        if (activity == null) {
            return;
        }
        ErrorResponse error = ErrorParser.parseError(response);
        if (error != null && error.getError() != null && !TextUtils.isEmpty(error.getError().message)) {
            CoreApplication.showMessage(error.getError().message);
        } else {
            showUpdateError(activity);
        }
    }

    /** Whether the state entered for the order differs from the one the cart was priced for. */
    public static boolean isStateUpdateNeeded(Resources resources, boolean force, CartBackend cart, PurchaseOrderBody order) {
        if (force) {
            return true;
        }
        if (cart == null || order == null || order.shipping == null || order.shipping.address == null) {
            return false;
        }
        String entered = order.shipping.address.state;
        String code = Address.getStateCode(entered, cart.shipping_country, resources);
        String wanted = code != null ? code : entered;
        return !TextUtils.isEmpty(wanted) && !wanted.equalsIgnoreCase(cart.shipping_state);
    }

    /** Sends the cart's shipping fields again; the answer is the cart priced anew. */
    public static void updateCart(FragmentActivity activity, CartViewListener listener, CartBackend cart, boolean checkoutAll) {
        putCart(activity, listener, cart, cart.ice_pack);
    }

    /** Turns the ice pack of a cart on or off. */
    public static void updateIcePack(FragmentActivity activity, CartViewListener listener, CartBackend cart, boolean enabled) {
        putCart(activity, listener, cart, enabled);
    }

    private static void putCart(final FragmentActivity activity, final CartViewListener listener, CartBackend cart, boolean icePack) {
        PutCartBody body = new PutCartBody(cart.coupon_discount != null ? cart.coupon_discount.code : null, cart.shipping_country,
                cart.shipping_state, icePack, cart.shipping_zip, cart.carrier_service_system_id, cart.pickup_location_id);
        listener.onLoadStarted();
        SoltatorSession.getInstance().getRestInterface().updateCart(cart.id, body).enqueue(new CartAnswer(activity, listener));
    }

    /** Sets the number of bottles of one wine; zero takes it out of the cart. */
    public static void changeQuantity(FragmentActivity activity, CartViewListener listener, long cartId, CartItemBackend item,
                                      CheckoutPriceBackend price, int quantity) {
        listener.onLoadStarted();
        if (quantity <= 0) {
            SoltatorSession.getInstance().getRestInterface().deleteCartItem(cartId, item.id)
                    .enqueue(new CartRemoveCallback(activity, listener, true));
            return;
        }
        long priceId = price != null ? price.id : item.price != null ? item.price.id : 0L;
        SoltatorSession.getInstance().getRestInterface().updateCartItem(cartId, item.id, new PutCartItem(priceId, quantity))
                .enqueue(new CartAnswer(activity, listener));
    }

    /** The overflow menu of a cart row: it asks, then takes the wine out of the cart. */
    public static void setupOverflowMenu(final FragmentActivity activity, final CartViewListener listener, final AlertDialog removeDialog,
                                         View overflowButton, final CartBackend cart, final CartItemBackend item, final long vintageId,
                                         final PendingListener pendingListener) {
        overflowButton.setOnClickListener(v -> {
            PopupMenu menu = new PopupMenu(activity, v);
            menu.getMenu().add(0, R.id.remove, 0, R.string.remove);
            menu.setOnMenuItemClickListener(menuItem -> {
                removeDialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.remove), (dialog, which) -> {
                    if (cart != null && item != null) {
                        listener.onLoadStarted();
                        SoltatorSession.getInstance().getRestInterface().deleteCartItem(cart.id, item.id)
                                .enqueue(new CartRemoveCallback(activity, listener, true));
                    } else if (pendingListener != null) {
                        pendingListener.onPendingRemoved(vintageId);
                    }
                });
                removeDialog.show();
                return true;
            });
            menu.show();
        });
    }

    public static void bindAvailableAt(FragmentActivity activity, TextView availableAt, VintageBackend vintage,
                                       HashMap<Long, Integer> counts, Callback callback) {
        if (vintage == null) {
            return;
        }
        Vintage local = DaoOpenHelper.getVintageDao().load(vintage.getId());
        if (local == null) {
            local = new Vintage();
            local.setId(vintage.getId());
        }
        bindAvailableAt(activity, availableAt, local, counts, callback);
    }

    /** Shows at how many merchants the wine can be bought; the count is fetched once a vintage. */
    public static void bindAvailableAt(FragmentActivity activity, TextView availableAt, Vintage vintage,
                                       HashMap<Long, Integer> counts, Callback callback) {
        Integer count = counts.get(vintage.getId());
        if (count != null && count > 0) {
            availableAt.setText(activity.getString(R.string.available_at_count, count));
            availableAt.setVisibility(View.VISIBLE);
            return;
        }
        availableAt.setVisibility(View.GONE);
        if (!counts.containsKey(vintage.getId())) {
            counts.put(vintage.getId(), 0);
            SoltatorSession.getInstance().getRestInterface()
                    .getMerchantCheckoutPricesAndAvailability(vintage.getId(), SoltatorSession.getCountryCode(), SoltatorSession.getStateCode())
                    .enqueue(new MerchantPriceCallback(counts, vintage, callback));
        }
    }

    /** The answer to a cart change: the new cart, or the error shown. */
    private static final class CartAnswer implements retrofit2.Callback<CartBackend> {
        private final FragmentActivity activity;
        private final CartViewListener listener;

        CartAnswer(FragmentActivity activity, CartViewListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        @Override
        public void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
            if (response.isSuccessful()) {
                listener.onCartUpdated(response.body());
            } else {
                showErrorResponse(activity, response);
            }
            listener.onLoadFinished();
        }

        @Override
        public void onFailure(Call<CartBackend> call, Throwable t) {
            listener.onLoadFinished();
            showNetworkError(activity);
        }
    }

    /** The order summary block of the cart and checkout screens. */
    public static class OrderSummaryHelper {

        /** What a summary is made from: a cart, an order or a full order. */
        public interface OrderSourceKind {
            BigDecimal getItemsTotal();

            Long getMerchantId();

            BigDecimal getShippingTotal();

            String getZip();

            String getCountry();

            PurchaseOrder getPurchaseOrder();

            PurchaseOrderFull getPurchaseOrderFull();

            Currency getCurrency();

            ItemSource getItem(int i);

            Uri getMerchantImage();

            String getCouponCode();

            boolean isValid();

            BigDecimal getTotal();

            BigDecimal getDiscountTotal();

            String getMerchantName();

            boolean isTaxIncluded();

            BigDecimal getSubtotal();

            boolean hasItems();

            CartBackend getCart();

            BigDecimal getTaxTotal();

            boolean hasDiscount();

            boolean isUpdating();

            BigDecimal getRemainingAmount();

            String getNotice();

            int getLineItemCount();

            String getState();

            boolean isMerchantAvailable();

            String getMerchantDescription();

            Long getCartId();
        }

        /** One line of a summary. */
        public interface ItemSource {
            BigDecimal getTotalPrice();

            BigDecimal getDiscountedPrice();

            Currency getCurrency();

            int getItemCount();

            VintageBackend getVintage();

            boolean isValid();

            boolean isDiscounted();
        }

        public final Context context;
        public final View rootView;
        public boolean showPrice = true;
        public boolean showQuantity = true;
        public boolean showTax = true;
        public boolean showTotal = true;
        public boolean showDiscount = true;
        public ShipTo shipTo;
        public OrderSourceKind source;

        public OrderSummaryHelper(Context context, View rootView) {
            this.context = context;
            this.rootView = rootView;
        }

        /** An amount the backend left out counts as zero. */
        public static BigDecimal safeAmount(OrderSummaryHelper helper, BigDecimal amount) {
            return amount != null ? amount : BigDecimal.ZERO;
        }

        public static BigDecimal safeAmount(OrderSummaryHelper helper, Number amount) {
            return amount != null ? new BigDecimal(amount.toString()) : BigDecimal.ZERO;
        }

        /** Takes a source and shows it, with a row for each of its wines when showItems is set. */
        public void load(OrderSourceKind source, boolean showItems, boolean animate) {
            this.source = source;
            render(showItems);
        }

        /** Shows a cart again after it changed. */
        public void bind(CartBackend cart) {
            if (source != null && source.getCart() != null) {
                source.getCart().total_amount = cart.total_amount;
            }
            setText(R.id.order_total, format(cart.total_amount, cart.currency));
            setText(R.id.merchant_name, cart.merchant != null ? cart.merchant.getName() : null);
        }

        private void render(boolean showItems) {
            if (source == null) {
                return;
            }
            BigDecimal total = source.getTotal() != null ? source.getTotal() : source.getItemsTotal();
            setText(R.id.order_total, showTotal ? format(total, source.getCurrency()) : null);
            setText(R.id.merchant_name, source.getMerchantName());
            ViewGroup rows = rootView != null ? rootView.findViewById(R.id.order_items) : null;
            if (rows == null) {
                return;
            }
            rows.removeAllViews();
            // the wine's name, its bottle count and its price as far as the flags show them
            for (int i = 0; showItems && i < source.getLineItemCount(); i++) {
                ItemSource item = source.getItem(i);
                View row = LayoutInflater.from(context).inflate(R.layout.order_summary_item, rows, false);
                ((TextView) row.findViewById(R.id.order_item_name)).setText(item.getVintage() != null ? item.getVintage().getName() : null);
                ((TextView) row.findViewById(R.id.order_item_count)).setText(showQuantity ? String.valueOf(item.getItemCount()) : null);
                ((TextView) row.findViewById(R.id.order_item_price)).setText(showPrice ? format(item.getTotalPrice(), item.getCurrency()) : null);
                rows.addView(row);
            }
        }

        private void setText(int id, String text) {
            View view = rootView != null ? rootView.findViewById(id) : null;
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
        }

        private static String format(BigDecimal amount, Currency currency) {
            if (amount == null) {
                return null;
            }
            java.text.NumberFormat format = java.text.NumberFormat.getCurrencyInstance();
            if (currency != null) {
                format.setCurrency(currency);
            }
            return format.format(amount);
        }
    }
}
