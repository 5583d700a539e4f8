/*
 * Animates bubbles that rise from the bottom edge at random sizes, speeds and opacities, drawn on
 * the base class's render thread over a background colour. A scheme supplies the bubble colour
 * from a colour resource. The background comes either from the scheme's own resource or from a
 * colour passed in, and a null scheme falls back to RUBY. Bubbles that pass the top are dropped,
 * and the list is topped back up to six at the start of the next frame.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** Slowly rising translucent bubbles over a band's background, in one of the colour schemes. */
public class BubblesTextureView extends BaseTextureView {

    /**
     * Each constant pairs a background colour resource with the colour resource its bubbles are
     * drawn in.
     */
    public enum Scheme {
        RUBY(R.color.ruby_bold_247, R.color.ruby_light),
        CASH(R.color.cash_bold_247, R.color.cash_light),
        GOLDEN(R.color.golden_bold_247, R.color.golden_light),
        BARREL(R.color.barrel_bold_247, R.color.barrel_light),
        CASETTA(R.color.casetta_bold_247, R.color.casetta_light),
        GRAPEVINE(R.color.grapevine_bold_247, R.color.grapevine_light);

        public final int backgroundColorRes;
        public final int bubbleColorRes;

        Scheme(int backgroundColorRes, int bubbleColorRes) {
            this.backgroundColorRes = backgroundColorRes;
            this.bubbleColorRes = bubbleColorRes;
        }
    }

    private static final int BUBBLES = 6;
    /**
     * One value is picked at random for each bubble. Scaled by 255 and truncated, these give
     * alphas of 51, 76 or 102.
     */
    private static final float[] ALPHAS = {0.2F, 0.3F, 0.4F};

    /**
     * Each entry holds x, y, radius, speed and alpha. The list is only touched inside the
     * synchronized draw method.
     */
    private final List<float[]> bubbles = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private Scheme scheme = Scheme.RUBY;
    private int bubbleColor;

    public BubblesTextureView(Context context) {
        this(context, null);
    }

    public BubblesTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubblesTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFrameRate(30);
        // Applying RUBY here gives bubbleColor and the background a value before the first frame.
        setScheme(Scheme.RUBY);
    }

    public void setScheme(Scheme scheme) {
        this.scheme = scheme != null ? scheme : Scheme.RUBY;
        // This one-argument form takes the background from the scheme's resource; the two-argument
        // form takes it from the caller.
        applyScheme(this.scheme, ContextCompat.getColor(getContext(), this.scheme.backgroundColorRes));
    }

    /** The scheme's bubbles over the given background colour. */
    public void setScheme(Scheme scheme, int backgroundColor) {
        applyScheme(scheme, backgroundColor);
    }

    // Not overridable: ParticlesTextureView gives setScheme(Scheme, int) another meaning (a shade index).
    private void applyScheme(Scheme scheme, int backgroundColor) {
        this.scheme = scheme != null ? scheme : Scheme.RUBY;
        this.bubbleColor = ContextCompat.getColor(getContext(), this.scheme.bubbleColorRes);
        // This goes through the base class override, which only stores the colour for the render
        // thread to paint.
        setBackgroundColor(backgroundColor);
    }

    public Scheme getScheme() {
        return scheme;
    }

    @Override
    public synchronized void onRenderThreadDraw(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        canvas.drawColor(backgroundColor, android.graphics.PorterDuff.Mode.SRC);
        // A new bubble's radius runs from a sixth to half of the height. On a 240 px view that is
        // 40 to 120 px.
        while (bubbles.size() < BUBBLES) {
            // x, y, radius, speed, alpha
            float radius = height / 6F + random.nextFloat() * height / 3F;
            // The centre starts between the bottom edge and two radii below it, so each bubble
            // rises into view. Speed runs from 0.5 to 1.5 px per frame.
            bubbles.add(new float[]{random.nextFloat() * width, height + radius * random.nextFloat() * 2,
                    radius, 0.5F + random.nextFloat(), ALPHAS[random.nextInt(ALPHAS.length)]});
        }
        paint.setColor(bubbleColor);
        // Iterating backwards lets bubbles be removed by index without skipping the element that
        // follows.
        for (int i = bubbles.size() - 1; i >= 0; i--) {
            float[] b = bubbles.get(i);
            // At 30 frames a second, a speed of 0.5 to 1.5 px per frame gives a rise of 15 to 45
            // px a second.
            b[1] -= b[3];
            // A bubble is dropped once its lowest point, y plus radius, is above the top of the
            // view.
            if (b[1] + b[2] < 0) {
                bubbles.remove(i);
                continue;
            }
            // setAlpha after setColor replaces the colour's own alpha with the bubble's. For
            // example, 0.3 gives 76.
            paint.setAlpha((int) (b[4] * 255));
            canvas.drawCircle(b[0], b[1], b[2], paint);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // While not visible, the render thread keeps running but slows to one frame a second.
        setFrameRate(visibility == VISIBLE ? 30 : 1);
    }
}
