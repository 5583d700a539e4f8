/*
 * Handles the address finder's two links by kind. Kind 0 reads the device location; any other
 * value opens the manual address form with the finder activity's country, currency, cart and
 * intent data.
 */
package finderhandlers;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.soltator.checkout.activities.AddressFinderActivity;

import checkout3.AddressFormHelper;

/**
 * The address finder's two links: kind 0 uses the device location (asking for the permission
 * first, request 123), kind 1 opens the address form to type the address by hand.
 */
public final class FinderClickListener implements View.OnClickListener {
    public final AddressFinderActivity activity;
    public final int kind;

    public FinderClickListener(AddressFinderActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            // Without a helper the tap does nothing, not even asking for the permission.
            if (activity.locationPermissionHelper == null) {
                return;
            }
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                activity.locationPermissionHelper.findCurrentLocation();
            } else {
                // The answer comes back to the activity's onRequestPermissionsResult with request
                // code 123.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 123);
            }
        } else {
            // Without a cart, a null id is passed.
            Long cartId = activity.cart != null ? Long.valueOf(activity.cart.id) : null;
            // The currency comes from the finder's launching intent and is null if that extra is
            // absent.
            AddressFormHelper.openAddressForm(activity, activity.countryCode, activity.getIntent().getStringExtra("CurrencyCode"),
                    cartId, activity.ixdaTixId, activity.addressIntentData, "Address finder");
        }
    }
}
