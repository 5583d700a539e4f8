/*
 * ViewPager2 adapter that builds onboarding message pages from the OnboardingStep constants. The
 * mode fixed at construction sets the page count and which constant the first page uses, and the
 * public score picks the variant shown for step FOUR. Page count and page building both check mode
 * with IntEnums.equal, so they stay in step.
 */
package app.onboarding;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.wine.OnboardingStep;

import com.soltator.elbevik.fragments.OnboardingMessageFragment;

public class OnboardingPagerAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {
    /**
     * Null until a caller sets it; read only when the FOUR page is created.
     */
    public Integer score;
    public final int mode;

    public OnboardingPagerAdapter(Fragment fragment, int mode) {
        super(fragment.getChildFragmentManager(), fragment.getLifecycle());
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        if (!androidx.compose.runtime.IntEnums.equal(1, mode)) {
            // Mode 3 gives 5 pages, mode 1 a single page, and any other mode 6.
            return androidx.compose.runtime.IntEnums.equal(3, mode) ? 5 : 6;
        }
        return 1;
    }

    @Override
    public Fragment createFragment(int position) {
        if (androidx.compose.runtime.IntEnums.equal(1, mode)) {
            // The single page shows the last step constant, is marked as the last page, and uses
            // version 0.
            return OnboardingMessageFragment.newInstance(OnboardingStep.values()[OnboardingStep.values().length - 1], true, 0);
        } else {
            // Mode 3 skips the first constant: position 0 maps to values()[1], position 4 to
            // values()[5].
            int modPos = androidx.compose.runtime.IntEnums.equal(3, mode) ? 1 : 0;
            OnboardingStep s = OnboardingStep.values()[position + modPos];

            // True only for the final position, for example position 4 in mode 3 or position 5 in
            // other modes.
            boolean isLastPage = (position == getItemCount() - 1);

            int version = 0;

            // Version for FOUR: score above 100 gives 0, 11 to 100 gives 1, and 10 or below or
            // null gives 2; for example, a score of 50 gives 1. Other steps keep version 0.
            if (OnboardingStep.FOUR.equals(s)) {
                if (OnboardingStep.FOUR.equals(s)) {
                    if (score != null) {
                        if (score > 100) {
                            version = 0;
                        } else if (score <= 10) {
                            version = 2;
                        } else {
                            version = 1;
                        }
                    } else {
                        version = 2;
                    }
                } else {
                    version = 0;
                }

                return OnboardingMessageFragment.newInstance(s, isLastPage, version);
            }

            return OnboardingMessageFragment.newInstance(s, isLastPage, version);
        }
    }
}
