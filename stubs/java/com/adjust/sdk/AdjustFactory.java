// Stand-in for the Adjust attribution SDK (not served), not the real library.
package com.adjust.sdk;

import android.util.Log;

public class AdjustFactory {
    private static ILogger logger;

    public static ILogger getLogger() {
        if (logger == null) {
            logger = (message, parameters) -> Log.d("Adjust", Util.formatString(message, parameters));
        }
        return logger;
    }
}
