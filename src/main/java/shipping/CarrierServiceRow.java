package shipping;

import com.soltator.databasemanager.othermodels.CarrierService;

import checkout3.CarrierServiceHelper;

/** A carrier service as a row of the shipping options: its delivery type and who is told of a pick. */
public final class CarrierServiceRow {

    public enum DeliveryType {
        HOME, RELAY
    }

    /** Told which carrier service row was picked. */
    public interface OnSelectedListener extends CarrierServiceHelper.CarrierSelectionListener {
    }

    private CarrierServiceRow() {
    }

    public static DeliveryType getType(CarrierService service) {
        return CarrierServiceHelper.CarrierServiceType.RELAY.equals(CarrierServiceHelper.getType(service))
                ? DeliveryType.RELAY : DeliveryType.HOME;
    }
}
