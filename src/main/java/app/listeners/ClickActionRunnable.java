/*
 * Runs one of three jobs, chosen by the mode that its constructor sets: an account recovery step
 * during the splash screen, adding every item of a mixed case to the backend cart, or scrolling a
 * settings screen to a preference. Each constructor stores its arguments in the shared untyped
 * fields, and run() casts them back according to mode. Modes 0 and 1 make blocking Retrofit
 * execute() calls, and mode 0 also sleeps, so both block the calling thread. They report back
 * through activity methods or through runnables posted to the UI.
 */
package app.listeners;

import android.content.Intent;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.activities.SignInRecoveryActivity;
import com.soltator.activities.SplashActivity;
import com.soltator.checkout.CheckoutPaymentMethod;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.elbevik.activities.MixedCaseActivity;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.settings.SettingsBaseFragment;

import java.util.concurrent.TimeUnit;

import app.callbacks.BackgroundTask;
import app.callbacks.MixedCaseRunnable;
import location.LocationUtils;
import app.support2.CartBackendCache;
import app.support2.FeatureFlag;
import app.support2.RemoteConfigManager;
import io.AnalyticsTracker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import retrofit2.Response;

public final class ClickActionRunnable implements Runnable {
    /**
     * Selects the branch in run(): 0 is splash recovery, 1 is the mixed case cart, and any other
     * value, which the settings constructor sets to 2, falls to the default branch.
     */
    public final int mode;
    /**
     * Holds the SplashActivity, MixedCaseActivity or SettingsBaseFragment, and is cast back to the
     * type that matches mode.
     */
    public final Object target;
    public final boolean flag;
    /**
     * Holds the email String (mode 0), the CheckoutPaymentMethod (mode 1) or the preference key
     * String (mode 2).
     */
    public final Object payload;

    /**
     * Settings job; flag carries the new boolean value of the preference named by key.
     */
    public ClickActionRunnable(SettingsBaseFragment fragment, String key, boolean flag) {
        mode = 2;
        target = fragment;
        payload = key;
        this.flag = flag;
    }

    /**
     * Splash job; oauthFix chooses between the token login plus merge and the sign-in recovery
     * screen.
     */
    public ClickActionRunnable(SplashActivity activity, boolean oauthFix, String email) {
        mode = 0;
        target = activity;
        flag = oauthFix;
        payload = email;
    }

    /**
     * Mixed case job; method is handed on to BackgroundTask once the cart has an order id.
     */
    public ClickActionRunnable(MixedCaseActivity activity, boolean isGooglePay, CheckoutPaymentMethod method) {
        mode = 1;
        target = activity;
        flag = isGooglePay;
        payload = method;
    }

