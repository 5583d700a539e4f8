/*
 * Observes the valid shipping locations for a cart and then launches the pending intent while
 * dismissing the quantity-picker dialog. First it appends every country key from the reply to
 * CartBackendCache under the cart's id. Then it decides the flag passed to launchIntentAndDismiss
 * by checking whether the cart's merchant is in the merchant id list given at construction. The
 * cart, list, intent, activity and dialog are fixed when the observer is created and reused on
 * every change.
 */
package app.callbacks3;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;

import app.support2.CartBackendCache;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.jsonModels.address.ValidShippingLocations;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ShippingLocationObserver implements Observer {
    public final CartBackend cartBackend;
    /**
     * Raw list of merchant ids. Only `contains` is called on it, compared against the cart's
     * merchant_id.
     */
    public final List merchantIds;
    public final Intent intent;
    public final AppCompatActivity activity;
    public final DialogFragment dialogFragment;

    public ShippingLocationObserver(CartBackend cartBackend, List list, Intent intent, AppCompatActivity appCompatActivity, DialogFragment dialogFragment) {
        this.cartBackend = cartBackend;
        this.merchantIds = list;
        this.intent = intent;
        this.activity = appCompatActivity;
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        CartBackend cartBackend = this.cartBackend;
        List list = this.merchantIds;
        Intent intent = this.intent;
        AppCompatActivity appCompatActivity = this.activity;
        DialogFragment dialogFragment = this.dialogFragment;
        ValidShippingLocations validShippingLocations = (ValidShippingLocations) obj;
        int i = QuantityPickerBottomSheetDialogFragment.DEFAULT_BOTTLE_COUNT;
        boolean merchantAllowed = false;
        // A null reply, or one missing country or entries, skips caching but still launches the
        // intent below.
        if (validShippingLocations != null && validShippingLocations.country != null && validShippingLocations.country.entries != null) {
            Iterator<HashMap<String, String>> it = validShippingLocations.country.entries.iterator();
            while (it.hasNext()) {
                // Every key of every map in entries is appended. For example, entries [{"US":…},
                // {"CA":…, "MX":…}] add "US", "CA" and "MX" to the cart's list. Keys are added to
                // whatever list is already cached for that id.
                for (String str : it.next().keySet()) {
                    // The list for a cart id is created on first use, so the get below never
                    // returns null for this id.
                    if (!CartBackendCache.cache.containsKey(cartBackend.id)) {
                        CartBackendCache.cache.put(cartBackend.id, new ArrayList());
                    }
                    ((List) CartBackendCache.cache.get(cartBackend.id)).add(str);
                }
            }
        }
        // A null or empty merchant list always launches with the flag false, without checking the
        // cart's merchant.
        if (list == null || list.isEmpty()) {
            QuantityPickerBottomSheetDialogFragment.launchIntentAndDismiss(intent, appCompatActivity, dialogFragment, false);
            return;
        }
        // Example: with merchantIds [7, 9] and merchant_id 9, the flag is true; with merchant_id
        // 4, it stays false.
        if (list.contains(cartBackend.merchant_id)) {
            merchantAllowed = true;
        }
        QuantityPickerBottomSheetDialogFragment.launchIntentAndDismiss(intent, appCompatActivity, dialogFragment, merchantAllowed);
    }
}
