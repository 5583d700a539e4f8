/*
 * Click wrapper that flashes the clicked view's background from a translucent brand colour to
 * transparent over 300 ms and leaves it transparent afterwards. The click is passed on to an
 * optional delegate straight away.
 */
package app.ui.list;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.salesforce.android.knowledge.ui.R;

public class ColorFadeClickListener implements View.OnClickListener {
    /**
     * One animator serves the whole listener. If several views share the listener, a click on one
     * stops the fade on another at its current colour.
     */
    public ValueAnimator fadeAnimator;
    public final View.OnClickListener delegate;
    public final int fadeFromColor;
    public final int fadeDurationMs;

    public ColorFadeClickListener(Context context, View.OnClickListener delegate) {
        int highlightedColor = androidx.core.content.ContextCompat.getColor(context, R.color.salesforce_brand_secondary);
        // Start the fade from the brand colour at about 25% opacity
        fadeFromColor = Color.argb(63, Color.red(highlightedColor), Color.green(highlightedColor), Color.blue(highlightedColor));
        fadeDurationMs = 300;
        this.delegate = delegate;
    }

    @Override
    public final void onClick(View view) {
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }

        fadeAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), fadeFromColor, Color.TRANSPARENT);
        fadeAnimator.setDuration(fadeDurationMs);
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int color = (Integer) animator.getAnimatedValue();
                view.setBackgroundColor(color);
            }
        });
        fadeAnimator.start();

        if (delegate != null) {
            // The delegate runs at once, not after the fade. With a null delegate only the flash
            // happens.
            delegate.onClick(view);
        }
    }
}