    /**
     * Casts the shared fields back according to mode and runs that job; every branch handles its
     * own failures instead of throwing, except mode 1, which rethrows non-Exception throwables.
     */
    @Override
    public final void run() {
        switch (mode) {
            case 0:
                final SplashActivity activity = (SplashActivity) target;
                final boolean oauthFix = flag;
                final String email = (String) payload;
                AnalyticsTracker.AnalyticsEvent analyticsEvent = AnalyticsTracker.AnalyticsEvent.APP_LOGIN_FIX;

                try {

                    //Set flag false here
                    activity.preferences.edit().putBoolean("check_oauth_chaos_registered", false).apply();

                    // With oauthFix set, it logs in with a password grant for the email and then
                    // merges the user using the returned access token. Without it, the user is
                    // sent to the sign-in recovery screen instead.
                    if (oauthFix) {
                        Response response = activity.restInterface.requestOAuthTokenLogin(
                                "password",
                                email,
                                "",
                                "YOUR_CLIENT_ID",
                                "YOUR_CLIENT_SECRET").execute();
                        if (response.isSuccessful()) {
                            OAuth oAuth = (OAuth) response.body();
                            // The merge call authenticates with the access token from the login
                            // that just succeeded; a failed merge is only tracked, and startup
                            // still retries below.
                            response = activity.restInterface.mergeUser(oAuth.getAccessToken(), 0).execute();
                            if (response.isSuccessful()) {
                                //success track as such
                                AnalyticsTracker.getInstance().track(analyticsEvent,
                                        "Flow", "Unregistered",
                                        "result", "Success",
                                        "email", email,
                                        "grantType", "password");
                            } else {
                                //failure track as such
                                AnalyticsTracker.getInstance().track(analyticsEvent,
                                        "Flow", "Unregistered",
                                        "result", "Failure",
                                        "email", email,
                                        "grantType", "password");
                            }

                            // Cleared whether or not the merge succeeded, so the retried startup
                            // does not enter this recovery check again.
                            activity.checkOauthChaos = false;

                            //wait for some time
                            Thread.sleep(TimeUnit.SECONDS.toMillis(RemoteConfigManager.getInstance().getLongTweak(FeatureFlag.oauth_fix_first_update_delay)));

                            // Runs only after the remote-config delay has elapsed, because the
                            // Thread.sleep above blocks this thread first.
                            activity.retryStartup();

                        } else {
                            //we failed to login
                            activity.oauthFixPending = false;
                            // A failed token login abandons the fix and lets startup proceed as
                            // normal.
                            activity.continueStartup();
                        }
                    } else {
                        // The email is passed along as the "recovered_email" extra so the recovery
                        // screen can use it.
                        Intent goToSignInRecovery = new Intent(activity, SignInRecoveryActivity.class);
                        goToSignInRecovery.putExtra("recovered_email", email);
                        activity.startActivity(goToSignInRecovery);
                        // Finishing the splash removes it from the back stack behind the recovery
                        // screen.
                        activity.finish();
                    }
                } catch (Exception e) {
                    // Any exception is logged and passed to FirebaseCrashlytics.recordException. The pending flag is then
                    // cleared and normal startup continues.
                    Log.e("SplashActivity", "Exception: " + e);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    activity.oauthFixPending = false;
                    activity.continueStartup();
                }

                return;

            case 1:
                final MixedCaseActivity mixedCaseActivity = (MixedCaseActivity) target;
                final boolean isGooglePay = flag;
                final CheckoutPaymentMethod method2 = (CheckoutPaymentMethod) payload;

                // The nested tries give three outcomes: any Exception posts MixedCaseRunnable code
                // 5 and returns; any other Throwable, or one thrown inside the inner catch, posts
                // code 6 and is rethrown; normal completion posts code 4.
                try {
                    try {
                        // The Action label is "Google Pay pressed" when isGooglePay is set,
                        // otherwise "Add to cart" if a cart is already cached for this merchant,
                        // else "Checkout". An empty contents list makes get(0) throw, which ends
                        // in code 5.
                        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND,
                                "Band type", "Mixed case page",
                                "Action", isGooglePay ? "Google Pay pressed" : (CartBackendCache.getCart(mixedCaseActivity.mixedCase.merchantId) != null ? "Add to cart" : "Checkout"),
                                "style_id", mixedCaseActivity.mixedCase.contents.get(0).item.vintage.wine.getStyle_id(),
                                "merchant_id", mixedCaseActivity.mixedCase.merchantId,
                                "total_price", mixedCaseActivity.mixedCase.totalPrice,
                                "average_rating", mixedCaseActivity.mixedCase.averageRating,
                                "qualify_free_shipping", mixedCaseActivity.mixedCase.qualifyFreeShipping);
                        // Stays 0 unless at least one add succeeds; after the loop it holds the
                        // cart id from the last successful response.
                        long orderId = 0;
                        // Country falls back to "us"; a missing state passes null into
                        // Address.getStateCode.
                        String countryCode = CoreApplication.instance.getPreferences().getString("pref_key_country", "us");
                        String stateCode = Address.getStateCode(CoreApplication.instance.getPreferences().getString("pref_key_state", null), mixedCaseActivity.getResources());

                        // Sends one addItemToCart request per case item, one after another; a
                        // failed item is only logged and the loop goes on with the rest.
                        for (MixedContent mixedContent : mixedCaseActivity.mixedCase.contents) {
                            PostCartBody body = new PostCartBody(mixedContent.item.price.id,
                                    mixedContent.item.vintage.image.variations.large.toString(),
                                    mixedContent.item.vintage.getId(),
                                    mixedContent.quantity);
                            // The source sent is preferredSource when it is set, otherwise source.
                            final Response response = SoltatorSession.getInstance().getRestInterface().addItemToCart(body,
                                    countryCode,
                                    stateCode,
                                    LocationUtils.getZipCode(),
                                    mixedCaseActivity.preferredSource != null ? mixedCaseActivity.preferredSource : mixedCaseActivity.source).execute();
                            if (response.isSuccessful()) {
                                CartBackend cartBackend = (CartBackend) response.body();
                                // Each successful response replaces the cached cart, so later cart
                                // lookups see the items added so far.
                                CartBackendCache.putCart(cartBackend);
                                orderId = cartBackend.id;
                            } else {
                                Log.w("MixedCaseActivity", "Not added...");
                            }
                        }

                        // BackgroundTask runs only when some item reached the cart; if every add
                        // failed, only the code 4 post below follows.
                        if (orderId > 0) {
                            mixedCaseActivity.runOnUiThread(new BackgroundTask(mixedCaseActivity, orderId, method2));
                        }
                    } catch (Exception e) {
                        Log.e("MixedCaseActivity", "Exception: " + e);
                        mixedCaseActivity.progressBar.post(new MixedCaseRunnable(mixedCaseActivity, 5));
                        return;
                    }
                } catch (Throwable e) {
                    mixedCaseActivity.progressBar.post(new MixedCaseRunnable(mixedCaseActivity, 6));
                    throw e;
                }
                // Also reached when no item was added, because the failed adds do not throw.
                mixedCaseActivity.progressBar.post(new MixedCaseRunnable(mixedCaseActivity, 4));
                return;

            default:
                // Any mode other than 0 or 1 lands here and is treated as the settings job.
                final SettingsBaseFragment fragment = (SettingsBaseFragment) target;
                final String key = (String) payload;
                boolean newValue = flag;

                // For "social_networks" it scrolls only when the new value is false.
                // "notifications" and "legal" scroll whatever the value, and any other key does
                // nothing.
                if ("social_networks".equals(key)) {
                    if (!newValue) {
                        fragment.scrollToPreference("prefs_fb_autofollow_friends");
                    }
                } else if ("notifications".equals(key)) {
                    fragment.scrollToPreference("pref_key_rating_reminder_screen");
                } else if ("legal".equals(key)) {
                    fragment.scrollToPreference("pref_legal_content_policy");
                }
        }
    }
}
