/*
 * Decides how an add to cart continues once the ship-to address has loaded. With a complete
 * ship-to and no note, it hands off to the transfer-to-cart flow and closes the quantity picker.
 * When the ship-to needs a zip and none was given, it opens the zip code sheet and closes the
 * picker. Otherwise it adds the item directly from the picker. A load error only shows a generic
 * error toast.
 */
package com.soltator.fragments;

import android.text.TextUtils;

import app.support2.ShipToHelper;
import app.support2.ShoppingCartHelper;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.views.R;

public class ShipToCheckCallback implements ShoppingCartHelper.ShipToCallback {
    
    public final QuantityPickerBottomSheetDialogFragment fragment;
    public final String note;
    public final QuantityPickerBottomSheetDialogFragment.PickerArgs item;
    public final String zipCode;
    
    public ShipToCheckCallback(QuantityPickerBottomSheetDialogFragment fragment, String note, QuantityPickerBottomSheetDialogFragment.PickerArgs item, String zipCode) {
        this.fragment = fragment;
        this.note = note;
        this.item = item;
        this.zipCode = zipCode;
    }
    
    @Override
    public void onShipToLoaded(AddressFormat address) {
        
        // A fragment that is no longer added cannot start screens or dialogs, so the result is dropped.
        if (!fragment.isAdded() || fragment.getActivity() == null) {
            return;
        }
        // A null address is passed on as a null ship-to, and the ShipToHelper checks decide what
        // that means.
        final ShipTo sh = address != null ? address.ship_to : null;
        // Branch order matters. A complete ship-to is checked before a missing zip, and a
        // non-empty note skips the transfer even when the ship-to is complete.
        if (ShipToHelper.isShipToComplete(sh) && TextUtils.isEmpty(note)) {
            ShipToHelper.startTransferToCart(fragment.getActivity(), fragment.fromScreen, "Add to cart", fragment.countryCode, false, item, fragment.cartBackend != null ? Long.valueOf(fragment.cartBackend.id) : null);
            fragment.dismiss();
        } else if (ShipToHelper.isZipCodeRequired(sh) && TextUtils.isEmpty(zipCode)) {
            // The cart id is passed as a boxed Long only when the picker has a backend cart;
            // otherwise it is null.
            InputZipCodeBottomSheetDialogFragment zipCodeFragment = InputZipCodeBottomSheetDialogFragment.newInstance(item, "Add to cart", fragment.countryCode, false, fragment.cartBackend != null ? Long.valueOf(fragment.cartBackend.id) : null);
            zipCodeFragment.show(fragment.getActivity().getSupportFragmentManager(), zipCodeFragment.getTag());
            fragment.dismiss();
        } else {
            // This path keeps the picker open and hands its loading group and add button to the
            // add to cart call.
            QuantityPickerBottomSheetDialogFragment.addToCart(null, fragment, fragment.binding.loadingGroup, fragment.binding.addToCart, item);
        }
    }
    
    @Override
    public void onError(String appMessage, String serverMessage) {
        CoreApplication.showToast(R.string.error);
    }
}
