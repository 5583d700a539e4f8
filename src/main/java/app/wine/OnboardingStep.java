/*
 * Six onboarding pages, each holding lists of picture and message resource ids plus one button
 * label, so a page with several variants and a page with one are read the same way. The order of
 * declaration is the order of the pages, so ordinal gives the pager position.
 */
package app.wine;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import soltator.web.app.R;

/**
 * The pages of the onboarding pager, in order: each with its picture and message (FOUR has one
 * per score band: high, middle, low) and the label of its button.
 */
public enum OnboardingStep {
    ONE(R.drawable.profile_onboarding_scan, R.string.onboarding_step_one, R.string.onboarding_next),
    TWO(R.drawable.profile_onboarding_rate, R.string.onboarding_step_two, R.string.onboarding_next),
    THREE(R.drawable.profile_onboarding_prefs, R.string.onboarding_step_three, R.string.onboarding_next),
    FOUR(Arrays.asList(R.drawable.profile_onboarding_wishlist, R.drawable.profile_onboarding_search,
            R.drawable.profile_onboarding_winelist),
            Arrays.asList(R.string.onboarding_step_four_high, R.string.onboarding_step_four_middle,
                    R.string.onboarding_step_four_low), R.string.onboarding_next),
    FIVE(R.drawable.profile_onboarding_follow, R.string.onboarding_step_five, R.string.onboarding_next),
    SIX(R.drawable.profile_onboarding_profile, R.string.onboarding_step_six, R.string.onboarding_done);

    /**
     * Index 0 is the only entry for every page but FOUR.
     */
    public final List<Integer> drawableIds;
    public final List<Integer> messageIds;
    public final int buttonLabel;

    /**
     * Wraps the single picture and message in one-entry lists, so ONE.drawableIds.size() is 1
     * while each of FOUR's lists holds three; the one-entry lists can't be changed.
     */
    OnboardingStep(int drawableId, int messageId, int buttonLabel) {
        this(Collections.singletonList(drawableId), Collections.singletonList(messageId), buttonLabel);
    }

    OnboardingStep(List<Integer> drawableIds, List<Integer> messageIds, int buttonLabel) {
        this.drawableIds = drawableIds;
        this.messageIds = messageIds;
        this.buttonLabel = buttonLabel;
    }
}
