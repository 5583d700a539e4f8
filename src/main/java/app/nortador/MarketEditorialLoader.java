/*
 * Starts a one-time read of market editorials at a path built from the stored country preference
 * and hands the result to EditorialLoadCallback. With no database reference, the listener gets
 * null at once.
 */
package app.nortador;

import com.soltator.CoreApplication;

import app.listeners.DispatchingListener;

import app.support2.RemoteConfigManager;

public class MarketEditorialLoader {
    public static MarketEditorialLoader instance;

    public void loadEditorial(Callback callback) {
        // With no stored country, the concatenation below appends the text "null" to the path.
        String country = CoreApplication.instance.getPreferences().getString("pref_key_country", null);
        com.google.firebase.database.Query databaseReference = RemoteConfigManager.getInstance().getDatabaseReference("market_editorial/versions/4/" + country);
        if (databaseReference == null) {
            ((DispatchingListener) callback).showEditorial(null);
        } else {
            databaseReference.addListenerForSingleValueEvent(new EditorialLoadCallback(this, null, country, callback));
        }
    }

    public interface Callback {

    }
}
