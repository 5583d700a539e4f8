package listeners;

import android.view.View;

import com.soltator.elbevik.fragments.OnboardingMessageFragment;

/** The buttons of an onboarding page: kind 0 goes on to the next page, kind 1 skips the rest. */
public final class OnboardingButtonListener implements View.OnClickListener {
    public final OnboardingMessageFragment fragment;
    public final int kind;

    public OnboardingButtonListener(OnboardingMessageFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (fragment.navigator == null) {
            return;
        }
        if (kind == 0) {
            fragment.navigator.next();
        } else {
            fragment.navigator.skip();
        }
    }
}
