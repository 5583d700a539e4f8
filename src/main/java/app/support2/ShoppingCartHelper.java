package app.support2;

import com.soltator.jsonModels.address.AddressFormat;

import java.util.Map;

/** The answers of the cart requests made through CartBackendCache. */
public final class ShoppingCartHelper {

    private ShoppingCartHelper() {
    }

    /** The address form (and its ship-to needs) of the country an item goes to the cart in. */
    public interface ShipToCallback {
        void onShipToLoaded(AddressFormat addressFormat);

        void onError(String appMessage, String serverMessage);
    }

    /** Whether the backend took an address field value. */
    public interface ZipCodeCallback {
        void onRequestSucceeded();

        void onRequestFailed(String appMessage, String serverMessage);
    }

    /** Per cart id, whether the cart can ship to the entered zip code. */
    public interface CartUpdateCallback {
        void onSuccess(Map<Long, Boolean> carts);

        void onFailure(Map<Long, Boolean> carts, String appMessage, String serverMessage);
    }
}
