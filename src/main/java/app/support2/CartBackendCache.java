package app.support2;

import android.util.Log;

import android.app.Activity;
import android.content.Intent;

import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Response;

/**
 * The user's shopping carts (one a merchant) as last sent by the backend, kept in memory, and the
 * callbacks of the cart requests.
 */
public class CartBackendCache {

    /** A cart request failed: a code for the app and a message for the user. */
    public interface ErrorCallback {
        void onFailure(String appMessage, String readableMessage);
    }

    public interface Callback extends ErrorCallback {
        void onSuccess();
    }

    public interface UpdateCallback extends Callback {
    }

    public interface ShipToCallback extends Callback {
    }

    public interface UserCallback extends Callback {
    }

    public interface CartCallback extends ErrorCallback {
    }

    /** Takes the result of a request that answers with a map. */
    public interface MapCallback {
        void onSuccess(Map map);

        void onFailure(Map map, String appMessage, String readableMessage);
    }

    /** Takes the result of an address form request. */
    public interface FormatResultCallback {
        void onSuccess(AddressFormat addressFormat);

        void onFailure(String appMessage, String readableMessage);
    }

    public interface SaveCallback {
        void onSaveFailed(String errorCode, String message);
    }

    public interface CartUpdateErrorCallback {
        void onComplete(String errorCode, String message);
    }

    /** Told the address form of a country. */
    public interface AddressFormatCallback {
        void onLoaded(AddressFormat addressFormat);

        void onError(String errorCode, String errorMessage);
    }

    public interface SummaryActionListener {
        void onSummaryAction();
    }

    /** The carts, in the backend's order. */
    public static final List<CartBackend> carts = new CopyOnWriteArrayList<>();
    /** Per cart id, the shipping choices the user made in this session. */
    public static final Map<Long, List<String>> cache = new HashMap<>();

    // ---- reading -------------------------------------------------------------------------------

    public static synchronized CartBackend get(long cartId) {
        for (CartBackend cart : carts) {
            if (cart.id == cartId) {
                return cart;
            }
        }
        return null;
    }

    public static CartBackend getCart(long cartId) {
        return get(cartId);
    }

    /** The id of the cart at a merchant, or 0 when there is none. */
    public static synchronized long getCartId(Merchant merchant) {
        if (merchant == null || merchant.getId() == null) {
            return 0L;
        }
        for (CartBackend cart : carts) {
            if (cart.merchant_id == merchant.getId()) {
                return cart.id;
            }
        }
        return 0L;
    }

    /** The bottles in all carts. */
    public static synchronized int getItemCount() {
        int count = 0;
        for (CartBackend cart : carts) {
            count += cart.total_bottle_count;
        }
        return count;
    }

    public static boolean hasValidId(CartBackend cart) {
        return cart != null && cart.id > 0;
    }

    /** A cart that can be checked out: stored by the backend and valid. */
    public static boolean isShoppable(CartBackend cart) {
        return hasValidId(cart) && cart.valid;
    }

    // ---- writing -------------------------------------------------------------------------------

    /** Keeps the cart, replacing the copy with the same id. */
    public static synchronized void put(CartBackend cart) {
        if (cart == null) {
            return;
        }
        for (int i = 0; i < carts.size(); i++) {
            if (carts.get(i).id == cart.id) {
                carts.set(i, cart);
                return;
            }
        }
        carts.add(cart);
    }

    public static void putCart(CartBackend cart) {
        put(cart);
    }

    public static void setCart(CartBackend cart) {
        put(cart);
    }

    public static void store(CartBackend cart) {
        put(cart);
    }

    public static void saveCart(CartBackend cart) {
        put(cart);
    }

    /** Replaces all carts. */
    public static synchronized void setCarts(List<CartBackend> list) {
        carts.clear();
        if (list != null) {
            carts.addAll(list);
        }
    }

