/*
 * Packs one of thirty deferred actions into a Runnable: each constructor fixes a numeric kind and
 * stores a target object and an argument, and run() switches on that kind, casts both back to the
 * types that constructor accepted and performs the action. Instances share no state with each
 * other; each action works only on the target and argument it was given, which may be views,
 * preferences, listeners or network calls. Some branches block on network I/O while others change
 * views, so the thread a caller runs an instance on matters. Views must be changed on the main
 * thread, and the network cases block whichever thread runs them.
 */
package app.dispatch;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.core.widget.NestedScrollView;
import androidx.profileinstaller.ProfileInstallerInitializer;

import app.dispatch3.ContextTask;
import app.listeners.ProfileImageLoader;
import app.listeners.UnmatchedPreviewImageCallback;
import app.support2.CameraImageHelper;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseWineListActivity;
import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.activities.CapturePostPhotoActivity;
import com.soltator.activities.FindFriendsActivity;
import com.soltator.activities.MoodImageDetailsActivity;
import com.soltator.activities.PostUserStoryActivity;
import com.soltator.activities.SearchWineActivity;
import com.soltator.activities.SelectShippingDestinationActivity;
import com.soltator.activities.SendgridActivity;
import com.soltator.activities.SplashActivity;
import com.soltator.activities.TranslationActivity;
import com.soltator.activities.UnmatchedPreviewActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.firebase.FcmListenerService;
import com.soltator.fragments.BaseWineListFragment;
import com.soltator.jobqueue.UserRefreshJob;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.CustomHorizontalScroll;
import com.soltator.views.PicassoHelper;

import components.LazySupplierSet;
import components.OnceProvider;
import components.ProviderSentinels;

import crash.CrashReporter;

import events.EventMessage;
import events.EventSubscriber;

import inject.DeferredValue;
import inject.Supplier;

import io.AnalyticsTracker;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import me.relex.circleindicator.CircleIndicator3;

import retrofit2.Response;

import perfconfig.PreferencesCache;

import perftransport.MetricTransport;
import perftransport.PendingMetric;

import result.Result;

import strictmode.PolicyViolation;
import strictmode.StrictModeHelper;

import imaging.ImageTransformation;

import twitter.ApiCallback;

import twittermodels.ExtendedEntities;
import twittermodels.TwitterUser;

import soltator.web.app.R;

