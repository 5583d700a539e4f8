/*
 * Static helpers that fade views in and out and cross-fade a view's text or image. A plain fade
 * takes DURATION milliseconds, and each half of a swap takes half of that. Each helper that starts
 * a fade first cancels the view's running animation, so a new call replaces one still in progress
 * instead of competing with it.
 */
package com.soltator.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Short fades used to show, hide and change views. */
public class AnimationUtils {
    public static final long DURATION = 200L;

    public static void showView(final View view) {
        // A view that is already visible at full alpha is left alone, so repeated calls do not
        // flash it back to transparent.
        if (view == null || (view.getVisibility() == View.VISIBLE && view.getAlpha() == 1.0F)) {
            return;
        }
        view.animate().cancel();
        // Alpha is set to 0 before the view becomes visible, so it never appears at full opacity
        // for a frame before the fade starts.
        view.setAlpha(0.0F);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1.0F).setDuration(DURATION).start();
    }

    /** Shows view and then the second view after it. */
    public static void showView(View view, final View then) {
        showView(view);
        if (then != null) {
            // The second view starts fading in after the first fade's 200 ms. The delayed task is
            // posted on the second view itself.
            then.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showView(then);
                }
            }, DURATION);
        }
    }

    public static void hideView(final View view) {
        // Only GONE views are skipped; an INVISIBLE view is still faded out and then made GONE.
        if (view == null || view.getVisibility() == View.GONE) {
            return;
        }
        view.animate().cancel();
        view.animate().alpha(0.0F).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Alpha is reset to 1 once the view is gone, so a later plain
                // setVisibility(VISIBLE) shows it fully. showView sets alpha to 0 itself before
                // fading in.
                view.setVisibility(View.GONE);
                view.setAlpha(1.0F);
            }
        }).start();
    }

    public static void changeText(TextView view, int textRes) {
        changeText(view, view.getContext().getString(textRes));
    }

    /** Fades the text out, swaps it and fades it back in. */
    public static void changeText(final TextView view, final CharSequence text) {
        view.animate().cancel();
        // Each half lasts DURATION / 2, which is 100 ms, so a whole swap takes 200 ms, the same as
        // a single fade.
        view.animate().alpha(0.0F).setDuration(DURATION / 2).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setText(text);
                // The view is made visible here as well, so text swapped into a hidden or gone
                // view also appears.
                view.setVisibility(View.VISIBLE);
                view.animate().alpha(1.0F).setDuration(DURATION / 2).start();
            }
        }).start();
    }

    public static void changeImage(final ImageView view, final int imageRes) {
        view.animate().cancel();
        view.animate().alpha(0.0F).setDuration(DURATION / 2).withEndAction(new Runnable() {
            @Override
            public void run() {
                // The image is swapped only when the view is fully faded out, halfway through the
                // 200 ms.
                view.setImageResource(imageRes);
                view.animate().alpha(1.0F).setDuration(DURATION / 2).start();
            }
        }).start();
    }
}
