/*
 * Builds Bundles of string extras: create puts one pair, and the bundleOf overloads build on it.
 */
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

    public static Bundle bundleOf(String key1, String value1, String key2, String value2) {
        Bundle bundle = create(key1, value1);
        // A second key equal to the first replaces the first value.
        bundle.putString(key2, value2);
        return bundle;
    }
}
