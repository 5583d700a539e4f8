/*
 * Toggles address validation on the address form screen. A click sets the activity's validation
 * flag, then rebuilds the address form inside the container with the same boolean.
 */
package app.listeners;

import android.view.View;
import android.widget.LinearLayout;

import com.soltator.activities.AddressValidationTestActivity;

import checkout3.AddressFormFactory;

public final class AddressValidationClickListener implements View.OnClickListener {
    public final int kind;
    public final AddressValidationTestActivity activity;
    public final LinearLayout container;

    public AddressValidationClickListener(final AddressValidationTestActivity activity, final LinearLayout container,
                                          int kind) {
        this.kind = kind;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 0 turns validation on. Every other kind, not just 1, turns it off and rebuilds
        // the form without validation.
        switch (kind) {
            case 0:
                activity.isValidationEnabled = true;
                AddressFormFactory.buildAddressForm(activity, activity.address, container, true, null);
                break;
            default:
                activity.isValidationEnabled = false;
                AddressFormFactory.buildAddressForm(activity, activity.address, container, false, null);
                break;
        }
    }
}
