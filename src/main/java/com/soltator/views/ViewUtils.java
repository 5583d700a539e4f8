/*
 * Static helpers that set a bundled font on action bar and toolbar titles, convert dp to pixels,
 * and find flag and food drawables by building resource names at run time. They also draw a
 * drawable into a bitmap, hide the soft keyboard and start the image viewer. A name lookup returns
 * 0 when no drawable has that name; the flag lookup swaps in a placeholder for that, but the food
 * lookups pass the 0 back to the caller.
 */
package com.soltator.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.util.Locale;

/** Shared view helpers: action bar font, dp conversion, flag and food icons, the image viewer. */
public class ViewUtils {

    /** The full-screen image viewer; started by name, its extras are the ones below. */
    public static final String SHOW_IMAGE_ACTIVITY = "com.soltator.activities.ShowImageActivity";
    /**
     * Also the shared-element transition name, so the viewer's image must carry this name for the
     * transition to match.
     */
    public static final String EXTRA_IMAGE = "EXTRA_IMAGE";
    public static final String EXTRA_IMAGE_DATA = "EXTRA_IMAGE_DATA";
    public static final String EXTRA_SHOW_ACTIONS = "EXTRA_SHOW_ACTIONS";
    public static final String EXTRA_ROUNDED = "EXTRA_ROUNDED";

    /**
     * Sets the font on the support action bar's current title, so call it after the title is set;
     * it does nothing without an action bar or a title.
     */
    public static void setActionBarTypeface(AppCompatActivity activity) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null && actionBar.getTitle() != null) {
            actionBar.setTitle(withTypeface(activity, actionBar.getTitle()));
        }
    }

    /**
     * Installs toolbar as the support action bar only when the activity has none yet, then sets
     * the font on the action bar title and on the toolbar's own title.
     */
    public static void setActionBarTypeface(AppCompatActivity activity, Toolbar toolbar) {
        if (toolbar != null && activity.getSupportActionBar() == null) {
            activity.setSupportActionBar(toolbar);
        }
        setActionBarTypeface(activity);
        if (toolbar != null && toolbar.getTitle() != null) {
            toolbar.setTitle(withTypeface(activity, toolbar.getTitle()));
        }
    }

    /**
     * Returns title with the font spanned over its whole length, or title unchanged when the font
     * cannot be loaded. The copy is built from toString, so spans already on the title are
     * dropped.
     */
    private static CharSequence withTypeface(Context context, CharSequence title) {
        Typeface typeface = ResourcesCompat.getFont(context, R.font.graphik_medium);
        if (typeface == null) {
            return title;
        }
        SpannableString spannable = new SpannableString(title.toString());
        spannable.setSpan(new SpannableTextView.CustomTypefaceSpan(typeface), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /** The flag drawable of a two-letter country code (a placeholder flag for a country without one), or null without a code. */
    public static Drawable getCountryFlagDrawable(Context context, String countryCode) {
        if (countryCode == null) {
            return null;
        }
        // Lower-casing with Locale.US keeps the resource name the same in every device language;
        // e.g. "DE" gives flag_de. getIdentifier returns 0 when no such drawable exists.
        int id = context.getResources().getIdentifier("flag_" + countryCode.toLowerCase(Locale.US), "drawable", context.getPackageName());
        return ContextCompat.getDrawable(context, id == 0 ? R.drawable.flag_placeholder : id);
    }

    public static float dipToPixelNew(Context context, float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    public static int dipToPixel(Context context, float dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel for non-negative values; e.g. 10
        // dp at density 2.625 is 26.25, plus 0.5 is 26.75, cast to 26.
        return (int) (dipToPixelNew(context, dip) + 0.5F);
    }

    public static int getFoodDrawableMedium(long foodId) {
        return foodDrawable("ic_food_" + foodId + "_medium");
    }

    public static int getFoodDrawableVector20(long foodId) {
        return foodDrawable("ic_food_" + foodId + "_20");
    }

    /**
     * Resolves names through CoreApplication.instance, so callers pass no context and that
     * instance must be set first; returns 0 for a food id with no drawable.
     */
    private static int foodDrawable(String name) {
        Context context = com.soltator.CoreApplication.instance;
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static BitmapDrawable getBitmapDrawableFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        // A drawable without an intrinsic size reports -1, and createBitmap rejects sizes below 1,
        // so each side is at least one pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view, the decor view supplies the window token that
        // hideSoftInputFromWindow needs.
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Opens the viewer not rounded and with actions shown.
     */
    public static void startShowImageActivity(Activity activity, String imageUri, View sharedView, Parcelable data) {
        startShowImageActivity(activity, imageUri, sharedView, data, false, true);
    }

    /** Opens the image viewer on imageUri, with a shared-element transition from sharedView when given. */
    public static void startShowImageActivity(Activity activity, String imageUri, View sharedView, Parcelable data, boolean rounded, boolean showActions) {
        Intent intent = new Intent().setClassName(activity, SHOW_IMAGE_ACTIVITY);
        // The uri goes both into the intent data and into EXTRA_IMAGE.
        intent.setData(android.net.Uri.parse(imageUri));
        intent.putExtra(EXTRA_IMAGE, imageUri);
        intent.putExtra(EXTRA_IMAGE_DATA, data);
        intent.putExtra(EXTRA_ROUNDED, rounded);
        intent.putExtra(EXTRA_SHOW_ACTIONS, showActions);
        if (sharedView != null) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedView, EXTRA_IMAGE);
            activity.startActivity(intent, options.toBundle());
        } else {
            activity.startActivity(intent);
        }
    }
}