/**
 * Runnable that performs one of several deferred actions; {@code kind} selects the action,
 * {@code target} and {@code argument} carry the values it works on.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(). Only the constructors set it, to a value from 0 through 29;
     * kind 29 is handled by the default branch.
     */
    public final int kind;
    /**
     * The object the action works on, usually an activity or component; run() casts it back to the
     * type that the kind implies.
     */
    public final Object target;
    /**
     * The value fed into the action, such as a query string, Uri, list, view or violation; its
     * runtime type is fixed by the constructor that chose the kind.
     */
    public final Object argument;

    /**
     * Each constructor pairs its argument types with one branch of run(), so a constructor's kind
     * and the casts in the matching case must change together.
     */
    public DispatchRunnable(PreferencesCache preferencesCache, Context context) {
        this.kind = 8;
        this.target = preferencesCache;
        this.argument = context;
    }

    public DispatchRunnable(MetricTransport metricTransport, PendingMetric pendingMetric) {
        this.kind = 9;
        this.target = metricTransport;
        this.argument = pendingMetric;
    }

    public DispatchRunnable(OnceProvider onceProvider, Supplier supplier) {
        this.kind = 5;
        this.target = onceProvider;
        this.argument = supplier;
    }

    public DispatchRunnable(LazySupplierSet supplierSet, Supplier supplier) {
        this.kind = 6;
        this.target = supplierSet;
        this.argument = supplier;
    }

    public DispatchRunnable(Map.Entry entry, EventMessage eventMessage) {
        this.kind = 7;
        this.target = entry;
        this.argument = eventMessage;
    }

    public DispatchRunnable(ApiCallback apiCallback, ExtendedEntities extendedEntities) {
        this.kind = 10;
        this.target = apiCallback;
        this.argument = extendedEntities;
    }

    public DispatchRunnable(BaseWineListActivity baseWineListActivity, String str) {
        this.kind = 11;
        this.target = baseWineListActivity;
        this.argument = str;
    }

    public DispatchRunnable(BuyingOptionsActivity buyingOptionsActivity, Integer num) {
        this.kind = 12;
        this.target = buyingOptionsActivity;
        this.argument = num;
    }

    public DispatchRunnable(CapturePostPhotoActivity capturePostPhotoActivity, Uri uri) {
        this.kind = 13;
        this.target = capturePostPhotoActivity;
        this.argument = uri;
    }

    public DispatchRunnable(FindFriendsActivity findFriendsActivity, String str) {
        this.kind = 14;
        this.target = findFriendsActivity;
        this.argument = str;
    }

    public DispatchRunnable(MoodImageDetailsActivity moodImageDetailsActivity, MoodImageDetailsActivity.MoodImageItem moodImageItem) {
        this.kind = 15;
        this.target = moodImageDetailsActivity;
        this.argument = moodImageItem;
    }

    public DispatchRunnable(ProfileImageLoader profileImageLoader, TwitterUser twitterUser) {
        this.kind = 16;
        this.target = profileImageLoader;
        this.argument = twitterUser;
    }

    public DispatchRunnable(PostUserStoryActivity postUserStoryActivity, NestedScrollView nestedScrollView) {
        this.kind = 17;
        this.target = postUserStoryActivity;
        this.argument = nestedScrollView;
    }

    public DispatchRunnable(PostUserStoryActivity noteActivity, BottomSheetBehavior bottomSheetBehavior) {
        this.kind = 18;
        this.target = noteActivity;
        this.argument = bottomSheetBehavior;
    }

    /**
     * Overloads are chosen from the static types of both arguments. Several share a first
     * parameter type (SearchWineActivity, SplashActivity, PostUserStoryActivity, String), so a
     * null literal as the second argument needs a cast to pick the intended kind.
     */
    public DispatchRunnable(SearchWineActivity searchWineActivity, View view) {
        this.kind = 19;
        this.target = searchWineActivity;
        this.argument = view;
    }

    public DispatchRunnable(SearchWineActivity searchWineActivity, String str) {
        this.kind = 20;
        this.target = searchWineActivity;
        this.argument = str;
    }

    public DispatchRunnable(SearchWineActivity searchWineActivity, PopupWindow popupWindow) {
        this.kind = 21;
        this.target = searchWineActivity;
        this.argument = popupWindow;
    }

    /**
     * Shares String as its first parameter with the kind 2 constructor; a Map rather than a
     * PolicyViolation as the second argument selects kind 22.
     */
    public DispatchRunnable(String str, Map map) {
        this.kind = 22;
        this.target = str;
        this.argument = map;
    }

    public DispatchRunnable(SelectShippingDestinationActivity selectShippingDestinationActivity, SelectShippingDestinationActivity.StateAdapter destinationAdapter) {
        this.kind = 23;
        this.target = selectShippingDestinationActivity;
        this.argument = destinationAdapter;
    }

    public DispatchRunnable(SendgridActivity sendgridActivity, Intent intent) {
        this.kind = 24;
        this.target = sendgridActivity;
        this.argument = intent;
    }

    public DispatchRunnable(SplashActivity splashActivity, String str) {
        this.kind = 25;
        this.target = splashActivity;
        this.argument = str;
    }

    public DispatchRunnable(SplashActivity splashActivity, List list) {
        this.kind = 26;
        this.target = splashActivity;
        this.argument = list;
    }

    public DispatchRunnable(TranslationActivity translationActivity, String str) {
        this.kind = 27;
        this.target = translationActivity;
        this.argument = str;
    }

    public DispatchRunnable(UnmatchedPreviewActivity unmatchedPreviewActivity, Uri uri) {
        this.kind = 28;
        this.target = unmatchedPreviewActivity;
        this.argument = uri;
    }

    public DispatchRunnable(VintageDetailsActivity vintageDetailsActivity, List list) {
        this.kind = 29;
        this.target = vintageDetailsActivity;
        this.argument = list;
    }

    public DispatchRunnable(JobInfoSchedulerService jobInfoSchedulerService, JobParameters jobParameters) {
        this.kind = 4;
        this.target = jobInfoSchedulerService;
        this.argument = jobParameters;
    }

    public DispatchRunnable(ProfileInstallerInitializer profileInstallerInitializer, Context context) {
        this.kind = 3;
        this.target = profileInstallerInitializer;
        this.argument = context;
    }

    public DispatchRunnable(StrictModeHelper.Policy policy, PolicyViolation violation) {
        this.kind = 1;
        this.target = policy;
        this.argument = violation;
    }

    public DispatchRunnable(String str, PolicyViolation violation) {
        this.kind = 2;
        this.target = str;
        this.argument = violation;
    }

    /**
     * Kind 0 stamps a timestamp tag on the views and/or clears another tag, depending on which of
     * the transition's tag ids are not -1.
     */
    public DispatchRunnable(ViewTagTransition transition, View[] viewArr) {
        this.kind = 0;
        this.target = transition;
        this.argument = viewArr;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ViewTagTransition transition = (ViewTagTransition) this.target;
                View[] viewArr = (View[]) this.argument;
                // A setTagId of -1 means no stamping. Otherwise each view gets its own
                // System.nanoTime() reading under that id, so later views in the array get equal
                // or larger values.
                if (transition.setTagId != -1) {
                    for (View view : viewArr) {
                        view.setTag(transition.setTagId, Long.valueOf(System.nanoTime()));
                    }
                }
                // Clearing does not depend on stamping: with both ids set, the views are stamped
                // first and the other tag is then nulled; a clearTagId of -1 ends the action here.
                if (transition.clearTagId == -1) {
                    return;
                }
                for (View view2 : viewArr) {
                    view2.setTag(transition.clearTagId, null);
                }
                return;
            case 1:
                StrictModeHelper.Policy policy = (StrictModeHelper.Policy) this.target;
                PolicyViolation violation = (PolicyViolation) this.argument;
                // The violation reaches the policy's listener on whatever thread runs this
                // instance.
                policy.listener.onViolation(violation);
                return;
            case 2:
                String str = (String) this.target;
                PolicyViolation violation2 = (PolicyViolation) this.argument;
                // Logs under the FragmentStrictMode tag before throwing, so the message and stack
                // trace reach the log even though the throw ends run() with an unchecked
                // exception.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + str, violation2);
                throw violation2;
            case 3:
                ProfileInstallerInitializer profileInstallerInitializer = (ProfileInstallerInitializer) this.target;
                Context context = (Context) this.argument;
                // From API 28 (P), an asynchronous Handler is used, whose messages are not held
                // back by synchronization barriers; older versions use a plain Handler on the main
                // looper.
                Handler handler = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Handler.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // max evaluates to 1000, so nextInt(max) yields 0 to 999 and the task fires 5000
                // to 5999 ms later; for example, a draw of 250 posts it after 5250 ms.
                int max = Math.max(1000, 1);
                handler.postDelayed(new ContextTask(context, 0), new Random().nextInt(max) + 5000);
                return;
            case 4:
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.target;
                JobParameters jobParameters = (JobParameters) this.argument;
                // Reports the job as finished with needsReschedule set to false, so the scheduler
                // does not retry it.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            case 5:
                OnceProvider onceProvider = (OnceProvider) this.target;
                Supplier supplier = (Supplier) this.argument;
                // A delegate that still holds the EMPTY sentinel means no supplier has been
                // provided yet; any other value marks a second provide and is rejected with
                // IllegalStateException.
                Object current = onceProvider.delegate;
                Object empty = ProviderSentinels.EMPTY;
                if (current != empty) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                DeferredValue.Handler pendingHandler;
                // Takes the pending handler and installs the supplier under the provider's lock,
                // so code that locks the same object sees both changes together.
                synchronized (onceProvider) {
                    pendingHandler = onceProvider.pendingHandler;
                    onceProvider.pendingHandler = null;
                    onceProvider.delegate = supplier;
                }
                // Called after the lock is released, so the handler runs without holding the
                // provider's monitor.
                pendingHandler.onAvailable(supplier);
                return;
            case 6:
                LazySupplierSet supplierSet = (LazySupplierSet) this.target;
                Supplier supplier2 = (Supplier) this.argument;
                synchronized (supplierSet) {
                    // A null resolved set means resolution has not happened yet, and the supplier
                    // is queued without being read. Otherwise get() is called at once and its
                    // value is added. Both paths run under the set's lock.
                    if (supplierSet.resolved == null) {
                        supplierSet.pending.add(supplier2);
                    } else {
                        supplierSet.resolved.add(supplier2.get());
                    }
                }
                return;
            case 7:
                ((EventSubscriber) ((Map.Entry) this.target).getKey()).onEvent((EventMessage) this.argument);
                return;
            case 8:
                PreferencesCache preferencesCache = (PreferencesCache) this.target;
                Context context2 = (Context) this.argument;
                // Initializes at most once. An existing SharedPreferences or a null context leaves
                // the field unchanged, so a later call with a real context can still fill it.
                if (preferencesCache.sharedPreferences != null || context2 == null) {
                    return;
                }
                // MODE_PRIVATE limits the preferences file to this app.
                preferencesCache.sharedPreferences = context2.getSharedPreferences("FirebasePerfSharedPrefs", Context.MODE_PRIVATE);
                return;
            case 9:
                MetricTransport metricTransport = (MetricTransport) this.target;
                PendingMetric pendingMetric = (PendingMetric) this.argument;
                // Unpacks the pending metric, so the transport receives the metric together with
                // the app state recorded with it.
                metricTransport.dispatch(pendingMetric.metric, pendingMetric.appState);
                return;
            case 10:
                ((ApiCallback) this.target).success(new Result((ExtendedEntities) this.argument, null));
                return;
            case 11:
                BaseWineListActivity baseWineListActivity = (BaseWineListActivity) this.target;
                String str2 = (String) this.argument;
                // Keeps the activity, its fragment and the adapter's filter on the same query; the
                // filter runs last, after both fields are stored.
                baseWineListActivity.searchQuery = str2;
                BaseWineListFragment baseWineListFragment = baseWineListActivity.wineListFragment;
                baseWineListFragment.query = str2;
                baseWineListFragment.adapter.searchFilter.filter(str2);
                return;
            case 12:
                ((BuyingOptionsActivity) this.target).buyingOptionsList.smoothScrollToPosition((Integer) this.argument);
                return;
            case 13:
                CapturePostPhotoActivity capturePostPhotoActivity = (CapturePostPhotoActivity) this.target;
                Uri uri = (Uri) this.argument;
                try {
                    // Downloads the Uri's image into the cache on the running thread and passes
                    // the result on. An IOException is only logged, and onPictureSaved is not
                    // called.
                    capturePostPhotoActivity.onPictureSaved(CameraImageHelper.downloadImageToCache(uri));
                    return;
                } catch (IOException e) {
                    Log.e("CapturePostPhotoActivity", "IOException", e);
                    return;
                }
            case 14:
                FindFriendsActivity findFriendsActivity = (FindFriendsActivity) this.target;
                String str3 = (String) this.argument;
                // Replays the query through the same listener that handles typed search text.
                findFriendsActivity.queryTextListener.onQueryTextChange(str3);
                return;
            case 15:
                MoodImageDetailsActivity moodImageDetailsActivity = (MoodImageDetailsActivity) this.target;
                MoodImageDetailsActivity.MoodImageItem moodImageItem = (MoodImageDetailsActivity.MoodImageItem) this.argument;
                // Attaches the adapter first, because the indicator and the page position both
                // depend on the pager having it.
                moodImageDetailsActivity.viewPager.setAdapter(moodImageDetailsActivity.imagesAdapter);
                // The page indicator is shown only for two or more images; with a single image it
                // keeps whatever visibility the layout gave it.
                if (moodImageDetailsActivity.imagesAdapter.getItemCount() > 1) {
                    CircleIndicator3 circleIndicator3 = (CircleIndicator3) moodImageDetailsActivity.findViewById(R.id.indicator);
                    circleIndicator3.setViewPager(moodImageDetailsActivity.viewPager);
                    circleIndicator3.setVisibility(View.VISIBLE);
                }
                // Jumps straight to the chosen item's page with smooth scrolling off, so the pager
                // does not animate through the earlier pages.
                moodImageDetailsActivity.viewPager.setCurrentItem(moodImageDetailsActivity.imagesAdapter.positionOf(moodImageItem), false);
                return;
            case 16:
                ProfileImageLoader profileImageLoader = (ProfileImageLoader) this.target;
                TwitterUser twitterUser = (TwitterUser) this.argument;
                // TextUtils.isEmpty treats null and "" alike. In either case nothing is loaded and
                // the placeholder view stays visible.
                if (!TextUtils.isEmpty(twitterUser.profileImageUrl)) {
                    // Builds a request that fits and center-crops into the profile ImageView,
                    // shows the user placeholder while loading and applies the profile
                    // transformation. fit() needs a target view, which into() supplies.
                    RequestCreator request = Picasso.get().load(twitterUser.profileImageUrl);
                    request.fit();
                    request.centerCrop();
                    request.placeholder(PicassoHelper.getUserPlaceholderImage());
                    ImageTransformation profileImageTransformation = PicassoHelper.profileImageTransformation;
                    request.transform(profileImageTransformation);
                    request.into(profileImageLoader.activity.profileImage, null);
                    // The separate placeholder view is hidden as soon as the request is queued,
                    // not when loading finishes, because into() is given no callback.
                    profileImageLoader.activity.placeholderView.setVisibility(View.GONE);
                    return;
                }
                return;
            case 17:
                PostUserStoryActivity postUserStoryActivity = (PostUserStoryActivity) this.target;
                NestedScrollView nestedScrollView = (NestedScrollView) this.argument;
                // When the scroll view's top is less than 144 px, the toolbar background becomes
                // fully opaque and isAlphaLocked is set; at 144 or more nothing changes.
                if (nestedScrollView.getTop() < 144) {
                    postUserStoryActivity.toolbarBackground.setAlpha(1.0f);
                    postUserStoryActivity.isAlphaLocked = true;
                    return;
                }
                return;
            case 18:
                PostUserStoryActivity noteActivity = (PostUserStoryActivity) this.target;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.argument;
                // Expands the sheet only when the note field wraps past two lines; 3 is
                // BottomSheetBehavior.STATE_EXPANDED.
                if (noteActivity.reviewNoteField.getLineCount() <= 2) {
                    return;
                }
                bottomSheetBehavior.setState(3);
                return;
            case 19:
                SearchWineActivity searchWineActivity = (SearchWineActivity) this.target;
                View view3 = (View) this.argument;
                // Every earlier long-pressed row other than the new view is scrolled back to its
                // left edge (17 is View.FOCUS_LEFT) and disabled; null entries are skipped.
                for (View next : searchWineActivity.longPressedItems) {
                    if (next != null && next != view3) {
                        CustomHorizontalScroll customHorizontalScroll = (CustomHorizontalScroll) next;
                        customHorizontalScroll.fullScroll(17);
                        customHorizontalScroll.setDisableStatus(true);
                    }
                }
                // After the reset, the list holds only the new view, or nothing when the view is
                // null.
                searchWineActivity.longPressedItems.clear();
                if (view3 != null) {
                    searchWineActivity.longPressedItems.add(view3);
                    return;
                }
                return;
            case 20:
                SearchWineActivity searchWineActivity2 = (SearchWineActivity) this.target;
                String str4 = (String) this.argument;
                // Re-enables paging and tabs before forwarding the query, and hands the query only
                // to the page currently shown; without a pager adapter the query is dropped.
                searchWineActivity2.pager.setPagingEnabled(true);
                searchWineActivity2.tabs.setEnabled(true);
                if (searchWineActivity2.pagerAdapter != null) {
                    searchWineActivity2.pagerAdapter.getPage(searchWineActivity2.pager.getCurrentItem()).onQueryTextChange(str4);
                    return;
                }
                return;
            case 21:
                SearchWineActivity searchWineActivity3 = (SearchWineActivity) this.target;
                PopupWindow popupWindow = (PopupWindow) this.argument;
                // Receives the button's x and y screen coordinates from getLocationOnScreen.
                int[] iArr = new int[2];
                searchWineActivity3.basicViewButton.getLocationOnScreen(iArr);
                ImageView imageView = searchWineActivity3.basicViewButton;
                // 8388661 is Gravity.TOP | Gravity.END, so the popup is anchored at the top end.
                // Its y is the button's screen y minus its height; for example, a y of 400 and a
                // height of 96 place it at 304.
                popupWindow.showAtLocation(imageView, 8388661, 0, iArr[1] - imageView.getHeight());
                return;
            case 22:
                String str5 = (String) this.target;
                Map map = (Map) this.argument;
                // Passes the string and the map unchanged to FcmListenerService.handleMessage on
                // the running thread.
                FcmListenerService.handleMessage(str5, map);
                return;
            case 23:
                SelectShippingDestinationActivity selectShippingDestinationActivity = (SelectShippingDestinationActivity) this.target;
                SelectShippingDestinationActivity.StateAdapter destinationAdapter = (SelectShippingDestinationActivity.StateAdapter) this.argument;
                // Points the adapter at the activity's filteredEntries list itself and redraws, so
                // the adapter shows whatever that list holds.
                destinationAdapter.items = selectShippingDestinationActivity.filteredEntries;
                destinationAdapter.notifyDataSetChanged();
                return;
            case 24:
                SendgridActivity sendgridActivity = (SendgridActivity) this.target;
                Intent intent = (Intent) this.argument;
                // Declared outside the try so the finally block can disconnect it; it stays null
                // if the URL or openConnection fails.
                HttpURLConnection httpURLConnection = null;
                try {
                    // Resolve the tracking link without following it and open its target inside the app
                    String dataString = intent.getDataString();
                    httpURLConnection = (HttpURLConnection) new URL(dataString).openConnection();
                    // Redirects are turned off, so the destination comes from the response's
                    // Location header rather than the redirected page. Reading that header runs a
                    // blocking network request on the current thread.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    // The Location value is parsed as a URL first. A missing or malformed header
                    // therefore throws and lands in the catch, which only finishes the activity.
                    Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(new URL(httpURLConnection.getHeaderField("Location")).toString()));
                    // Limiting the intent to this app's package means only this app's activities
                    // can receive the link.
                    intent2.setPackage(sendgridActivity.getPackageName());
                    sendgridActivity.startActivity(intent2);
                    sendgridActivity.finish();
                    return;
                } catch (Exception unused2) {
                    sendgridActivity.finish();
                    return;
                } finally {
                    // Runs on every path, including the early returns, so an opened connection is
                    // released.
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
            case 25:
                SplashActivity splashActivity = (SplashActivity) this.target;
                String str6 = (String) this.argument;
                try {
                    CrashReporter.getInstance().log("Identify unregistered logged out user and try to auto login");
                    SoltatorGoRestInterface soltatorGoRestInterface = splashActivity.restInterface;
                    // execute() makes the token request synchronously, blocking the running thread
                    // until the response arrives.
                    Response response = soltatorGoRestInterface.requestOAuthTokenLogin("password", str6, "", "CLIENT_ID_PLACEHOLDER", "CLIENT_SECRET_PLACEHOLDER").execute();
                    if (response.isSuccessful()) {
                        // On success, the OAuth body is stored first; the user refresh, the
                        // analytics event and continueAfterLogin then follow in that order.
                        SoltatorSession.storeOAuth((OAuth) response.body());
                        new UserRefreshJob().execute(); // the user is stored before the launch goes on
                        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.START_SCREEN_LOGIN_AUTOLOGIN, "email", str6);
                        splashActivity.continueAfterLogin();
                        return;
                    }
                    // A non-2xx response and an IOException both clear the auto-login flag and
                    // fall back to the login screen; other exceptions are not caught here.
                    splashActivity.isAutoLoggingIn = false;
                    splashActivity.showLoginScreen();
                    return;
                } catch (IOException unused3) {
                    Log.e("SplashActivity", "IOException");
                    splashActivity.isAutoLoggingIn = false;
                    splashActivity.showLoginScreen();
                    return;
                }
            case 26:
                SplashActivity splashActivity2 = (SplashActivity) this.target;
                List<Intent> list2 = (List) this.argument;
                // Starts each intent in list order and then finishes the splash; an empty list
                // just finishes it.
                for (Intent intent3 : list2) {
                    splashActivity2.startActivity(intent3);
                }
                splashActivity2.finish();
                return;
            case 27:
                TranslationActivity translationActivity = (TranslationActivity) this.target;
                String str7 = (String) this.argument;
                // Hides the progress bar and shows the translated text before building the
                // "translated from" line.
                translationActivity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
                translationActivity.translatedTextView.setText(str7);
                String stringExtra = translationActivity.getIntent().getStringExtra("BUNDLE_KEY_FROM");
                // A missing or empty BUNDLE_KEY_FROM falls back to English's language code, "en".
                if (TextUtils.isEmpty(stringExtra)) {
                    stringExtra = Locale.ENGLISH.getLanguage();
                }
                // The code becomes a display name in the device's default locale, so "de" gives
                // "German" on an English device, and that name is formatted into
                // translated_from_language_by.
                translationActivity.translatedFromView.setText(String.format(translationActivity.getResources().getString(R.string.translated_from_language_by), new Locale(stringExtra).getDisplayLanguage()));
                return;
            case 28:
                UnmatchedPreviewActivity unmatchedPreviewActivity = (UnmatchedPreviewActivity) this.target;
                Uri uri2 = (Uri) this.argument;
                // Loads the Uri with the corner-radius-five transformation; the callback receives
                // both the activity and the same Uri for when loading completes.
                RequestCreator previewRequest = Picasso.get().load(uri2);
                ImageTransformation imageTransformation = PicassoHelper.transformationCornerRadiusFive;
                previewRequest.transform(imageTransformation);
                previewRequest.into(unmatchedPreviewActivity.userImageView, new UnmatchedPreviewImageCallback(unmatchedPreviewActivity, uri2));
                return;
            // Handles kind 29 and, as the default branch, any value no case above matches. The
            // adapter gets the list, refreshes and is then shown.
            default:
                VintageDetailsActivity vintageDetailsActivity = (VintageDetailsActivity) this.target;
                List list3 = (List) this.argument;
                try {
                    vintageDetailsActivity.detailsAdapter.setItems(list3);
                    vintageDetailsActivity.detailsAdapter.refresh();
                    vintageDetailsActivity.showDetails(vintageDetailsActivity.detailsAdapter);
                    return;
                } catch (Exception unused4) {
                    return;
                }
        }
    }
}
