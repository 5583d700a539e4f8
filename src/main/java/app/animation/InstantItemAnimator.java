/*
 * Skips change and move animations. Each request reports its holder finished at once and returns
 * false, which tells RecyclerView that nothing is pending, so isRunning, runPendingAnimations and
 * the end methods have no queue to handle. Add and remove animations are left to subclasses.
 */
package app.animation;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

public abstract class InstantItemAnimator extends SimpleItemAnimator {

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
        // When both holders are the same object, it is reported only once, as the new holder
        // below.
        if (oldHolder != newHolder) {
            dispatchChangeFinished(oldHolder, true);
        }
        dispatchChangeFinished(newHolder, false);
        return false;
    }

    @Override
    public boolean animateMove(final RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        dispatchMoveFinished(holder);
        return false;
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public void runPendingAnimations() {
        // Do nothing.
    }

    @Override
    public void endAnimation(final RecyclerView.ViewHolder item) {
        // Do nothing.
    }

    @Override
    public void endAnimations() {
        // Do nothing.
    }

}
