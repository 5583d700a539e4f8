/*
 * Delivers a stored result to one of two CartBackendCache callbacks, chosen by the constructor:
 * kind 1 for a MapCallback and kind 0 for a FormatResultCallback. On success only the map path
 * posts a CartUpdateEvent, which goes out before onSuccess. Each failure path passes the title and
 * message, and the map path also passes the map.
 */
package app.support2;

import com.soltator.jsonModels.address.AddressFormat;

import events.CartUpdateEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public final class AddressRunnable implements Runnable {
    public final int kind;
    public final boolean success;
    public final Object callback;
    public final Object payload;
    public final String title;
    public final String message;

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        // Any non-zero kind takes the map branch, though the constructors only set 0 or 1.
        if (i != 0) {
            boolean succeeded = this.success;
            CartBackendCache.MapCallback mapCallback = (CartBackendCache.MapCallback) this.callback;
            Map map = (Map) this.payload;
            String title = this.title;
            String message = this.message;
            if (succeeded) {
                EventBus.getDefault().post(new CartUpdateEvent());
                mapCallback.onSuccess(map);
                // Returning here keeps onFailure from also running after a success.
                return;
            }
            // The map payload goes to onFailure as well, so the callback still gets it when the
            // call failed.
            mapCallback.onFailure(map, title, message);
        } else {
            boolean succeeded = this.success;
            CartBackendCache.FormatResultCallback addressFormatCallback = (CartBackendCache.FormatResultCallback) this.callback;
            AddressFormat addressFormat = (AddressFormat) this.payload;
            String title = this.title;
            String message = this.message;
            if (succeeded) {
                // A successful address format posts no CartUpdateEvent.
                addressFormatCallback.onSuccess(addressFormat);
            } else {
                addressFormatCallback.onFailure(title, message);
            }
        }
    }

    /**
     * Builds the map variant of the action.
     */
    public AddressRunnable(boolean success, CartBackendCache.MapCallback callback, Map payload, String title, String message) {
        kind = 1;
        this.success = success;
        this.callback = callback;
        this.payload = payload;
        this.title = title;
        this.message = message;
    }

    /**
     * Builds the address-format variant of the action.
     */
    public AddressRunnable(boolean success, CartBackendCache.FormatResultCallback callback, AddressFormat payload, String title, String message) {
        kind = 0;
        this.success = success;
        this.callback = callback;
        this.payload = payload;
        this.title = title;
        this.message = message;
    }
}
