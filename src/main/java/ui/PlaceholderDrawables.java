package ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import soltator.web.app.R;

/** Placeholders shown while a wine image loads. */
public class PlaceholderDrawables {

    /** A plain card-coloured area. */
    public static Drawable create(Context context) {
        return new ColorDrawable(ContextCompat.getColor(context, R.color.glass_light));
    }
}
