/*
 * Runs one of three onboarding tasks for a ProfileOnboardingFragment, chosen by action. Action 0
 * builds the checklist for the fragment's onboarding category and counts the completed steps. If
 * all are done, it posts action 1 to the UI thread to change the title and action 2 to the
 * confetti container to play the animation, updates the stored display flags and posts an event.
 * It then hands the list and count to DispatchTask on the UI thread and logs an analytics event.
 * Each view change from action 0 goes through a post, while actions 1 and 2 change views directly.
 */
package app.callbacks3;

import android.content.SharedPreferences;

import com.soltator.CoreApplication;
import com.soltator.fragments.ProfileFragment;
import com.soltator.fragments.ProfileOnboardingFragment;

import app.feed.OnboardingAdapter;
import app.dispatch3.DispatchTask;
import app.models.EmptyHolderEight;
import app.support2.ConfettiBuilder;
import app.support2.ProfileOnboarding;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import soltator.web.app.R;

import io.AnalyticsTracker;

public final class ProfileOnboardingFragmentRunnable implements Runnable {
    /**
     * 0 builds and evaluates the checklist, 1 sets the completed title, and any other value plays
     * the confetti.
     */
    public final int action;
    public final ProfileOnboardingFragment fragment;

    public ProfileOnboardingFragmentRunnable(ProfileOnboardingFragment profileOnboardingFragment, int i) {
        this.action = i;
        this.fragment = profileOnboardingFragment;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                ProfileOnboardingFragment profileOnboardingFragment = this.fragment;
                int index = ProfileOnboardingFragment.defaultIndex;
                Objects.requireNonNull(profileOnboardingFragment);
                ProfileOnboarding.OnboardingStep onboardingStep = ProfileOnboarding.OnboardingStep.SCAN_LIST;
                ProfileOnboarding.OnboardingCategory onboardingCategory2 = ProfileOnboarding.OnboardingCategory.BASIC;
                // The capacity matches the items added below: five steps for BASIC and four for
                // any other category, including a null type.
                ArrayList arrayList = new ArrayList(onboardingCategory2.equals(profileOnboardingFragment.onboardingType) ? 5 : 4);
                // equals is called on the BASIC constant, so a null onboardingType takes the
                // four-step branch instead of throwing.
                if (onboardingCategory2.equals(profileOnboardingFragment.onboardingType)) {
                    ProfileOnboarding.OnboardingStep onboardingStep2 = ProfileOnboarding.OnboardingStep.CREATE_PROFILE;
                    // Each item holds the step's text resource, its title and whether it is
                    // completed; that completed state is read back as selected when counting.
                    arrayList.add(new OnboardingAdapter.OnboardingItem(R.string.profile_onboarding_create_profile, ProfileOnboarding.getStepTitle(onboardingStep2), ProfileOnboarding.isStepCompleted(onboardingStep2)));
                    ProfileOnboarding.OnboardingStep onboardingStep3 = ProfileOnboarding.OnboardingStep.SCAN_LABEL;
                    arrayList.add(new OnboardingAdapter.OnboardingItem(R.string.profile_onboarding_scan_label, ProfileOnboarding.getStepTitle(onboardingStep3), ProfileOnboarding.isStepCompleted(onboardingStep3)));
                    arrayList.add(new OnboardingAdapter.OnboardingItem(R.string.profile_onboarding_search_wine, ProfileOnboarding.getStepTitle(ProfileOnboarding.OnboardingStep.SEARCH_WINE), ProfileOnboarding.isStepCompleted(ProfileOnboarding.OnboardingStep.SEARCH_WINE)));
                    ProfileOnboarding.OnboardingStep onboardingStep5 = ProfileOnboarding.OnboardingStep.RATE_WINE;
                    arrayList.add(new OnboardingAdapter.OnboardingItem(R.string.profile_onboarding_rate_wine, ProfileOnboarding.getStepTitle(onboardingStep5), ProfileOnboarding.isStepCompleted(onboardingStep5)));
                    ProfileOnboarding.OnboardingStep onboardingStep6 = ProfileOnboarding.OnboardingStep.SET_PREF;
                    arrayList.add(new OnboardingAdapter.OnboardingItem(R.string.profile_onboarding_set_pref, ProfileOnboarding.getStepTitle(onboardingStep6), ProfileOnboarding.isStepCompleted(onboardingStep6)));
                } else {
                    // Steps for every category other than BASIC: scanning a list, comparing wines,
                    // following a user and wishlisting a wine.
                    arrayList.add(new OnboardingAdapter.OnboardingItem(R.string.profile_onboarding_scan_list, ProfileOnboarding.getStepTitle(onboardingStep), ProfileOnboarding.isStepCompleted(onboardingStep)));
                    ProfileOnboarding.OnboardingStep onboardingStep8 = ProfileOnboarding.OnboardingStep.COMPARE_WINES;
                    arrayList.add(new OnboardingAdapter.OnboardingItem(R.string.profile_onboarding_compare_wines, ProfileOnboarding.getStepTitle(onboardingStep8), ProfileOnboarding.isStepCompleted(onboardingStep8)));
                    ProfileOnboarding.OnboardingStep onboardingStep9 = ProfileOnboarding.OnboardingStep.FOLLOW_USER;
                    arrayList.add(new OnboardingAdapter.OnboardingItem(R.string.profile_onboarding_follow_user, ProfileOnboarding.getStepTitle(onboardingStep9), ProfileOnboarding.isStepCompleted(onboardingStep9)));
                    ProfileOnboarding.OnboardingStep onboardingStep10 = ProfileOnboarding.OnboardingStep.WISHLIST_WINE;
                    arrayList.add(new OnboardingAdapter.OnboardingItem(R.string.profile_onboarding_wishlist_wine, ProfileOnboarding.getStepTitle(onboardingStep10), ProfileOnboarding.isStepCompleted(onboardingStep10)));
                }
                int completedCount = 0;
                // Counts completed steps, e.g. three done out of the five BASIC steps gives
                // completedCount 3, and the celebration below is skipped.
                for (Object item : arrayList) {
                    if (((OnboardingAdapter.OnboardingItem) item).selected) {
                        completedCount++;
                    }
                }
                // All steps done: show the completed state and celebrate
                if (completedCount == arrayList.size()) {
                    // The title change is posted only while the activity exists and is not
                    // finishing.
                    if (!(profileOnboardingFragment.getActivity() == null || profileOnboardingFragment.getActivity().isFinishing())) {
                        profileOnboardingFragment.getActivity().runOnUiThread(new ProfileOnboardingFragmentRunnable(profileOnboardingFragment, 1));
                    }
                    // Finishing BASIC turns off the progress display and turns on the level-up
                    // flag; finishing any other category turns the level-up flag off.
                    if (onboardingCategory2.equals(profileOnboardingFragment.onboardingType)) {
                        SharedPreferences.Editor edit = CoreApplication.instance.getPreferences().edit();
                        boolean onboardingShown = ProfileFragment.sOnboardingShown;
                        edit.putBoolean("display onboarding progress", false).apply();
                        CoreApplication.instance.getPreferences().edit().putBoolean("display onboarding level up", true).apply();
                    } else {
                        SharedPreferences.Editor edit2 = CoreApplication.instance.getPreferences().edit();
                        boolean onboardingShown = ProfileFragment.sOnboardingShown;
                        edit2.putBoolean("display onboarding level up", false).apply();
                    }
                    // Posted to the container's own queue, so the confetti starts only after that
                    // view has handled its pending work.
                    profileOnboardingFragment.confettiContainer.post(new ProfileOnboardingFragmentRunnable(profileOnboardingFragment, 2));
                    // Lets EventBus subscribers of EmptyHolderEight react to the finished
                    // checklist.
                    EventBus.getDefault().post(new EmptyHolderEight());
                }
                if (!(profileOnboardingFragment.getActivity() == null || profileOnboardingFragment.getActivity().isFinishing())) {
                    // Runs whether or not every step is done, so the list and count reach the UI
                    // each time while the activity is alive.
                    profileOnboardingFragment.getActivity().runOnUiThread(new DispatchTask(profileOnboardingFragment, arrayList, completedCount));
                }
                // The type is logged as the category label plus " expanded", or as an empty string
                // when no category is set.
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.PROFILE_ONBOARDING_SHOW, "Type", profileOnboardingFragment.onboardingType != null ? profileOnboardingFragment.onboardingType.label + " expanded" : "", "Completed items", completedCount);
                return;
            case 1:
                // Reached through runOnUiThread from action 0, so the view is changed on the UI
                // thread.
                this.fragment.titleText.setText(R.string.profile_onboarding_action_complete);
                return;
            default:
                ProfileOnboardingFragment profileOnboardingFragment2 = this.fragment;
                int defaultIndex = ProfileOnboardingFragment.defaultIndex;
                Objects.requireNonNull(profileOnboardingFragment2);
                // Reached through a post on confettiContainer from action 0, so the container is
                // attached when the animation is attached to it.
                new ConfettiBuilder().attach(profileOnboardingFragment2.getActivity(), profileOnboardingFragment2.confettiContainer, true).animate();
                return;
        }
    }
}
