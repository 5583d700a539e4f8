/*
 * Holds the presenter and the activity tracker, both required by Builder.build. It also holds one
 * MinimizedView, whose root is the view that gets attached and later detached.
 */
package minimizer;

import android.view.ViewGroup;

import java.util.Objects;

/**
 * Shows a minimized view over the activity in front; its presenter fills it.
 */
public class MinimizeController {

    public final MinimizedPresenter presenter;
    public final ActivityTracker activityTracker;
    public final MinimizedView minimizedView = new MinimizedView();

    public MinimizeController(Builder builder) {
        this.presenter = builder.presenter;
        this.activityTracker = builder.activityTracker;
    }

    /** The view shown while minimized. */
    public static class MinimizedView {
        public ViewGroup root;

        /**
         * Detaches root only when its parent is a ViewGroup, then drops the reference. A second
         * call, or a call before root is set, does nothing.
         */
        public void destroy() {
            if (root != null && root.getParent() instanceof ViewGroup) {
                ((ViewGroup) root.getParent()).removeView(root);
            }
            root = null;
        }
    }

    public static class Builder {
        public MinimizedPresenter presenter;
        public ActivityTracker activityTracker;

        public MinimizeController build() {
            // Throws NullPointerException if either field was left unset; the constructor itself
            // checks nothing.
            Objects.requireNonNull(presenter);
            Objects.requireNonNull(activityTracker);
            return new MinimizeController(this);
        }
    }
}
