package app.ui.span;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * {@link Animator.AnimatorListener} that restores
 * specified {@link View}'s alpha to 1f and hides it when animation ends.
 */
public final class HideViewOnAnimationEndListener extends AnimatorListenerAdapter {
  public final View view;

  public HideViewOnAnimationEndListener(final View view) {
    this.view = view;
  }

  @Override
  public void onAnimationEnd(final Animator animation) {
    // Alpha is restored after hiding so the view shows fully opaque the next time it is made
    // visible, not at the faded value.
    view.setVisibility(View.INVISIBLE);
    view.setAlpha(1f);
  }
}
