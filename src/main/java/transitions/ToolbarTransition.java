/*
 * Fades one given toolbar view from transparent to opaque when a scene transition runs. The start
 * and end captures store fixed alpha values instead of reading the views, and createAnimator
 * always animates the stored toolbar.
 */
package transitions;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;

/**
 * Enter transition of a screen's app bar: the toolbar fades in while the rest of the screen
 * slides up.
 */
public class ToolbarTransition extends Transition {

    public final View toolbar;

    public ToolbarTransition(View toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        transitionValues.values.put("toolbar:alpha", 0f);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        transitionValues.values.put("toolbar:alpha", 1f);
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        // No animator is made without end values, that is when the view is absent from the end
        // scene, or without a toolbar.
        if (toolbar == null || endValues == null) {
            return null;
        }
        return ObjectAnimator.ofFloat(toolbar, View.ALPHA, 0f, 1f);
    }
}
