// Stand-in for Google Maps (com.google.android.gms:play-services-maps), not the real one.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    /** Returns 0 (success): there is nothing to load. */
    public static synchronized int initialize(Context context) {
        return 0;
    }
}
