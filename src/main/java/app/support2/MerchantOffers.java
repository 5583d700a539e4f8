/*
 * Loads the merchant id list for the user's stored country from the remote database through a
 * single read and hands it to a callback. The path is market_stats/<country>/offers_merchants. On
 * a cancelled read the callback gets null. If no country is stored, or RemoteConfigManager returns
 * no reference, the callback is never called.
 */
package app.support2;

import com.soltator.CoreApplication;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class MerchantOffers {
    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    public interface OfferMerchantsCallback {
        void onMerchantsLoaded(List<Long> list);
    }

    public static void loadOfferMerchants(final OfferMerchantsCallback callback) {
        // The country is null when the preference was never set, and then the method returns
        // without calling back.
        String country = CoreApplication.instance.getPreferences().getString("pref_key_country", null);
        if (country != null) {
            DatabaseReference databaseReference = RemoteConfigManager.getInstance().getDatabaseReference("market_stats/" + country + "/offers_merchants");
            // With a null reference no read happens and the callback is never invoked.
            if (databaseReference != null) {
                // A single-value listener fires once with the current data and is then detached.
                databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dispatcher) {
                        // The snapshot is converted through executeSafely, and the result is
                        // passed on without a null check.
                        ArrayList names = RemoteConfigManager.getInstance().executeSafely(dispatcher, new OfferMerchantsType(this));
                        int state = MerchantOffers.DEFAULT_STATE;
                        callback.onMerchantsLoaded(names);
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        int state = MerchantOffers.DEFAULT_STATE;
                        // A cancelled read still answers the callback, with null in place of a
                        // list.
                        callback.onMerchantsLoaded(null);
                    }
                });
            }
        }

    }
}
