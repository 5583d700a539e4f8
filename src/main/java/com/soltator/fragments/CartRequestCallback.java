/*
 * Handles the result of a cart update started from the zip code sheet. On success it records the
 * event, stores the entered zip on the current user's address, and then either continues the
 * pending add to cart with that zip or closes the sheet. On failure it closes the sheet quietly in
 * one case: outside the pill flow, when the sheet's own cart id maps to false. In every other
 * failure it records the error and shows the server message.
 */
package com.soltator.fragments;

import android.view.View;

import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.User;

import app.database.DaoOpenHelper;
import app.support2.ErrorLogger;
import app.support2.ShoppingCartHelper;

import io.AnalyticsTracker;

import java.util.Map;

import location.LocationUtils;

public class CartRequestCallback implements ShoppingCartHelper.CartUpdateCallback {
    
    public final InputZipCodeBottomSheetDialogFragment fragment;
    /**
     * The entered zip code. It is saved on the address and also passed on as the campaign code of
     * the pending add.
     */
    public final String value;
    
    public CartRequestCallback(InputZipCodeBottomSheetDialogFragment inputZipCodeBottomSheetDialogFragment, String value) {
        fragment = inputZipCodeBottomSheetDialogFragment;
        this.value = value;
    }
    
    @Override
    public void onSuccess(Map<Long, Boolean> map) {
        AnalyticsTracker.getInstance()
                .track(AnalyticsTracker.AnalyticsEvent.ZIP_CODE_REQUEST_ACTION,
                        "Source", fragment.source,
                        "Action", "Success");
        
        fragment.progressContainer.setVisibility(View.GONE);
        // The zip goes with the user's address, where the next add to cart reads it (LocationUtils.getZipCode).
        User user = LocationUtils.getCurrentUser();
        if (user != null) {
            // A user with no address gets an empty one first, so the zip can be set and the user
            // row updated.
            if (user.getAddress() == null) {
                user.setAddress(new Address());
            }
            user.getAddress().zip = value;
            DaoOpenHelper.getUserDao().update(user);
        }
        if (fragment.pickerModel != null) {
    
            final QuantityPickerBottomSheetDialogFragment.PickerArgs args = fragment.pickerModel;
            // args is the fragment's own pickerModel object, so this changes the fragment's picker
            // args, not a copy.
            args.campaignCode = value;
            
            // The add continues on this sheet's progress container, and this branch does not
            // dismiss the sheet itself.
            QuantityPickerBottomSheetDialogFragment.addToCart(null, fragment, fragment.progressContainer, null, args);
        } else if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.dismiss();
        }
    }
    
    @Override
    public void onFailure(Map<Long, Boolean> map, String appMessage, String serverMessage) {
        fragment.progressContainer.setVisibility(View.GONE);
        // Quiet close path. For example, with shoppingCartId 7 and map {7=false} the sheet closes
        // with no analytics and no error. With {7=true}, or no key 7, the code falls through to
        // the error report.
        if (!fragment.fromPill && fragment.shoppingCartId != null && map.containsKey(fragment.shoppingCartId) && !map.get(fragment.shoppingCartId)) {
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                fragment.dismiss();
            }
            return;
        }
        AnalyticsTracker.getInstance()
                .track(AnalyticsTracker.AnalyticsEvent.ZIP_CODE_REQUEST_ACTION,
                        "Source", fragment.source,
                        "Action", "Fail-cart", "Error",
                        "App Message: " + appMessage + " <--> " + "Server message: "
                                + serverMessage);
        
        // The error dialog needs a live activity, so nothing is shown once the activity is gone or
        // finishing.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            ErrorLogger.showCartError(fragment.getActivity(), serverMessage);
        }
    }
}
