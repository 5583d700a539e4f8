/*
 * Animator update listener that moves the onboarding percent bar by writing the animator's value,
 * read as a percentage, into the bar's horizontal bias in its ConstraintLayout.
 */
package app.callbacks3;

import android.animation.ValueAnimator;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltator.fragments.ProfileFragment;

public final class ProfileBiasUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final ProfileFragment fragment;
    public final ValueAnimator animator;

    public ProfileBiasUpdater(ProfileFragment fragment, ValueAnimator animator) {
        this.fragment = fragment;
        this.animator = animator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.fragment.onboardingPercentBar.getLayoutParams();
        // Reads the stored animator, not the animation argument, and needs it to produce Float
        // values. A value of 40 becomes a bias of 0.4.
        float value = ((Float) this.animator.getAnimatedValue()) / 100f;
        layoutParams.horizontalBias = value;
        // Changing the params field alone does not lay the bar out again, so a layout pass is
        // requested.
        this.fragment.onboardingPercentBar.requestLayout();
    }
}
