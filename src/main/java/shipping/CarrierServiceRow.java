package shipping;

import com.soltator.databasemanager.othermodels.CarrierService;

/** A carrier service row; its host is told which service was picked. */
public class CarrierServiceRow {

    public interface OnSelectedListener {
        void onCarrierServiceSelected(CarrierService carrierService);
    }
}
