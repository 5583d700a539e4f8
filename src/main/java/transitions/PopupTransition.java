package transitions;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;

/** A popup's views grow in from nothing while fading in, and shrink away while fading out. */
public class PopupTransition extends android.transition.Visibility {
    public PopupTransition() {
    }

    /** mode: MODE_IN or MODE_OUT (Visibility's), the views this transition handles. */
    public PopupTransition(int mode) {
        setMode(mode);
    }

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        return scale(view, 0f, 1f);
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        return scale(view, 1f, 0f);
    }

    private static Animator scale(View view, float from, float to) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, from, to),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, from, to),
                ObjectAnimator.ofFloat(view, View.ALPHA, from, to));
        return set;
    }
}
