/*
 * Acts on the result of one of two screens, using the target given to the constructor; the
 * constructor used also sets kind. For both kinds, a result that is not RESULT_OK or that has no
 * intent is dropped. Kind 0 geocodes the returned address text, moves the fragment's camera to the
 * first match (passing 14) and reloads pickup locations. Kind 1 sends the selected carrier
 * service's system id and the chosen pickup location's id to updateCart.
 */
package app.checkout.handlers;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.soltator.checkout.ShippingOptionsActivity;
import com.soltator.checkout.fragments.LocationPickerFragment;
import com.soltator.restmanager.vivinomodels.Location;
import com.soltator.restmanager.vivinomodels.PickupLocation;

import java.io.IOException;
import java.util.List;

import addressform.AddressFormValues;

/**
 * The answers of the two pickup screens: the location picker (kind 0) gets back the address found
 * in the address finder and moves the map there; the shipping options (kind 1) get back the chosen
 * pickup location and update the cart with it.
 */
public final class PickupResultCallback implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    /**
     * The target is typed as Object, and each branch casts it to the type that matches its kind.
     * kind and target therefore must both come from the same constructor.
     */
    public final Object target;

    public PickupResultCallback(LocationPickerFragment fragment) {
        this.kind = 0;
        this.target = fragment;
    }

    public PickupResultCallback(ShippingOptionsActivity activity) {
        this.kind = 1;
        this.target = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        if (kind == 0) {
            LocationPickerFragment fragment = (LocationPickerFragment) target;
            AddressFormValues values = (AddressFormValues) data.getSerializableExtra("ARG_ADDRESS_INTENT_DATA");
            if (values == null || values.addressText == null || fragment.geocoder == null) {
                return;
            }
            List<Address> found;
            try {
                // Only one match is asked for. An IOException, null address text, a missing
                // geocoder or an empty match list all leave the map where it was.
                found = fragment.geocoder.getFromLocationName(values.addressText, 1);
            } catch (IOException e) {
                return;
            }
            if (found == null || found.isEmpty()) {
                return;
            }
            fragment.moveCameraTo(new Location(found.get(0).getLatitude(), found.get(0).getLongitude()), 14);
            fragment.loadPickupLocations();
        } else {
            ShippingOptionsActivity activity = (ShippingOptionsActivity) target;
            PickupLocation pickupLocation = (PickupLocation) data.getSerializableExtra("pickup_location");
            // Without a selected carrier service, the picked location is ignored.
            if (pickupLocation != null && activity.selectedCarrierService != null) {
                activity.updateCart(activity.selectedCarrierService.carrierServiceSystemId, pickupLocation.id);
            }
        }
    }
}
