/*
 * Reacts to a freshly created cart: it caches the cart, builds an upselling intent for it and
 * passes both to a merchant-offers load through a CaptureCallback, then posts a queue event and
 * records the add-to-cart. The four fields are fixed at construction and read on every onChanged
 * call, which expects a CartBackend as its value.
 */
package app.callbacks3;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;

import com.soltator.CoreApplication;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;

import org.greenrobot.eventbus.EventBus;

import app.callbacks4.CaptureCallback;
import app.events.VintageQueueEvent;
import app.support2.CartBackendCache;
import app.support2.MerchantOffers;

public final class CartReadyObserver implements Observer {
    public final DialogFragment dialog;
    public final QuantityPickerBottomSheetDialogFragment.PickerArgs listener;
    public final AppCompatActivity activity;
    public final PostCartBody body;

    public CartReadyObserver(DialogFragment dialogFragment, QuantityPickerBottomSheetDialogFragment.PickerArgs pickerArgs, AppCompatActivity appCompatActivity, PostCartBody postCartBody) {
        this.dialog = dialogFragment;
        this.listener = pickerArgs;
        this.activity = appCompatActivity;
        this.body = postCartBody;
    }

    @Override
    public final void onChanged(Object object) {
        DialogFragment dialog = this.dialog;
        QuantityPickerBottomSheetDialogFragment.PickerArgs listener = this.listener;
        AppCompatActivity activity = this.activity;
        PostCartBody body = this.body;
        // A value that is not a CartBackend throws ClassCastException here, before anything is
        // cached.
        CartBackend cart = (CartBackend) object;
        CartBackendCache.store(cart);
        // With a dialog, its host activity builds the intent; if the dialog is no longer attached,
        // it is only dismissed and no offers load. Without a dialog, the stored activity is used
        // and the null dialog is passed on to CaptureCallback.
        if (dialog != null) {
            AppCompatActivity dialogActivity = (AppCompatActivity) dialog.getActivity();
            if (dialogActivity != null) {
                Intent intent = QuantityPickerBottomSheetDialogFragment.createUpsellingIntent(dialogActivity, cart, listener);
                MerchantOffers.loadOfferMerchants(new CaptureCallback(dialogActivity, dialog, cart, intent));
            } else {
                dialog.dismiss();
            }
        } else {
            Intent intent = QuantityPickerBottomSheetDialogFragment.createUpsellingIntent(activity, cart, listener);
            MerchantOffers.loadOfferMerchants(new CaptureCallback(activity, dialog, cart, intent));
        }
        // The event and the tracking run on every branch, including the one that only dismissed
        // the dialog; body must be non-null here.
        EventBus.getDefault().post(new VintageQueueEvent(cart.merchant_id, 2));
        CoreApplication.tracker.trackAddToCart(body.seen_vintage_id, body.bottle_count, body.price_id);
    }
}
