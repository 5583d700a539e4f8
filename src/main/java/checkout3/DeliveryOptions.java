package checkout3;

import com.soltator.restmanager.vivinomodels.CartBackend;

/** Where a cart is delivered: to the address given, or to a pickup location (relay). */
public final class DeliveryOptions {

    public enum DeliveryType {
        HOME, RELAY
    }

    private DeliveryOptions() {
    }

    public static DeliveryType getDeliveryType(CartBackend cart) {
        return CarrierServiceHelper.CarrierServiceType.RELAY.equals(CarrierServiceHelper.getType(cart))
                ? DeliveryType.RELAY : DeliveryType.HOME;
    }
}
