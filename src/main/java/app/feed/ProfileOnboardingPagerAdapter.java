/*
 * Supplies the pages of a profile onboarding pager for one onboarding category. getCount fixes how
 * many pages there are, and getOnboardingStep maps a page position to a step for that category.
 * getItem then builds a ProfileOnboardingPagerFragment for the step with its illustration, title,
 * description, button text and background curve. Illustrations come from com.soltator.views.R,
 * while the strings and curves come from soltator.web.app.R.
 */
package app.feed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.soltator.fragments.ProfileOnboardingPagerFragment;
import com.soltator.views.R;

import app.support2.ProfileOnboarding.OnboardingCategory;
import app.support2.ProfileOnboarding.OnboardingStep;

public class ProfileOnboardingPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    public final OnboardingCategory profileType;

    public ProfileOnboardingPagerAdapter(FragmentManager fm, OnboardingCategory profileType) {
        // The behavior value 1 is FragmentStatePagerAdapter's
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the page on screen is resumed and
        // neighbouring pages stay merely started.
        super(fm, 1);
        this.profileType = profileType;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager calls getItem only for positions below getCount, so BASIC sees positions 0 to
        // 4 and LEVEL_UP sees 0 to 3.
        OnboardingStep step = this.getOnboardingStep(this.profileType, position);

        // Each case passes its own step back into newInstance together with five resource ids. The
        // curve drawables repeat across steps; for example, SEARCH_WINE and COMPARE_WINES both use
        // curve 3.
        switch (step) {
            case SCAN_LABEL: {
                return ProfileOnboardingPagerFragment.newInstance(OnboardingStep.SCAN_LABEL,
                        R.drawable.profile_onboarding_scan,
                        soltator.web.app.R.string.profile_onboarding_scan_label,
                        soltator.web.app.R.string.profile_onboarding_scan_label_description,
                        soltator.web.app.R.string.profile_onboarding_scan_label_button,
                        soltator.web.app.R.drawable.profile_onboarding_curve_2);
            }
            case SEARCH_WINE: {
                return ProfileOnboardingPagerFragment.newInstance(OnboardingStep.SEARCH_WINE,
                        R.drawable.profile_onboarding_search,
                        soltator.web.app.R.string.profile_onboarding_search_wine,
                        soltator.web.app.R.string.profile_onboarding_search_wine_description,
                        soltator.web.app.R.string.profile_onboarding_search_wine_button,
                        soltator.web.app.R.drawable.profile_onboarding_curve_3);
            }
            case RATE_WINE: {
                return ProfileOnboardingPagerFragment.newInstance(OnboardingStep.RATE_WINE,
                        R.drawable.profile_onboarding_rate,
                        soltator.web.app.R.string.profile_onboarding_rate_wine,
                        soltator.web.app.R.string.profile_onboarding_rate_wine_description,
                        soltator.web.app.R.string.profile_onboarding_rate_wine_button,
                        soltator.web.app.R.drawable.profile_onboarding_curve_4);
            }
            case SET_PREF: {
                return ProfileOnboardingPagerFragment.newInstance(OnboardingStep.SET_PREF,
                        R.drawable.profile_onboarding_prefs,
                        soltator.web.app.R.string.profile_onboarding_set_pref,
                        soltator.web.app.R.string.profile_onboarding_set_pref_description,
                        soltator.web.app.R.string.profile_onboarding_set_pref_button,
                        soltator.web.app.R.drawable.profile_onboarding_curve_5);
            }
            case COMPARE_WINES: {
                return ProfileOnboardingPagerFragment.newInstance(OnboardingStep.COMPARE_WINES,
                        R.drawable.profile_onboarding_compare,
                        soltator.web.app.R.string.profile_onboarding_compare_wines,
                        soltator.web.app.R.string.profile_onboarding_compare_wines_description,
                        soltator.web.app.R.string.profile_onboarding_compare_wines_button,
                        soltator.web.app.R.drawable.profile_onboarding_curve_3);
            }
            case FOLLOW_USER: {
                return ProfileOnboardingPagerFragment.newInstance(OnboardingStep.FOLLOW_USER,
                        R.drawable.profile_onboarding_follow,
                        soltator.web.app.R.string.profile_onboarding_follow_user,
                        soltator.web.app.R.string.profile_onboarding_follow_user_description,
                        soltator.web.app.R.string.profile_onboarding_follow_user_button,
                        soltator.web.app.R.drawable.profile_onboarding_curve_4);
            }
            case WISHLIST_WINE: {
                return ProfileOnboardingPagerFragment.newInstance(OnboardingStep.WISHLIST_WINE,
                        R.drawable.profile_onboarding_wishlist,
                        soltator.web.app.R.string.profile_onboarding_wishlist_wine,
                        soltator.web.app.R.string.profile_onboarding_wishlist_wine_description,
                        soltator.web.app.R.string.profile_onboarding_wishlist_wine_button,
                        soltator.web.app.R.drawable.profile_onboarding_curve_5);
            }
            case SCAN_LIST: {
                return ProfileOnboardingPagerFragment.newInstance(OnboardingStep.SCAN_LIST,
                        R.drawable.profile_onboarding_winelist,
                        soltator.web.app.R.string.profile_onboarding_scan_list,
                        soltator.web.app.R.string.profile_onboarding_scan_list_description,
                        soltator.web.app.R.string.profile_onboarding_scan_list_button,
                        soltator.web.app.R.drawable.profile_onboarding_curve_2);
            }
            // CREATE_PROFILE lands here, as does any step without its own case, so page 0 of the
            // BASIC category is the create-profile page.
            default: {
                return ProfileOnboardingPagerFragment.newInstance(OnboardingStep.CREATE_PROFILE,
                        R.drawable.profile_onboarding_profile,
                        soltator.web.app.R.string.profile_onboarding_create_profile,
                        soltator.web.app.R.string.profile_onboarding_create_profile_description,
                        soltator.web.app.R.string.profile_onboarding_create_profile_button,
                        soltator.web.app.R.drawable.profile_onboarding_curve_1);
            }
        }
    }

    /**
     * Maps a page position to a step. For BASIC, 0 gives CREATE_PROFILE, 1 to 4 give SCAN_LABEL,
     * SEARCH_WINE, RATE_WINE and SET_PREF, and anything else stays CREATE_PROFILE. For LEVEL_UP, 1
     * to 3 give COMPARE_WINES, FOLLOW_USER and WISHLIST_WINE, and every other position, including
     * 0, gives SCAN_LIST. Any other category, or null, gives CREATE_PROFILE at every position.
     */
    public OnboardingStep getOnboardingStep(OnboardingCategory category, int position) {
        // This default is used whenever no case below matches.
        OnboardingStep step = OnboardingStep.CREATE_PROFILE;
        if (OnboardingCategory.BASIC.equals(category)) {
            switch (position) {
                case 1:
                    step = OnboardingStep.SCAN_LABEL;
                    break;
                case 2:
                    step = OnboardingStep.SEARCH_WINE;
                    break;
                case 3:
                    step = OnboardingStep.RATE_WINE;
                    break;
                case 4:
                    step = OnboardingStep.SET_PREF;
                    break;
            }
        } else if (OnboardingCategory.LEVEL_UP.equals(category)) {
            switch (position) {
                case 1:
                    step = OnboardingStep.COMPARE_WINES;
                    break;
                case 2:
                    step = OnboardingStep.FOLLOW_USER;
                    break;
                case 3:
                    step = OnboardingStep.WISHLIST_WINE;
                    break;
                // Because getCount returns 4 for LEVEL_UP, positions 0 to 3 are shown: page 0 is
                // SCAN_LIST through this default, and pages 1 to 3 follow the cases above.
                default:
                    step = OnboardingStep.SCAN_LIST;
                    break;
            }
        }
        return step;
    }

    @Override
    public int getCount() {
        // A null category yields an empty pager.
        if (this.profileType == null) {
            return 0;
        }
        // BASIC has five pages, positions 0 to 4. Every other non-null category has four,
        // positions 0 to 3, which for LEVEL_UP covers its three numbered cases plus the SCAN_LIST
        // default.
        return OnboardingCategory.BASIC.equals(this.profileType) ? 5 : 4;
    }

}
