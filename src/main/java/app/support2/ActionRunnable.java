/*
 * Runs one of five deferred actions, chosen by the kind that each constructor fixes, using four
 * untyped fields whose meaning depends on that kind. Kinds 0 to 2 hand a success or failure result
 * to a CartBackendCache callback, and kinds 0 and 1 also post a CartUpdateEvent before onSuccess.
 * Kind 3 puts a new ShoppingCartFragment, built with its arguments, into the cart activity's
 * container. Kind 4, reached through the default branch, snapshots a view into a static bitmap and
 * opens MerchandizingFlurpActivity. All fields are final, so one instance always repeats the same
 * action.
 */
package app.support2;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.soltator.jsonModels.ShipTo;
import com.soltator.elbevik.R;
import com.soltator.elbevik.ShoppingCartFragment;
import com.soltator.elbevik.activities.ShoppingCartActivity;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.wine_adventure.activities.MerchandizingFlurpActivity;

import events.CartUpdateEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public final class ActionRunnable implements Runnable {
    // selects which deferred action run() performs
    public final int kind;
    /**
     * The object acted on: the result callback for kinds 0 to 2, the cart activity's callback for
     * kind 3, and the Activity for kind 4.
     */
    public final Object target;
    /**
     * Holds the failure title for kinds 0 to 2, the CartBackend for kind 3, and the container
     * ViewGroup for kind 4.
     */
    public final Object first;
    /**
     * Holds the failure message for kinds 1 and 2, the ShipTo for kind 3, and the campaign for
     * kind 4; for kind 0 it is always null.
     */
    public final Object second;
    /**
     * Holds the success outcome for kinds 0 to 2, the offer-merchant switch for kind 3, and the
     * FAB extra for kind 4.
     */
    public final boolean flag;

    @Override // java.lang.Runnable
    public final void run() {
        // The constructors only set kinds 0 to 4, so the default branch handles kind 4 alone.
        switch (kind) {
            case 0:
                {
                    boolean success = this.flag;
                    CartBackendCache.Callback resetCallback = (CartBackendCache.Callback) this.target;
                    String title = (String) this.first;
                    String message = (String) this.second;
                    if (success) {
                        // The event is posted before onSuccess runs, so subscribers see the cart
                        // update before the caller's success code does.
                        EventBus.getDefault().post(new CartUpdateEvent());
                        resetCallback.onSuccess();
                    } else {
                        // For kind 0 the message passed here is always null, because that
                        // constructor drops its message argument.
                        resetCallback.onFailure(title, message);
                    }
                    return;
                }
            case 1:
                {
                    boolean success = this.flag;
                    CartBackendCache.UpdateCallback orderCallback = (CartBackendCache.UpdateCallback) this.target;
                    String title = (String) this.first;
                    String message = (String) this.second;
                    if (success) {
                        EventBus.getDefault().post(new CartUpdateEvent());
                        orderCallback.onSuccess();
                    } else {
                        orderCallback.onFailure(title, message);
                    }
                    return;
                }
            case 2:
                {
                    boolean success = this.flag;
                    CartBackendCache.ShipToCallback shipToCallback = (CartBackendCache.ShipToCallback) this.target;
                    String title = (String) this.first;
                    String message = (String) this.second;
                    // Unlike kinds 0 and 1, a ship-to success posts no CartUpdateEvent.
                    if (success) {
                        shipToCallback.onSuccess();
                    } else {
                        shipToCallback.onFailure(title, message);
                    }
                    return;
                }
            case 3:
                {
                    ShoppingCartActivity.CartCallback cartCallback = (ShoppingCartActivity.CartCallback) this.target;
                    CartBackend cartBackend = (CartBackend) this.first;
                    boolean offerMerchant = this.flag;
                    ShipTo shipTo = (ShipTo) this.second;
                    // commitNow throws IllegalStateException after the state is saved, so the
                    // whole step is skipped then, and setLoading(false) is skipped with it.
                    if (!cartCallback.this$0.getSupportFragmentManager().isStateSaved()) {
                        cartCallback.this$0.setLoading(false);
                        FragmentManager supportFragmentManager = cartCallback.this$0.getSupportFragmentManager();
                        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                        int fragmentContainer = R.id.fragment_container;
                        long cartId = cartBackend.id;
                        // The vintage list is copied from the activity's launch intent into the
                        // fragment's arguments; it is null if the intent lacks the extra.
                        ArrayList unavailableVintages = (ArrayList) cartCallback.this$0.getIntent()
                                .getSerializableExtra("unavailable_vintages");
                        int defaultState = ShoppingCartFragment.DEFAULT_STATE;
                        Bundle bundle = new Bundle();
                        bundle.putLong("ARG_SHOPPING_CART_ID", cartId);
                        bundle.putSerializable("unavailable_vintages", unavailableVintages);
                        bundle.putBoolean("ARG_OFFER_MERCHANT", offerMerchant);
                        bundle.putSerializable("ARG_SHIP_TO", shipTo);
                        Fragment shoppingCartFragment = new ShoppingCartFragment();
                        shoppingCartFragment.setArguments(bundle);
                        // Replacing with a null tag removes whatever fragment is in the container
                        // and adds the new one.
                        transaction.replace(fragmentContainer, shoppingCartFragment, null);
                        // commitNow applies the replacement synchronously, so the fragment is
                        // attached before run returns.
                        transaction.commitNow();
                    }
                    return;
                }
            default:
                {
                    Activity activity = (Activity) this.target;
                    ViewGroup container = (ViewGroup) this.first;
                    MerchandizingCampaign campaign = (MerchandizingCampaign) this.second;
                    boolean fab = this.flag;
                    // A finishing activity neither snapshots its view nor starts the next screen.
                    if (!activity.isFinishing()) {
                        // snapshot the container before opening the next screen
                        container.setDrawingCacheEnabled(true);
                        // Destroying the old cache makes the next getDrawingCache build a fresh
                        // image of the current view.
                        container.destroyDrawingCache();
                        container.setDrawingCacheQuality(524288);
                        Bitmap drawingCache = container.getDrawingCache();
                        // getDrawingCache can return null, and then no screen is opened and no
                        // bitmap is stored.
                        if (drawingCache != null) {
                            // The snapshot goes to a static field of the target activity rather
                            // than into the intent.
                            MerchandizingFlurpActivity.backgroundBitmap = Bitmap.createBitmap(drawingCache, 0, 0,
                                    drawingCache.getWidth(), drawingCache.getHeight());
                            container.setDrawingCacheEnabled(false);
                            Intent intent = new Intent(activity, MerchandizingFlurpActivity.class);
                            intent.putExtra("merchandizing campaign", campaign);
                            intent.putExtra("ARG_FAB", fab);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            // The result returns to this activity's onActivityResult with request
                            // code 667.
                            activity.startActivityForResult(intent, 667);
                        }
                        // This runs on both paths, so caching is turned off even when no snapshot
                        // was taken.
                        container.setDrawingCacheEnabled(false);
                    }
                    return;
                }
        }
    }

    /**
     * Kind 4 has no case label of its own and is served by the default branch.
     */
    public ActionRunnable(Activity activity, ViewGroup container, MerchandizingCampaign campaign, boolean fab) {
        kind = 4;
        this.target = activity;
        this.first = container;
        this.second = campaign;
        this.flag = fab;
    }

    public ActionRunnable(ShoppingCartActivity.CartCallback cartCallback, CartBackend cartBackend, boolean offerMerchant, ShipTo shipTo) {
        kind = 3;
        this.target = cartCallback;
        this.first = cartBackend;
        this.flag = offerMerchant;
        this.second = shipTo;
    }

    /**
     * Kinds 1 and 2 share a parameter shape, so Java picks between them by the static type of the
     * callback argument.
     */
    public ActionRunnable(boolean success, CartBackendCache.UpdateCallback orderCallback, String title, String message) {
        kind = 1;
        this.flag = success;
        this.target = orderCallback;
        this.first = title;
        this.second = message;
    }

    public ActionRunnable(boolean success, CartBackendCache.ShipToCallback shipToCallback, String title, String message) {
        kind = 2;
        this.flag = success;
        this.target = shipToCallback;
        this.first = title;
        this.second = message;
    }

    /**
     * The fourth argument is ignored and the message field is set to null.
     */
    public ActionRunnable(boolean success, CartBackendCache.Callback resetCallback, String title, String unusedMessage) {
        kind = 0;
        this.flag = success;
        this.target = resetCallback;
        this.first = title;
        second = null;
    }
}
