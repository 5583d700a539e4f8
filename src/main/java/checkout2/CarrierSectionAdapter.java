/*
 * Tells SectionHeaderDecoration where carrier-service groups start in the shipping options list. A
 * header begins wherever service_type changes and is titled by formatting that row's carrier
 * service.
 */
package checkout2;

import com.soltator.checkout.ShippingOptionsActivity;
import com.soltator.databasemanager.othermodels.CarrierService;

import java.util.List;

import checkout3.CarrierServiceFormatter;
import decorations.SectionHeaderDecoration;

public class CarrierSectionAdapter implements SectionHeaderDecoration.SectionCallback {

    public final ShippingOptionsActivity activity;

    public CarrierSectionAdapter(ShippingOptionsActivity shippingOptionsActivity) {
        activity = shippingOptionsActivity;
    }

    @Override
    public CharSequence getSectionHeader(int i) {
        // -1 marks no position and gets an empty header.
        if (i == -1) {
            return "";
        }
        return CarrierServiceFormatter.format(activity.adapter.items.get(i)).title;
    }

    /**
     * Every section uses type 0.
     */
    @Override
     public int getSectionType(int i) {
        return 0;
    }

    @Override
    public boolean isSection(int i) {
        
        // For service types [A, A, B], positions 0 and 2 start sections and position 1 does not.
        if (i == -1) {
            return false;
        } else    if (i == 0) {
            return true;
        }

        List<CarrierService> carrierServices = activity.adapter.items;
        CarrierService currentCarrierService = carrierServices.get(i);
        CarrierService previousCarrierServices = carrierServices.get(i - 1);

        return !currentCarrierService.service_type.equals(previousCarrierServices.service_type);
    }
}
