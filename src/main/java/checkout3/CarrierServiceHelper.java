package checkout3;

import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.support2.CartBackendCache;

/** Kinds of carrier service: delivery to the address, or to a pickup location (relay). */
public final class CarrierServiceHelper {

    public enum CarrierServiceType {
        HOME, RELAY
    }

    /** Told which carrier service the user picked. */
    public interface CarrierSelectionListener {
        void onCarrierServiceSelected(CarrierService carrierService);
    }

    /** The carrier services of the carts loaded so far, by system id. */
    public static final Map<String, CarrierService> services = new HashMap<>();

    private CarrierServiceHelper() {
    }

    /** Remembers the carrier services a cached cart offers, so they can be found by system id. */
    public static void loadForCart(long cartId) {
        CartBackend cart = CartBackendCache.getCart(cartId);
        if (cart != null && cart.carrier_service_details != null) {
            for (CarrierService service : cart.carrier_service_details) {
                if (service.carrierServiceSystemId != null) {
                    services.put(service.carrierServiceSystemId, service);
                }
            }
        }
    }

    /** A service whose type names a relay delivers to a pickup location; any other to the address. */
    public static CarrierServiceType getType(CarrierService service) {
        if (service != null && service.service_type != null
                && service.service_type.toLowerCase(Locale.US).contains("relay")) {
            return CarrierServiceType.RELAY;
        }
        return CarrierServiceType.HOME;
    }

    /** The type of the carrier service chosen for the cart, HOME when none is chosen. */
    public static CarrierServiceType getType(CartBackend cart) {
        if (cart == null || cart.carrier_service_system_id == null) {
            return CarrierServiceType.HOME;
        }
        if (cart.carrier_service_details != null) {
            for (CarrierService service : cart.carrier_service_details) {
                if (cart.carrier_service_system_id.equals(service.carrierServiceSystemId)) {
                    return getType(service);
                }
            }
        }
        return getType(services.get(cart.carrier_service_system_id));
    }
}
