/*
 * Converts a dp length to whole pixels with the display density, rounding to the nearest pixel.
 */
package com.soltator.views;

import android.content.Context;
import android.util.TypedValue;

public class Util {
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
