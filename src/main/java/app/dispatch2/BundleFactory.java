package app.dispatch2;

import android.os.Bundle;

/**
 * Makes a Bundle that holds one string under the given key.
 */
public final class BundleFactory {

    private BundleFactory() {
    }

    public static Bundle create(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static Bundle bundleOf(String key, String value) {
        return create(key, value);
    }
}
