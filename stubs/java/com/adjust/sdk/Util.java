// Stand-in for the Adjust attribution SDK (not served), not the real library.
package com.adjust.sdk;

import java.text.DecimalFormat;
import java.util.Locale;

public class Util {
    public static final DecimalFormat SecondsDisplayFormat = new DecimalFormat("0.0");

    public static String formatString(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
