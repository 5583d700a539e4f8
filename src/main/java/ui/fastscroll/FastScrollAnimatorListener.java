/*
 * Resets the fast scroller's q flag to false when an animation ends or is cancelled; Android calls
 * end after cancel as well, so a cancel clears it twice.
 */
package ui.fastscroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.simplecityapps.recyclerview_fastscroll.views.FastScroller;

public class FastScrollAnimatorListener extends AnimatorListenerAdapter {

	public FastScrollAnimatorListener(FastScroller mScroller) {
		this.mScroller = mScroller;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		super.onAnimationCancel(animation);
		mScroller.q = false;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		mScroller.q = false;
	}

	public final FastScroller mScroller;
}
