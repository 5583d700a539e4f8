/*
 * Runs one onboarding action on the profile fragment, chosen by action. Values 0 to 3 refresh
 * progress and log that the progress bar was shown, refresh the header list, refresh progress
 * only, or log an expand of the current onboarding category. Every other value logs a collapse.
 */
package app.callbacks3;

import com.soltator.fragments.ProfileFragment;

import app.support2.ProfileOnboarding;
import io.AnalyticsTracker;

public final class ProfileOnboardingRunnable implements Runnable {
    public final int action;
    public final ProfileFragment fragment;

    public ProfileOnboardingRunnable(ProfileFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        AnalyticsTracker.AnalyticsEvent event = AnalyticsTracker.AnalyticsEvent.PROFILE_ONBOARDING_ACTION;
        switch (this.action) {
            case 0: {
                ProfileFragment fragment = this.fragment;
                fragment.updateOnboardingProgress();
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                AnalyticsTracker.AnalyticsEvent shownEvent = AnalyticsTracker.AnalyticsEvent.PROFILE_ONBOARDING_SHOW;
                String keyType = "Type";
                ProfileOnboarding.OnboardingCategory basic = ProfileOnboarding.OnboardingCategory.BASIC;
                // The shown event always counts completed steps of the BASIC category, whatever
                // the fragment's current onboarding type is.
                tracker.track(shownEvent, keyType, "Progress bar", "Completed items", ProfileOnboarding.countCompletedSteps(basic));
                return;
            }
            case 1: {
                ProfileFragment fragment = this.fragment;
                fragment.headerAdapter.notifyDataSetChanged();
                return;
            }
            // Same progress refresh as action 0, but with no analytics event.
            case 2: {
                ProfileFragment fragment = this.fragment;
                fragment.updateOnboardingProgress();
                return;
            }
            case 3: {
                ProfileFragment fragment = this.fragment;
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                ProfileOnboarding.OnboardingCategory type = fragment.onboardingType;
                // With no onboarding type, an empty "Type" is logged, and countCompletedSteps
                // still receives the null type.
                String typeValue = type != null ? type.label : "";
                tracker.track(event, "Type", typeValue, "Completed items", ProfileOnboarding.countCompletedSteps(type), "Action", "Expand");
                return;
            }
            default: {
                ProfileFragment fragment = this.fragment;
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                String keyType = "Type";
                ProfileOnboarding.OnboardingCategory type = fragment.onboardingType;
                // The collapse event appends " expanded" to the label; for example, a label
                // "Taste" is logged as "Taste expanded". A null type gives an empty string.
                String typeValue = type != null ? type.label + " expanded" : "";
                String keyCompleted = "Completed items";
                tracker.track(event, keyType, typeValue, keyCompleted, ProfileOnboarding.countCompletedSteps(fragment.onboardingType), "Action", "Collapse");
            }
        }
    }
}
