/*
 * Dispatches clicks from the quantity picker sheet by id, each case working on the fragment's
 * shared state such as bottleCount, checkoutPrice and binding. Id 0 confirms by passing the cart
 * item, price and count to the picker listener and dismissing. Ids 1 and 2 step the count up or
 * down within the fragment's limits. Id 3 starts add-to-cart and 4 cancels with an analytics
 * event. Id 5 toggles the bottle-size list, and any other id hides it.
 */
package app.callbacks3;

import android.view.View;

import androidx.core.content.ContextCompat;

import location.LocationUtils;
import network.NetworkStatus;
import app.support2.ActivitySource;
import app.support2.CartBackendCache;
import app.support2.DebugLog;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.fragments.ShipToCheckCallback;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.views.R;

import io.AnalyticsTracker;

public final class QuantityPickerClickListener implements View.OnClickListener {
    public final QuantityPickerBottomSheetDialogFragment picker;
    public final int id;

    public QuantityPickerClickListener(QuantityPickerBottomSheetDialogFragment picker, int id) {
        this.id = id;
        this.picker = picker;
    }

    @Override
    public final void onClick(View v) {
        switch (id) {
            case 0: {
                final QuantityPickerBottomSheetDialogFragment fragment = picker;
                final CheckoutPriceBackend price = fragment.checkoutPrice;
                final int itemCount = fragment.bottleCount;
                fragment.pickerListener.onQuantityChanged(fragment.cartItemBackend, price, itemCount);
                fragment.dismiss();
                return;
            }
            case 1: {
                final QuantityPickerBottomSheetDialogFragment fragment = picker;
                // The check treats one step as increment bottles. With count 12, increment 6 and
                // limit 12, 18 > 12, so showError runs and changeQuantity is skipped.
                boolean overBottleCountLimit = fragment.bottleCount + fragment.increment > fragment.maxBottleCountLimit;
                if (overBottleCountLimit) {
                    fragment.showError();
                } else {
                    fragment.changeQuantity(1);
                }
                return;
            }
            case 2: {
                final QuantityPickerBottomSheetDialogFragment fragment = picker;
                // With count 6, increment 6 and minimum 6, 0 < 6, so the minus button is dimmed
                // and disabled instead of stepping down.
                boolean belowMinimumBottleCount = fragment.bottleCount - fragment.increment < fragment.minimumBottleCount;
                if (belowMinimumBottleCount) {
                    fragment.binding.minus.setAlpha(0.5f);
                    fragment.binding.minus.setEnabled(false);
                    // The minimum-order hint fades in red only when bottleCount is above 1; at a
                    // single bottle it is left as it is.
                    if (fragment.bottleCount > 1) {
                        fragment.binding.minimumOrder.setAlpha(0.0f);
                        fragment.binding.minimumOrder.setTextColor(ContextCompat.getColor(fragment.binding.minimumOrder.getContext(), R.color.ruby));
                        fragment.binding.minimumOrder.animate().alpha(1.0f);
                    }
                } else {
                    fragment.changeQuantity(-1);
                }
                return;
            }
            case 3: {
                final QuantityPickerBottomSheetDialogFragment pickerFragment = picker;
                DebugLog.Event.ADD_TO_CART_BUTTON_TAPPED.track(pickerFragment.merchandizingBandViewType);
                // The user's zip code (the picker's own countryCode is passed on separately); without
                // one, a country that ships by zip asks for it first.
                final String countryCode = LocationUtils.getZipCode();
                final User user = LocationUtils.getUser();
                Address address;
                String country;
                final String state;
                // The user's state only applies when their address is in the selected country
                if (user != null && (address = user.getAddress()) != null && (country = address.country) != null
                        && country.equals(CoreApplication.instance.getPreferences().getString("pref_key_country", ""))) {
                    state = address.state;
                } else {
                    state = null;
                }
                // A missing source defaults to UNKNOWN, so reading fromScreen.label for PickerArgs
                // below cannot hit a null fromScreen.
                if (pickerFragment.fromScreen == null) {
                    pickerFragment.fromScreen = ActivitySource.UNKNOWN;
                }
                final QuantityPickerBottomSheetDialogFragment.PickerArgs pickerArgs = new QuantityPickerBottomSheetDialogFragment.PickerArgs(pickerFragment.cartBackend, pickerFragment.vintageId, pickerFragment.pendingErrorMessage, pickerFragment.checkoutPrice, pickerFragment.bottleCount, pickerFragment.countryCode, pickerFragment.stateCode, countryCode, (pickerFragment.sourceString == null) ? pickerFragment.fromScreen.label : pickerFragment.sourceString, pickerFragment.merchantId, pickerFragment.merchandizingBandViewType);
                // When offline, a toast is shown and no request is made, so the PickerArgs just
                // built go unused.
                if (!NetworkStatus.isConnected()) {
                    CoreApplication.showToast(R.string.no_internet_connection);
                    return;
                }
                // The request is made with the picker's own countryCode. ShipToCheckCallback
                // receives the state worked out above, the arguments and the user's zip code.
                CartBackendCache.addToCart(pickerFragment.getActivity(), pickerFragment.countryCode, new ShipToCheckCallback(pickerFragment, state, pickerArgs, countryCode));
                return;
            }
            case 4: {
                final QuantityPickerBottomSheetDialogFragment pickerFragment2 = picker;
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.QUANTITY_PICKER_BUTTON_CANCEL);
                pickerFragment2.dismiss();
                return;
            }
            case 5: {
                final QuantityPickerBottomSheetDialogFragment fragment2 = picker;
                // 0 is View.VISIBLE, so an open list is collapsed and its label greyed; otherwise
                // the list opens and the label is highlighted.
                if (fragment2.binding.bottleTypes.getVisibility() == 0) {
                    fragment2.binding.bottleType.setTextColor(ContextCompat.getColor(fragment2.binding.bottleType.getContext(), R.color.smoke));
                    fragment2.binding.bottleTypes.setVisibility(View.GONE);
                } else {
                    fragment2.binding.bottleType.setTextColor(ContextCompat.getColor(fragment2.binding.bottleType.getContext(), R.color.ruby_bold));
                    fragment2.binding.bottleTypes.setVisibility(View.VISIBLE);
                }
                if (fragment2.bottomSheetBehavior != null) {
                    // 3 is BottomSheetBehavior's expanded state, so after either toggle the sheet
                    // is fully expanded whenever a behavior is attached.
                    fragment2.bottomSheetBehavior.setState(3);
                }
                return;
            }
            default: {
                // Any other id closes the list and resets the label colour without first checking
                // whether the list was open.
                final QuantityPickerBottomSheetDialogFragment fragment = picker;
                fragment.binding.bottleType.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.smoke_light));
                fragment.binding.bottleTypes.setVisibility(View.GONE);
                return;
            }
        }
    }
}
