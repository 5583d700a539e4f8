/*
 * Wraps one of seven small jobs in a Runnable, so a caller can post or schedule it and run it
 * later on whatever thread runs it. The constructor overload that is used fixes the mode, the
 * target object the job acts on, and one int argument. run() casts the target back to the type
 * that overload took and performs the matching step. The steps are logging an onboarding card,
 * showing an address-lookup error, animating profile completion, paging through preferences or
 * previews, unlocking a quiz, or saving downloaded user vintages. Only the constructors set the
 * mode, so the casts in run() always match the stored target.
 */
package app.listeners;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.animation.DecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.snackbar.Snackbar;
import com.soltator.CoreApplication;
import com.soltator.activities.ProfileOnboardingActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.fragments.ProfileFragment;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.elbevik.activities.IxdaTixPreviewBaseActivity;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.wine_adventure.activities.QuizActivity;
import com.soltator.workers.DownloadUserWineDataWorker;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.callbacks.UserPreferencePageTask;
import app.callbacks3.ProfileBiasUpdater;
import app.checkout.handlers.AddressFinderCallback;
import app.checkout.handlers.AnalyticsTask;
import app.database.DaoOpenHelper;
import app.models.CompareEvent;
import app.support2.ExploreResultMapper;
import app.support2.ProfileOnboarding;
import app.support2.SessionUtils;
import checkout3.LocationFinder;
import io.AnalyticsTracker;
import org.greenrobot.eventbus.EventBus;
import soltator.web.app.R;

/**
 * Runs one of several deferred tasks; the constructor used picks the task.
 */
public final class DeferredAction implements Runnable {
    /**
     * The mode is 0 to 6, and each constructor sets its own value; 6 is handled by the default
     * branch.
     */
    public final int mode;
    /**
     * Held as Object and cast back in run() according to the mode.
     */
    public final Object target;
    /**
     * Its meaning depends on the mode: a step index, a string resource id, a percentage, a page or
     * preview index, a quiz position, or a status value in mode 6.
     */
    public final int value;