    /** A cart that can't be checked out goes back to its cart screen, which shows what is wrong. */
    public static void handleInvalidCart(Activity activity) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.soltator.elbevik.activities.ShoppingCartActivity");
        intent.putExtra("ARG_SHOPPING_CART_ID", activity.getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0L));
        activity.startActivity(intent);
        activity.finish();
    }

    // ---- loading -------------------------------------------------------------------------------

    /** Loads one cart from the backend (on the calling thread), keeps and returns it; null on failure. */
    public static CartBackend loadCart(long cartId) {
        try {
            Response<CartBackend> response = SoltatorSession.getInstance().getRestInterface().getCart(cartId).execute();
            if (response.isSuccessful() && response.body() != null) {
                put(response.body());
                return response.body();
            }
        } catch (IOException | RuntimeException e) {
            Log.w("CartBackendCache", "cart " + cartId, e);
        }
        return null;
    }

    /** Loads all carts from the backend in the background, then tells the listener (on its thread). */
    public static void load(final SummaryActionListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response<ArrayList<CartBackend>> response = SoltatorSession.getInstance().getRestInterface().getCarts().execute();
                    if (response.isSuccessful() && response.body() != null) {
                        setCarts(response.body());
                    }
                } catch (IOException | RuntimeException e) {
                    Log.w("CartBackendCache", "carts", e);
                }
                ExploreResultMapper.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSummaryAction();
                    }
                });
            }
        }, "CartLoad").start();
    }

    /** Loads the address form of a country from the backend and tells the callback on the activity's thread. */
    public static void loadAddressFormat(final Activity activity, final String countryCode, final AddressFormatCallback callback) {
        SoltatorSession.getInstance().getRestInterface().getAddressFormat(countryCode).enqueue(new retrofit2.Callback<AddressFormat>() {
            @Override
            public void onResponse(retrofit2.Call<AddressFormat> call, Response<AddressFormat> response) {
                if (activity.isFinishing()) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    callback.onLoaded(response.body());
                } else {
                    callback.onError(String.valueOf(response.code()), response.message());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<AddressFormat> call, Throwable t) {
                if (!activity.isFinishing()) {
                    callback.onError("network", t.getMessage());
                }
            }
        });
    }

    /**
     * First step of adding to a cart: loads the address form of the country, whose ship-to says
     * what must be asked before the item can go in.
     */
    public static void addToCart(final androidx.fragment.app.FragmentActivity activity, String countryCode,
                                 final ShoppingCartHelper.ShipToCallback callback) {
        loadAddressFormat(activity, countryCode, new AddressFormatCallback() {
            @Override
            public void onLoaded(AddressFormat addressFormat) {
                callback.onShipToLoaded(addressFormat);
            }

            @Override
            public void onError(String appMessage, String serverMessage) {
                callback.onError(appMessage, serverMessage);
            }
        });
    }

    /** Has the backend check one address field value of the country (the state is not sent). */
    public static void validateAddressField(final androidx.fragment.app.FragmentActivity activity, String countryCode, String field,
                                            String value, String state, final ShoppingCartHelper.ZipCodeCallback callback) {
        SoltatorSession.getInstance().getRestInterface().validateField(countryCode, field, value)
                .enqueue(new retrofit2.Callback<com.soltator.jsonModels.address.ValidateField>() {
                    @Override
                    public void onResponse(retrofit2.Call<com.soltator.jsonModels.address.ValidateField> call,
                                           Response<com.soltator.jsonModels.address.ValidateField> response) {
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        if (response.isSuccessful() && response.body() != null && response.body().valid) {
                            callback.onRequestSucceeded();
                        } else {
                            callback.onRequestFailed(String.valueOf(response.code()),
                                    response.body() != null ? response.body().message : response.message());
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<com.soltator.jsonModels.address.ValidateField> call, Throwable t) {
                        if (activity != null && !activity.isFinishing()) {
                            callback.onRequestFailed("network", t.getMessage());
                        }
                    }
                });
    }

    /**
     * Checks a zip code for the country; the callback gets every known cart marked true when the
     * backend takes it and false when it does not.
     */
    public static void checkZipCode(final androidx.fragment.app.FragmentActivity activity, String field, String zip, String countryCode,
                                    final ShoppingCartHelper.CartUpdateCallback callback) {
        validateAddressField(activity, countryCode, field, zip, null, new ShoppingCartHelper.ZipCodeCallback() {
            @Override
            public void onRequestSucceeded() {
                callback.onSuccess(cartsMarked(true));
            }

            @Override
            public void onRequestFailed(String appMessage, String serverMessage) {
                callback.onFailure(cartsMarked(false), appMessage, serverMessage);
            }
        });
    }

    private static Map<Long, Boolean> cartsMarked(boolean shippable) {
        Map<Long, Boolean> marked = new HashMap<>();
        for (CartBackend cart : carts) {
            marked.put(cart.id, shippable);
        }
        return marked;
    }

    /** Opens the market: the first tab of the main screen. */
    public static void browseMarket(android.content.Context context) {
        android.content.Intent intent = new android.content.Intent();
        intent.setClassName(context, "com.soltator.activities.MainActivity");
        intent.putExtra("selected_tab", 0);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP | android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
