/*
 * Drops a burst of 40 small coloured squares across a container and removes each square once it
 * has fallen. Call attach first: it stores the container and direction, then adds the pieces just
 * outside the top or bottom edge. Then call animate: it spreads the pieces across the container's
 * width and moves each one past the opposite edge with random spin, delay and speed. The pieces
 * list is the state these two calls share.
 */
package app.support2;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Confetti burst: small coloured pieces added to a container and dropped across it, then removed.
 */
public class ConfettiBuilder {
    /**
     * Colours are handed out by index, so piece i gets COLORS[i % 5]; for example, piece 7 is
     * GREEN.
     */
    private static final int[] COLORS = {Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE, Color.MAGENTA};
    private static final int PIECES = 40;

    private final Random random = new Random();
    private final List<View> pieces = new ArrayList<>();
    /**
     * Set by attach, even when it is null. If it is null, animate does nothing.
     */
    private ViewGroup container;
    private boolean fromTop = true;

    public ConfettiBuilder attach(Activity activity, ViewGroup container, boolean fromTop) {
        this.container = container;
        this.fromTop = fromTop;
        // The fields are assigned before this check, so animate later sees the null container and
        // returns.
        if (activity == null || container == null) {
            return this;
        }
        // 8 dp in pixels. At density 2.0 this gives 16-pixel squares.
        int size = (int) (8 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < PIECES; i++) {
            View piece = new View(activity);
            piece.setBackgroundColor(COLORS[i % COLORS.length]);
            container.addView(piece, new FrameLayout.LayoutParams(size, size));
            // Starts just off one edge: above the top when fromTop is set, otherwise at the
            // bottom. getHeight is 0 if the container has not been laid out yet.
            piece.setY(fromTop ? -size : container.getHeight());
            pieces.add(piece);
        }
        return this;
    }

    public void animate() {
        if (container == null) {
            return;
        }
        // The floor of 1 keeps Random.nextInt's bound positive. A container that has not been
        // measured reports 0, and nextInt(0) would throw.
        final int width = Math.max(container.getWidth(), 1);
        final int height = Math.max(container.getHeight(), 1);
        for (final View piece : pieces) {
            piece.setX(random.nextInt(width));
            // From the top, a piece falls to the container's height; from the bottom, it rises to
            // minus its own size. Spin is 360–719°, delay is 0–499 ms and duration is 1500–2499
            // ms.
            piece.animate()
                    .translationY(fromTop ? height : -piece.getLayoutParams().height)
                    .rotation(360 + random.nextInt(360))
                    .setStartDelay(random.nextInt(500))
                    .setDuration(1500 + random.nextInt(1000))
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            // Each piece takes itself out of the container when its own animation
                            // ends.
                            container.removeView(piece);
                        }
                    })
                    .start();
        }
    }
}
