/*
 * Supplies three shared runnables keyed by mode: mode 0 does nothing, mode 1 refreshes the
 * recommendation store, and any other mode creates an unregistered user account on the backend.
 * The registration path runs blocking Retrofit calls in sequence, each step only when the previous
 * one succeeded. It then stores the new user in preferences, the session and analytics. Failures
 * of sign-up or login post a ValueWrapper on the EventBus.
 */
package app.tasks2;

import app.analytics2.AnalyticsTracker;
import retrofit2.Response;
import com.google.gson.JsonObject;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.elbevik.fragments.OnboardingMessagesFragment;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.settings.SettingsBaseFragment;
import com.soltator.workers.DownloadUserWineDataWorker;
import io.AnalyticsAction;
import app.nortador.MarketSettingsHelper;
import app.nortador.RecommendationStore;
import app.models.NameHolder;
import app.models.ValueWrapper;
import org.greenrobot.eventbus.EventBus;
import app.support2.AppConstants;
import app.support2.ProfileOnboarding;
import com.soltator.jobqueue.SyncChangedVintagesJob;

import java.io.IOException;
import java.text.DateFormat;
import java.util.HashMap;
import java.util.List;

/**
 * Background runnables selected by {@code mode}.
 */
public final class StartupTask implements Runnable {
    /**
     * Constants for the three behaviours; a mode value above 2 also reaches register.
     */
    public static final StartupTask ALARM_TASK = new StartupTask(0);
    public static final StartupTask ONBOARDING_TASK = new StartupTask(1);
    public static final StartupTask REGISTRATION_TASK = new StartupTask(2);

    public final int mode;

    public StartupTask(int mode) {
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                // Nothing is done.
                break;
            }
            case 1: {
                int onboardingState = OnboardingMessagesFragment.defaultValue;
                RecommendationStore.getInstance().refresh(false);
                break;
            }
            default:
                register();
        }
    }

    private void register() {
        try {
            // Synchronous Retrofit call that blocks until the response arrives, so run() needs a
            // background thread.
            Response<UserBackend> signUpResponse = SoltatorSession.getInstance()
                    .getRestInterface().createUnregisteredUser(new HashMap<>())
                    .execute();
            // An unsuccessful sign-up posts the raw response wrapped in a ValueWrapper.
            if (!signUpResponse.isSuccessful()) {
                EventBus.getDefault().post(new ValueWrapper(signUpResponse));
            } else {
                UserBackend signupModel = signUpResponse.body();
                // Logs in with the email returned at sign-up; a failed login still posts the
                // sign-up response, not the login response.
                if (!SoltatorSession.loginWithPassword(signupModel.email, "").isSuccessful()) {
                    EventBus.getDefault().post(new ValueWrapper(signUpResponse));
                } else {
                    // Sets the new account's visibility to none on the server before any local
                    // state is written; if this update fails, nothing is stored locally and no
                    // event is posted.
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("visibility", "none");
                    Response<UserBackend> updateResponse = SoltatorSession.getInstance()
                            .getRestInterface().updateUserSettings(signupModel.getId(), jsonObject)
                            .execute();
                    if (updateResponse.isSuccessful()) {
                        UserBackend userBackend = updateResponse.body();
                        AppConstants.updateUser(userBackend);
                        SoltatorSession.saveUserProfile(userBackend);
                        Response userRolesResponse = SoltatorSession.getInstance().getRestInterface().
                                getUserRoles(CoreApplication.getApiKey()).execute();

                        // A failed role lookup is tolerated, and the rest of the setup continues
                        // without saved roles.
                        if (userRolesResponse.isSuccessful()) {
                            SettingsBaseFragment.saveUserRoles((List) userRolesResponse.body());
                        }

                        long userId = userBackend.getId();
                        userBackend.setVisibility(UserVisibility.none);
                        // Each preference is written with its own edit and apply; the per-user key
                        // appends the id, e.g. user 42 gets new_user_my_wines42.
                        CoreApplication.instance.getPreferences().edit().putLong("userId", userId).apply();
                        CoreApplication.instance.getPreferences().edit().putBoolean("profile_modified", false).apply();
                        CoreApplication.instance.getPreferences().edit().putBoolean("fresh_installation", true).apply();
                        CoreApplication.instance.getPreferences().edit().putBoolean("new_user_my_wines" + userId, true).apply();
                        CoreApplication.instance.getPreferences().edit().putBoolean("IS_NEWS_BADGE_TO_BE_SHOWED_FOR_NEW_USER", true).apply();
                        MarketSettingsHelper.refreshMarketSettings();
                        DownloadUserWineDataWorker.enqueueDownload();
                        CoreApplication.jobManager.addJobInBackground(new SyncChangedVintagesJob());
                        RecommendationStore.getInstance().clear();
                        long trackedUserId = userBackend.getId();
                        DateFormat dateFormat = AnalyticsTracker.timeFormat;
                        MixpanelAPI mixpanel = AnalyticsTracker.mixpanel;
                        // Aliases the analytics id only when the Mixpanel instance exists and the
                        // id is positive, so zero or negative ids are skipped.
                        if (mixpanel != null && trackedUserId > 0L) {
                            mixpanel.alias(Long.toString(trackedUserId), null);
                        }
                        AnalyticsTracker.identifyUser(userBackend.getId());
                        AnalyticsTracker.logLogin(AnalyticsTracker.SignInMethod.UNREGISTERED);
                        EventBus.getDefault().post(new NameHolder(null));
                        MyApplication.session.updateUserSession();
                        CoreApplication.instance.trackAction(AnalyticsAction.REGISTRATION);
                        // Set last, so it becomes true only after every earlier step ran without
                        // throwing.
                        ProfileOnboarding.initialized = true;
                    }
                }
            }
        } catch (IOException e) {
            // An IOException from any blocking call posts a ValueWrapper holding null; steps
            // already done before the failure are not undone.
            EventBus.getDefault().post(new ValueWrapper(null));
        }
    }
}
