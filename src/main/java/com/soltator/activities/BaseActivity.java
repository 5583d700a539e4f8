/*
 * Records a launch analytics event once per process and tracks app-link opens whose host contains
 * a fixed substring. Every data URI, from onCreate and onNewIntent, is passed to the attribution
 * SDK. It stores the locale code at creation and recreates the activity in onResume when the code
 * has changed. blurBackground stores the root view it blurs, and onResume clears that blur.
 */
package com.soltator.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.soltator.CoreApplication;

import app.listeners.InjectableActivity;
import app.listeners.ListFactory;
import app.listeners.QueryParamCollector;
import app.listeners.ReviewHost;

import app.analytics2.AnalyticsTracker;
import app.callbacks3.ParamConsumer;
import support.BlurHelper;
import support.LaunchAnalytics;

import locale.LocaleProvider;
import blur.BlurUtils;
import attribution.AttributionInstance;
import attribution.AttributionPreferences;
import attribution.AttributionSdk;
import crash.CrashReporter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class BaseActivity extends InjectableActivity implements ReviewHost {
    /**
     * Static, so it is shared by every instance; the first onCreate in the process turns it false.
     */
    public static final AtomicBoolean firstCreateFlag = new AtomicBoolean(true);
    public BlurHelper blurManager;
    public ViewGroup blurredContainer;
    /**
     * Locale code captured in onCreate and compared with the current one in onResume.
     */
    public String cachedLocale;
    public SharedPreferences preferences;
    /** Set by the injector (DaggerAppComponent.injectBaseActivity); the screens read it as preferences. */
    public SharedPreferences sharedPreferences;

    @Override
    public void onBlurRequested() {
        // The blur is applied after a 50 ms delay.
        blurBackground(50);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.preferences = this.sharedPreferences;
        Intent intent = getIntent();
        // Launch event is tracked once per process
        if (firstCreateFlag.getAndSet(false)) {
            ArrayList arrayList = new ArrayList();
            // A user id above 0 counts as an app launch, otherwise as an authorization launch; the
            // event's updated occurrence count is sent with it.
            AnalyticsTracker.AnalyticsEvent analyticsEvent = CoreApplication.getUserId() > 0 ? AnalyticsTracker.AnalyticsEvent.APP_LAUNCH : AnalyticsTracker.AnalyticsEvent.AUTHORIZATION_LAUNCH;
            arrayList.add("Event occurences");
            arrayList.add(Integer.valueOf(AnalyticsTracker.incrementEventOccurrences(analyticsEvent)));
            boolean launchAnalyticsEnabled = LaunchAnalytics.enabled;
            if (!(intent == null || intent.getData() == null)) {
                try {
                    Set<String> queryParameterNames = intent.getData().getQueryParameterNames();
                    if (queryParameterNames != null) {
                        // Each query parameter name of the launch URI goes to ParamConsumer. Any
                        // exception here is logged, so the launch event is still tracked.
                        queryParameterNames.forEach(new ParamConsumer(intent));
                    }
                } catch (Exception e2) {
                    Log.e("u3", "Exception", e2);
                }
            }
            AnalyticsTracker.getInstance().track(analyticsEvent, (Serializable[]) arrayList.toArray(new Serializable[0]));
        }
        // Only VIEW intents are tracked as app links. The URL is cut at its first '?', so only the
        // part before the query is sent, followed by the parameters QueryParamCollector adds.
        if (intent != null && intent.getAction() != null && intent.getAction().equals("android.intent.action.VIEW")) {
            Uri data = intent.getData();
            if (!(data == null || data.getHost() == null || !data.getHost().contains("cellarapp"))) {
                ArrayList singletonList = ListFactory.singletonList("URL");
                singletonList.add(data.toString().split("\\?")[0]);
                data.getQueryParameterNames().forEach(new QueryParamCollector(singletonList, data));
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.APP_LINK_HANDLE, (Serializable[]) singletonList.toArray(new Serializable[0]));
            }
        }
        this.cachedLocale = LocaleProvider.getInstance().getLocaleCode();
        try {
            // Uses the activity's manifest label as its title when one is declared; a failed
            // lookup leaves the title unchanged.
            int labelRes = getPackageManager().getActivityInfo(getComponentName(), 128).labelRes;
            if (labelRes != 0) {
                setTitle(labelRes);
            }
        } catch (PackageManager.NameNotFoundException unused) {
        }
        // Deep links go to attribution on every creation, not only the first one in the process.
        handleDeepLink(getIntent());
        this.blurManager = new BlurHelper(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleDeepLink(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        ViewGroup viewGroup = this.blurredContainer;
        if (viewGroup != null) {
            BlurUtils.clearBlur(viewGroup);
        }
        String str = this.cachedLocale;
        // Recreating the activity rebuilds it in the new locale; a null cached code never triggers
        // this.
        if (str != null && !str.equals(LocaleProvider.getInstance().getLocaleCode())) {
            recreate();
        }
    }

    public final void handleDeepLink(Intent intent) {
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                Context applicationContext = getApplicationContext();
                AttributionInstance attributionInstance = AttributionSdk.getDefaultInstance();
                long currentTimeMillis = System.currentTimeMillis();
                // Until the attribution SDK is started, the deep link is stored for later
                if (!attributionInstance.isStarted()) {
                    AttributionPreferences attributionPreferences = new AttributionPreferences(applicationContext);
                    synchronized (attributionPreferences) {
                        attributionPreferences.saveString("deeplink_url", data.toString());
                        attributionPreferences.saveLong("deeplink_click_time", currentTimeMillis);
                    }
                    return;
                }
                // Once the SDK has started, the URI and its click time are passed straight to its
                // activity handler.
                attributionInstance.activityHandler.readOpenUrl(data, currentTimeMillis);
            }
        }
    }

    /**
     * Stores the root view and applies the blur after delayMillis, posted on that view.
     * blurManager is created at the end of onCreate, so this must not run before then.
     */
    public void blurBackground(int delayMillis) {
        CrashReporter.getInstance().log("blurBackground: " + delayMillis);
        this.blurredContainer = (ViewGroup) findViewById(android.R.id.content).getRootView();
        this.blurredContainer.postDelayed(new Runnable() {
            @Override
            public final void run() {
                BaseActivity.this.blurManager.applyBlur();
            }
        }, (long) delayMillis);
    }
}
