/*
 * Tracks the profile onboarding checklist, with steps grouped into a basic category and a level-up
 * category. Each step's completion is either read from a saved preference flag or worked out from
 * local database rows, the current user and other preference flags. Once a step is found done, the
 * flag is written so the step stays counted even if the underlying data later disappears.
 * countCompletedSteps asks isStepCompleted about every step of a category, so counting can run
 * database queries and preference writes on the calling thread.
 */
package app.support2;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserRelationshipDao;
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao;

import app.core.UserVintageQueries;
import app.database.DaoOpenHelper;
import location.LocationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for mapping the profile onboarding steps & checking their progress.
 */
public class ProfileOnboarding {
    public enum OnboardingCategory {
        BASIC("Progress bar"), LEVEL_UP("Level up");

        public final String label;

        OnboardingCategory(String displayName) {
            this.label = displayName;
        }
    }

    /**
     * Declaration order sets the order of steps within a category; BASIC has five steps and
     * LEVEL_UP has four.
     */
    public enum OnboardingStep {
        CREATE_PROFILE(OnboardingCategory.BASIC),
        SCAN_LABEL(OnboardingCategory.BASIC),
        SEARCH_WINE(OnboardingCategory.BASIC),
        RATE_WINE(OnboardingCategory.BASIC),
        SET_PREF(OnboardingCategory.BASIC),

        SCAN_LIST(OnboardingCategory.LEVEL_UP),
        COMPARE_WINES(OnboardingCategory.LEVEL_UP),
        FOLLOW_USER(OnboardingCategory.LEVEL_UP),
        WISHLIST_WINE(OnboardingCategory.LEVEL_UP);

        public final OnboardingCategory category;

        OnboardingStep(OnboardingCategory category) {
            this.category = category;
        }

        /**
         * Returns a raw List of the steps whose category matches, in declaration order, such as
         * the four LEVEL_UP steps. A null or unmatched category gives an empty list.
         */
        public static List getStepsForCategory(OnboardingCategory category) {
            List<OnboardingStep> steps = new ArrayList<>();

            for (OnboardingStep step : OnboardingStep.values()) {
                if (step.category.equals(category)) {
                    steps.add(step);
                }
            }

            return steps;
        }
    }

    public static boolean initialized;

    /**
     * Every step except WISHLIST_WINE has its own case; the default branch returns the wishlist
     * title, so any newly added step would get that title too.
     */
    public static String getStepTitle(OnboardingStep step) {
        switch (step) {
            case CREATE_PROFILE:
                return "Create profile";
            case SCAN_LABEL:
                return "Scan label";
            case SEARCH_WINE:
                return "Search wine";
            case RATE_WINE:
                return "Rate wine";
            case SET_PREF:
                return "Set preferences";
            case SCAN_LIST:
                return "Scan list";
            case COMPARE_WINES:
                return "Compare wines";
            case FOLLOW_USER:
                return "Follow user";
            default:
                return "Wishlist wine";
        }
    }

    /**
     * Counts how many steps have been completed out of a category
     * If we have permanently saved the completion of a step (has been completed at least once),
     * then we always count it
     *
     * @param category to check progress out of
     * @return int value of completed steps
     */
    public static int countCompletedSteps(OnboardingCategory category) {
        int completedSteps = 0;

        // For example, with only CREATE_PROFILE and RATE_WINE done, BASIC yields 2 of its 5 steps.
        List<OnboardingStep> steps = OnboardingStep.getStepsForCategory(category);

        for (OnboardingStep step : steps) {
            if (isStepCompleted(step)) {
                completedSteps++;
            }
        }

        return completedSteps;
    }

    public static boolean isStepCompleted(OnboardingStep step) {
        // The saved flag key is "profile onboarding " plus the enum name, so renaming a constant
        // loses its saved completion.
        boolean isStepCompleted = CoreApplication.instance.getPreferences().getBoolean("profile onboarding " + step.toString(), false);

        if (isStepCompleted) {
            return true;
        }

        switch (step) {
            case CREATE_PROFILE:
                isStepCompleted = LocationUtils.isProfileCreated();
                break;
            case SCAN_LABEL:
                isStepCompleted = !UserVintageQueries.getRecentUserVintages().isEmpty();
                break;
            case SEARCH_WINE:
                // A row in either search table counts as a search.
                isStepCompleted = DaoOpenHelper.getWineExplorerSearchDao().count() != 0 || DaoOpenHelper.getWineSearchHistoryDao().count() != 0;
                break;
            case RATE_WINE:
                isStepCompleted = UserVintageQueries.countUserReviews() != 0;
                break;
            case SET_PREF: {
                org.greenrobot.greendao.query.QueryBuilder preferenceQuery = DaoOpenHelper.getUserWinePreferenceDao().queryBuilder();
                // Only preferences of the current user whose type is DECLARED count.
                org.greenrobot.greendao.query.WhereCondition userCondition = UserWinePreferenceDao.Properties.UserId.eq(com.soltator.CoreApplication.getUserId());
                org.greenrobot.greendao.query.WhereCondition[] declaredConditions = {UserWinePreferenceDao.Properties.TypeOf.eq(TypeOf.DECLARED)};
                preferenceQuery.where(userCondition, declaredConditions);
                isStepCompleted = preferenceQuery.count() != 0;
                break;
            }
            case FOLLOW_USER:
                // The current user's following count is tried first. Without a user, without
                // statistics or without a positive count, local relationship rows marked as
                // followed by the current user decide.
                if (LocationUtils.getCurrentUser() != null &&
                        LocationUtils.getCurrentUser().getUserStatistics() != null &&
                        LocationUtils.getCurrentUser().getUserStatistics().getFollowings_count() > 0) {
                    isStepCompleted = true;
                } else {
                    org.greenrobot.greendao.query.QueryBuilder relationshipQuery = DaoOpenHelper.getUserRelationshipDao().queryBuilder();
                    org.greenrobot.greendao.query.WhereCondition followedCondition = UserRelationshipDao.Properties.Is_followed_by_me.eq(Boolean.TRUE);
                    org.greenrobot.greendao.query.WhereCondition[] noMoreConditions = new org.greenrobot.greendao.query.WhereCondition[0];
                    relationshipQuery.where(followedCondition, noMoreConditions);
                    isStepCompleted = relationshipQuery.count() > 0;
                }
                break;
            case WISHLIST_WINE:
                isStepCompleted = UserVintageQueries.countWishlistedVintages() > 0;
                break;
            case SCAN_LIST:
                // These two steps only read flags that are set elsewhere.
                isStepCompleted = CoreApplication.instance.getPreferences().getBoolean("WINE_LIST_SCANNER_USED", false);
                break;
            case COMPARE_WINES:
                isStepCompleted = CoreApplication.instance.getPreferences().getBoolean("COMPARE_MODE_USED", false);
                break;
        }

        // Persisting here makes completion sticky: later calls return true from the flag before
        // any query runs.
        if (isStepCompleted) {
            CoreApplication.instance.getPreferences().edit()
                    .putBoolean("profile onboarding " +
                                    step.toString(), true)
                    .apply();
        }

        return isStepCompleted;
    }
}