    @Override
    public final void run() {
        int i = this.mode;
        // The wrap-around result for modes 3 and 4 when the index passes the end.
        int i2 = 0;
        switch (i) {
            case 0:
                ProfileOnboardingActivity profileOnboardingActivity = (ProfileOnboardingActivity) this.target;
                int i3 = this.value;
                // value indexes the steps list for the activity's category, so an out-of-range
                // index throws from get().
                ProfileOnboarding.OnboardingStep step = (ProfileOnboarding.OnboardingStep) ProfileOnboarding.OnboardingStep.getStepsForCategory(profileOnboardingActivity.category).get(i3);
                AnalyticsTracker instance = AnalyticsTracker.getInstance();
                AnalyticsTracker.AnalyticsEvent analyticsEvent2 = AnalyticsTracker.AnalyticsEvent.PROFILE_ONBOARDING_SHOW;
                String str = "";
                // When there is no category, the Type value falls back to an empty string;
                // otherwise it is the category label followed by " expanded".
                String str2 = profileOnboardingActivity.category != null ? profileOnboardingActivity.category.label + " expanded" : str;
                String stepTitle = ProfileOnboarding.getStepTitle(step);
                // The event properties are passed as alternating key and value entries: Type, Card
                // and Status.
                Object[] objArr = new Object[6];
                objArr[0] = "Type";
                objArr[1] = str2;
                objArr[2] = "Card";
                objArr[3] = stepTitle;
                objArr[4] = "Status";
                objArr[5] = ProfileOnboarding.isStepCompleted(step) ? "Completed" : "Uncompleted";
                instance.track(analyticsEvent2, objArr);
                return;
            case 1:
                LocationFinder locationFinder = (LocationFinder) this.target;
                // value is the string resource id shown in the snackbar.
                int i4 = this.value;
                // The host must be an AddressFinderCallback, because the cast would otherwise
                // throw. The long snackbar is anchored to the activity's content root and its text
                // is coloured red.
                Snackbar snackbar = Snackbar.make(((AddressFinderCallback) locationFinder.host).activity.findViewById(android.R.id.content), i4, Snackbar.LENGTH_LONG);
                snackbar.setTextColor(Color.RED);
                snackbar.show();
                ((AddressFinderCallback) locationFinder.host).stopLoading();
                return;
            case 2:
                ProfileFragment profileFragment = (ProfileFragment) this.target;
                int i5 = this.value;
                // value is a percentage, formatted into profile_onboarding_percent_complete.
                profileFragment.onboardingPercent.setText(profileFragment.getString(R.string.profile_onboarding_percent_complete, Integer.valueOf(i5)));
                // The bar is animated only when its layout params are ConstraintLayout params,
                // since ProfileBiasUpdater presumably adjusts a constraint bias; otherwise only
                // the text changes.
                if (profileFragment.onboardingPercentBar.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                    // With a single value the animator treats the percentage as its end value, and
                    // ProfileBiasUpdater receives each frame over one second with deceleration.
                    ValueAnimator ofFloat = ValueAnimator.ofFloat((float) i5);
                    ofFloat.setDuration(1000L);
                    ofFloat.setInterpolator(new DecelerateInterpolator());
                    ofFloat.addUpdateListener(new ProfileBiasUpdater(profileFragment, ofFloat));
                    ofFloat.start();
                }
                return;
            case 3:
                UserPreferencePageTask userPreferencePageTask = (UserPreferencePageTask) this.target;
                int i7 = this.value;
                UserPreferenceActivity userPreferenceActivity = userPreferencePageTask.activity;
                ViewPager2 viewPager2 = (ViewPager2) userPreferenceActivity.pagerHolder.pager;
                // Moves to the next page and wraps to the first after the last one: with 3 pages,
                // value 2 gives 3, which is not below 3, so the pager goes to page 0, while value
                // 0 goes to page 1.
                int i8 = i7 + 1;
                if (i8 < userPreferenceActivity.pagerAdapter.getItemCount()) {
                    i2 = i8;
                }
                viewPager2.setCurrentItem(i2, true);
                return;
            case 4:
                IxdaTixPreviewBaseActivity ixdaTixPreviewBaseActivity = (IxdaTixPreviewBaseActivity) this.target;
                int i9 = this.value;
                List<IxdaTixPreviewBaseActivity.PreviewItem> list = IxdaTixPreviewBaseActivity.previewItems;
                Objects.requireNonNull(ixdaTixPreviewBaseActivity);
                // Advances to the next preview and wraps to 0 after the last: with 4 items, value
                // 3 fails 3 < 3 and so shows preview 0.
                if (i9 < IxdaTixPreviewBaseActivity.previewItems.size() - 1) {
                    i2 = i9 + 1;
                }
                ixdaTixPreviewBaseActivity.showPreview(i2);
                return;
            case 5:
                QuizActivity quizActivity = (QuizActivity) this.target;
                int i10 = this.value;
                // Scrolls to the given question position, then rebinds every row before
                // answerLocked is cleared, so answers are accepted again only after the list is
                // refreshed.
                quizActivity.questionList.scrollToPosition(i10);
                quizActivity.questionList.getAdapter().notifyDataSetChanged();
                quizActivity.answerLocked = false;
                return;
            default:
                // Mode 6: the target is a list of UserVintageBackend objects downloaded for the
                // current user.
                List list2 = (List) this.target;
                int i11 = this.value;
                ExecutorService executorService = DownloadUserWineDataWorker.executor;
                // All saves share one database transaction, and markTransactionSuccessful is
                // reached only if every save returns normally. The finally block always ends the
                // transaction, so an exception leaves the batch uncommitted.
                DaoOpenHelper.beginTransactionChecked();
                try {
                    System.currentTimeMillis();
                    Iterator it = list2.iterator();
                    while (it.hasNext()) {
                        SessionUtils.saveUserVintage((UserVintageBackend) it.next(), CoreApplication.getUserId(), true, false);
                    }
                    System.currentTimeMillis();
                    DaoOpenHelper.markTransactionSuccessful();
                } finally {
                    DaoOpenHelper.endTransaction();
                }
                // Collects the non-null vintage ids from the same list and passes them to
                // ExploreResultMapper; an empty list yields an empty id list.
                ArrayList arrayList = new ArrayList(list2.size());
                Iterator it2 = list2.iterator();
                while (it2.hasNext()) {
                    UserVintage userVintage = (UserVintageBackend) it2.next();
                    if (userVintage.getVintage_id() != null) {
                        arrayList.add(userVintage.getVintage_id());
                    }
                }
                ExploreResultMapper.map(arrayList);
                // When value is 100, the analytics task, the CompareEvent and the preference reset
                // are all skipped. For any other value, an AnalyticsTask for the current user is
                // queued on DownloadUserWineDataWorker's executor, CompareEvent is posted on the
                // default EventBus, and downloading_user_wine_data is set to false.
                if (i11 != 100) {
                    long l = CoreApplication.getUserId();
                    executorService.execute(new AnalyticsTask(l, 1));
                    EventBus.getDefault().post(new CompareEvent());
                    CoreApplication.instance.getPreferences().edit().putBoolean("downloading_user_wine_data", false).apply();
                    return;
                }
                return;
        }
    }

    /**
     * value is the index of the onboarding step within the activity category's step list.
     */
    public DeferredAction(ProfileOnboardingActivity profileOnboardingActivity, int i) {
        this.mode = 0;
        this.target = profileOnboardingActivity;
        this.value = i;
    }

    /**
     * value is a string resource id for the snackbar message.
     */
    public DeferredAction(LocationFinder locationFinder, int i) {
        this.mode = 1;
        this.target = locationFinder;
        this.value = i;
    }

    /**
     * value is the completion percentage to display.
     */
    public DeferredAction(ProfileFragment profileFragment, int i) {
        this.mode = 2;
        this.target = profileFragment;
        this.value = i;
    }

    /**
     * value is the current page, from which the next page is computed.
     */
    public DeferredAction(UserPreferencePageTask userPreferencePageTask, int i) {
        this.mode = 3;
        this.target = userPreferencePageTask;
        this.value = i;
    }

    /**
     * value is the current preview index, from which the next preview is computed.
     */
    public DeferredAction(IxdaTixPreviewBaseActivity ixdaTixPreviewBaseActivity, int i) {
        this.mode = 4;
        this.target = ixdaTixPreviewBaseActivity;
        this.value = i;
    }

    /**
     * value is the adapter position to scroll the question list to.
     */
    public DeferredAction(QuizActivity quizActivity, int i) {
        this.mode = 5;
        this.target = quizActivity;
        this.value = i;
    }

    /**
     * The list must hold UserVintageBackend items, since mode 6 casts each element.
     */
    public DeferredAction(List list, int i) {
        this.mode = 6;
        this.target = list;
        this.value = i;
    }
}
