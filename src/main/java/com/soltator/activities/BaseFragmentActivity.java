/*
 * An abstract base activity for the app's screens that supplies the shared toolbar menu, the
 * notification badge, the floating camera menu, tell-a-friend sharing, Facebook login and
 * EventBus-driven dialogs. onCreate copies the fields filled before it into goRestApi and
 * countryHandler, then registers the Facebook callback and a preference listener. onDestroy
 * unregisters that listener and releases navHelper. onStart registers with the default EventBus
 * and wires the floating menu, and onStop unregisters, so subscriber methods run only while the
 * screen is started. The camera path runs from launchCamera into startCameraCapture, guarded by
 * cameraLaunchInProgress, and permission request code 1 is answered in onRequestPermissionsResult.
 */
package com.soltator.activities;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.dialogfragments.TellAFriendDialogFragment;
import com.soltator.fragments.CensusDialogFragment;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.models.CensusSegmentConfig;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.birbit.android.jobqueue.JobManager;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.settings.SettingsActivity;
import com.soltator.views.BottomNavigationBehavior;
import com.soltator.views.FloatingActionMenu;

import me.leolin.shortcutbadger.ShortcutBadger;
import me.leolin.shortcutbadger.ShortcutBadgeException;

import app.listeners.CameraClickListener;
import app.listeners.ContextAwareActivity;

import app.dispatch2.BundleFactory;

import callbacks.LoaderHost;

import app.core.EventTracker;
import app.core.LanguageUtils;

import androidx.core.app.ActivityCompat;

import crash.CrashReporter;

import app.models.CounterHolder;
import app.models.LabelHolder;
import app.models.SegmentConfigEntry;

import io.AnalyticsTracker;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

import app.navigation.ActivityNavigator;

import network.NetworkStatus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import androidx.core.content.ContextCompat;

import pricing.PriceTappedEvent;

import com.twitter.sdk.android.core.SessionManager;

import app.support2.ActionCallback;
import app.support2.AppConstants;
import app.database.DaoOpenHelper;
import support.BadgeViewHelper;
import app.support2.CensusSurveyManager;
import app.support2.DebugLog;
import app.support2.ErrorLogger;
import app.support2.FacebookLoginHelper;
import app.support2.NotificationUtils;
import app.support2.ResultState;
import app.support2.SupportNavigator;

import soltator.web.app.R;

public abstract class BaseFragmentActivity extends ContextAwareActivity implements TellAFriendDialogFragment.TellAFriendCallbacks, LoaderHost {
    /**
     * Static, so one cache is shared by every activity; readers go through
     * getCachedFbFriendsOrEmpty, which replaces null with an empty object.
     */
    public static UsersFbFriends cachedFbFriends;
    /**
     * Created lazily by getLoader and released in onDestroy.
     */
    public ResultState navHelper;
    /**
     * Looked up again by R.id.fab in each onStart; it is null on layouts without that view.
     */
    public FloatingActionMenu fabMenu;
    /**
     * Set in onCreateOptionsMenu only when menuVisible is true; while it is null,
     * updateNotificationBadge does nothing.
     */
    public View notificationsActionView;
    public final String logTag = "BaseFragmentActivity";
    public SessionManager sessionManager;
    /**
     * Copied from goRestInterface in onCreate.
     */
    public SoltatorGoRestInterface goRestApi;
    /**
     * Blocks a second startCameraCapture run. Only startCameraCapture sets it, and onResume or a
     * granted camera permission clears it.
     */
    public boolean cameraLaunchInProgress = false;
    /**
     * Copied from actionCallback in onCreate; it receives the new country value whenever
     * pref_key_country changes.
     */
    public ActionCallback countryHandler;
    /** Set by the injector (DaggerAppComponent.injectBaseFragmentActivity) and read as goRestApi and countryHandler. */
    public JobManager jobManager;
    /**
     * Must be set before onCreate runs, because onCreate copies it into goRestApi and does not see
     * later changes.
     */
    public SoltatorGoRestInterface goRestInterface;
    /**
     * Must be set before onCreate, which copies it into countryHandler.
     */
    public ActionCallback actionCallback;
    /**
     * One helper per activity; onActivityResult forwards results to its callbackManager.
     */
    public final FacebookLoginHelper facebookHelper = new FacebookLoginHelper();
    /**
     * When false, onCreateOptionsMenu inflates nothing of its own and notificationsActionView
     * stays null.
     */
    public boolean menuVisible = true;
    /** Cleared by screens that are shown to signed-out users (sign in). */
    public boolean requiresLogin = true;
    /**
     * Kept in a field so that the same instance is registered in onCreate and unregistered in
     * onDestroy, and because SharedPreferences holds its listeners only weakly.
     */
    public final SettingsChangeListener settingsListener = new SettingsChangeListener();
    /**
     * Set on a country or state change and not cleared anywhere in this class.
     */
    public boolean localeChanged = false;

    /**
     * Reacts to two keys only. A country change sets the flag and forwards the stored value when
     * it is non-null and a handler is present. A state change only sets the flag, and all other
     * keys are ignored.
     */
    public class SettingsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if ("pref_key_country".equals(key)) {
                localeChanged = true;
                String country = sharedPreferences.getString(key, null);
                if (country != null && countryHandler != null) {
                    countryHandler.onCountryChanged(country);
                }
            } else if ("pref_key_state".equals(key)) {
                localeChanged = true;
            }
        }
    }


    /**
     * Logs out of the Facebook SDK, then removes the stored profile keys in one edit; apply writes
     * them asynchronously, and keys not named here are left untouched.
     */
    public static void clearFacebookPreferences(SharedPreferences sharedPreferences) {
        LoginManager.getInstance().logOut();
        sharedPreferences.edit()
                .remove("facebook_user_name")
                .remove("facebook_user_lastname")
                .remove("facebook_user_id")
                .remove("facebook_user_locale")
                .remove("facebook_user_picture")
                .remove("facebook_user_hometown")
                .remove("facebook_email")
                .remove("facebook_publish_permission_allowed")
                .apply();
    }

    /** The friend picked last on a friends screen (never null, as getCachedFbFriendsOrEmpty). */
    public static UsersFbFriends getSelectedFriend() {
        return getCachedFbFriendsOrEmpty();
    }

    /**
     * Reads the shared field once into a local, so the null check and the return use the same
     * value. The empty object is not stored, so while the cache is null each call returns a new
     * instance.
     */
    public static UsersFbFriends getCachedFbFriendsOrEmpty() {
        UsersFbFriends friends = cachedFbFriends;
        return friends == null ? new UsersFbFriends() : friends;
    }

    /**
     * Shows the count on the toolbar view first, then mirrors it on the launcher icon through
     * ShortcutBadger; the launcher is only updated while the action view exists.
     */
    public final void updateNotificationBadge(long count, boolean animate) {
        if (notificationsActionView != null) {
            BadgeViewHelper.showBadge(count, notificationsActionView, animate);
            try {
                // The long is narrowed to int for ShortcutBadger; a count such as 5L becomes 5.
                int badgeCount = (int) count;
                CoreApplication context = CoreApplication.instance;
                try {
                    ShortcutBadger.applyCountOrThrow(context, badgeCount);
                } catch (ShortcutBadgeException e) {
                    // This only asks whether DEBUG (level 3) logging is on and discards the
                    // answer, so a badge failure is swallowed silently.
                    Log.isLoggable("ShortcutBadger", 3);
                }
            } catch (Exception e) {
                // The launcher badge is best-effort.
            }
        }
    }

    public android.app.ProgressDialog progressDialog;

    /** Shows a progress dialog with the message, or hides the one showing. */
    public void showProgress(String message, boolean show) {
        if (show) {
            // Created once and then reused, so later calls only change the message; it cannot be
            // cancelled by the back key or an outside tap.
            if (progressDialog == null) {
                progressDialog = new android.app.ProgressDialog(this);
                progressDialog.setCancelable(false);
            }
            progressDialog.setMessage(message);
            progressDialog.show();
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Any existing dialog with the same tag is removed in the same transaction before the new one
     * is shown. Adding the transaction to the back stack makes the back key pop the dialog, so at
     * most one tell-a-friend dialog is present.
     */
    public void showTellAFriendDialog() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        Fragment previous = getSupportFragmentManager().findFragmentByTag("TellAFriendDialogFragment");
        if (previous != null) {
            transaction.remove(previous);
        }
        transaction.addToBackStack(null);
        new TellAFriendDialogFragment().show(transaction, "TellAFriendDialogFragment");

    }

    /**
     * Counts a non-retake capture, then returns early if a launch is already under way. The device
     * model is matched case-insensitively, as a substring, against
     * LanguageUtils.BLACKLISTED_DEVICES. A match opens the landscape capture screen with no
     * permission check; otherwise CAMERA is requested with code 1, or the camera is launched
     * through ActivityNavigator. The flag stays set until onResume or a granted permission result
     * clears it.
     */
    public void startCameraCapture() {
        // Written before the guard, so even a blocked call records the entry.
        EventTracker.eventCounts.put("Retake", "false");
        if (cameraLaunchInProgress) {
            return;
        }
        cameraLaunchInProgress = true;
        // Locale.US keeps lower-casing independent of the device language, for example the Turkish
        // dotted i.
        String deviceName = android.os.Build.MODEL.toLowerCase(Locale.US);
        boolean isOldDevice = false;

        // For example, a model "abc-100x" matches a list entry "ABC-100", because both sides are
        // lower-cased and contains() checks for a substring.
        for (String oldDevice : LanguageUtils.BLACKLISTED_DEVICES) {
            if (deviceName.contains(oldDevice.toLowerCase(Locale.US))) {
                isOldDevice = true;
                break;
            }
        }

        if (isOldDevice) {
            startActivity(new Intent(this, CaptureCameraActivity_Land.class));
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 is the only code that onRequestPermissionsResult handles.
                ActivityCompat
                        .requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            } else {
                ActivityNavigator.launchCameraIfGranted(this);
            }
        }

    }


    /**
     * Long-duration toast bound to this activity.
     */
    public void showToast(String text) {
        Toast.makeText(BaseFragmentActivity.this, text, Toast.LENGTH_LONG).show();
    }

    public void showToastResource(int resource) {
        Toast.makeText(BaseFragmentActivity.this, resource, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSendViaMail() {
        // When offline, only a toast is shown and no intent is built.
        if (NetworkStatus.isConnected()) {
            // Create the intent.
            final Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("text/html");

            // Apply the relevant texts.
            intent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.email_subjecttext));
            intent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.email_sharetext));

            // Mark it is a chooser.
            final Intent chooser = Intent.createChooser(intent, getResources().getString(R.string.email_sendingtext));
            // The chooser is started in a new task.
            chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Activate the chooser.
            startActivity(chooser);
        } else {
            showToast(getString(R.string.no_internet_connection));
        }
    }

    @Override
    public ResultState getLoader() {
        // Created on the first call and returned on every later call.
        if (null == navHelper) {
            navHelper = new ResultState(this);
        }
        return navHelper;
    }


    @Override
    public void onSendViaText() {
        // First tries a VIEW intent on "sms:". Any exception, such as no app handling it, falls
        // back to SENDTO on "smsto:" with the same body. If that also fails, the first exception
        // is logged and nothing is thrown.
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW);

            intent.setData(Uri.parse("sms:"));
            intent.putExtra("sms_body", getResources().getString(R.string.email_sharetext));
            startActivity(intent);
        } catch (final Exception e) {
            final Intent intent = new Intent(Intent.ACTION_SENDTO);

            intent.setData(Uri.parse("smsto:"));
            intent.putExtra("sms_body", getResources().getString(R.string.email_sharetext));
            try {
                startActivity(intent);
            } catch (final Exception e1) {
                Log.e(logTag, "error launching sms app", e);
            }
        }
    }

    @Override
    public void onSendViaTwitter() {
        if (NetworkStatus.isConnected()) {
            // The share text travels as a nested bundle under the "data" extra, together with the
            // "from" marker.
            final Bundle bundle = BundleFactory.create("from", "ShareIntent");
            bundle.putString("tweetmsg", getString(R.string.tell_a_friend_twitter_message));
            final Intent intent = new Intent(getApplicationContext(), ShareToTwitterActivity.class);
            intent.putExtra("data", bundle);
            startActivity(intent);
        } else {
            showToast(getString(R.string.no_internet_connection));
        }

    }

    public void launchCamera(View v) {
        // With no camera on the device, the floating menu is toggled instead of opening the
        // capture screen.
        if (Camera.getNumberOfCameras() == 0) {
            fabMenu.toggle(true);
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // The rationale answer is discarded, and the request is made in either case.
                shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                ActivityCompat
                        .requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            } else {
                // With permission already granted, the capture goes through the same guard as
                // every other caller.
                startCameraCapture();
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Facebook login results are handed over first, then super passes the result on to
        // fragments.
        if (facebookHelper.callbackManager != null) {
            facebookHelper.callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // An open floating menu takes the back press and closes; only a closed or absent menu lets
        // the activity go back.
        if (fabMenu != null && fabMenu.isOpened()) {
            fabMenu.close(true);
        } else {
            try {
                super.onBackPressed();
            } catch (NullPointerException e) {
                // A NullPointerException from the default back handling is recorded instead of
                // crashing the app.
                CrashReporter.getInstance().recordException(e);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These copies must follow super.onCreate and rely on the fields being filled before this
        // point.
        goRestApi = goRestInterface;
        countryHandler = actionCallback;
        // Register facebook callbacks.
        facebookHelper.registerCallback(this);
        // Paired with the unregister call in onDestroy.
        preferences.registerOnSharedPreferenceChangeListener(settingsListener);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (menuVisible) {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.main, menu);
            // A custom action view does not trigger normal item selection, so its click is routed
            // by hand to onOptionsItemSelected with the same item.
            final MenuItem actionmenu = menu.findItem(R.id.action_notifications);
            notificationsActionView = actionmenu.getActionView();
            notificationsActionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onOptionsItemSelected(actionmenu);
                }
            });
            // The first badge is drawn without animation.
            updateNotificationBadge(getLastNotificationVisit(), false);
        }
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onDestroy() {
        if (null != navHelper) {
            // Released before super.onDestroy; the field itself keeps its reference.
            navHelper.release();
        }
        preferences.unregisterOnSharedPreferenceChangeListener(settingsListener);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(SegmentConfigEntry currentSurveyEntry) {
        // Sticky delivery lets an entry posted while no screen was started reach the next one that
        // registers; removing it makes sure it is shown only once.
        EventBus.getDefault().removeStickyEvent(currentSurveyEntry);
        CensusSurveyManager.getInstance();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Only one census dialog at a time.
        if (supportFragmentManager.findFragmentByTag("census tag") == null) {
            CensusSegmentConfig config = currentSurveyEntry.config;
            String group = currentSurveyEntry.segmentName;
            Bundle bundle = new Bundle();
            CensusDialogFragment censusDialogFragment = new CensusDialogFragment();
            bundle.putSerializable("census segment config", config);
            bundle.putString("group", group);
            censusDialogFragment.setArguments(bundle);
            censusDialogFragment.show(supportFragmentManager, "census tag");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CounterHolder counterHolder) {
        // The payload is ignored; any counter event recounts and animates the badge.
        updateNotificationBadge(getLastNotificationVisit(), true);
    }


    public final long getLastNotificationVisit() {

        // The stored value is read as milliseconds. With the 0 default, the date is the epoch, so
        // before any recorded visit the count covers everything since then.
        return NotificationUtils.countSince(new Date(CoreApplication.instance.getPreferences().getLong("last_visit_to_notifications", 0L)));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent and getIntentExtras return the newest
        // extras when the activity is reused.
        setIntent(intent);
    }

    /*
     *  Handle menu button presses.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share: {
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.OVERFLOW_MENU_SHARE_APP);
                ActivityNavigator.shareApp(this);
                return true;
            }
            case R.id.action_tweaks_override: {
                startActivity(new Intent(this, OverrideTweaksActivity.class));
                return true;
            }
            case R.id.action_winelist_scanner: {

                Intent intent = new Intent(this, WineListResultActivity.class);
                intent.putExtra("demo", "AboutWineListScannerActivity");
                File file = new File(getCacheDir(), "demoWinelistFull.jpg");
                // The File is passed as a Serializable path into the cache directory; this code
                // does not check that it exists.
                intent.putExtra("high_res_image", file);
                startActivity(intent);
                return true;
            }
            case R.id.action_compare: {
                Intent intent = new Intent(this, CompareWinesActivity.class);
                startActivity(intent);
                return true;
            }
            case R.id.action_settings: {
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.PROFILE_BUTTON_SETTINGS);
                Intent intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
                return true;
            }
            case R.id.action_faq_help: {
                CrashReporter.getInstance().recordException(new RuntimeException("FAQ & Help"));
                SupportNavigator.openContactForm(this);

                return true;
            }
            case R.id.action_notifications: {
                startActivity(new Intent(this, NotificationsActivity.class));
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.PROFILE_MENU_BUTTON_NOTIFICATION);
                return true;
            }
            case R.id.action_expire: {
                // The logout result is ignored either way.
                SoltatorSession.getInstance().getRestInterface().logout()
                        .enqueue(new Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> apiCall, Response<Void> response) {

                            }

                            @Override
                            public void onFailure(Call<Void> apiCall, Throwable throwable) {

                            }
                        });

                return true;
            }
            case R.id.action_expire_access_and_refresh_token: {
                SoltatorSession.getInstance().getRestInterface().logout()
                        .enqueue(new Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> apiCall, Response<Void> response) {
                                showToast("action_expire_access_and_refresh_token success!");
                            }

                            @Override
                            public void onFailure(Call<Void> apiCall, Throwable throwable) {
                                showToast("action_expire_access_and_refresh_token failure!");
                            }
                        });
                return true;
            }
            case R.id.action_expire_access_token: {
                // Expires the current OAuth access token; the toast reflects the HTTP status as
                // well as transport failure.
                SoltatorSession.getInstance().getRestInterface().expireToken(SoltatorSession.oauth.getAccessToken(), null)
                        .enqueue(new Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> apiCall, Response<Void> response) {
                                if (response.isSuccessful()) {
                                    showToast("action_expire_access_and_refresh_token success!");
                                } else {
                                    showToast("action_expire_access_and_refresh_token failure!");
                                }
                            }

                            @Override
                            public void onFailure(Call<Void> apiCall, Throwable throwable) {
                                showToast("action_expire_access_and_refresh_token failure!");
                            }
                        });
                return true;
            }
            case R.id.action_push: {
                startActivity(new Intent(this, SecretTestActivity.class));
                return true;
            }
            case R.id.action_killswitch: {
                // The backup, delete, restore and reset steps run in that order on a new thread,
                // so the database work stays off the UI thread.
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The same reset the server's kill switch (restore data) starts.
                        DaoOpenHelper.backupTables(DaoOpenHelper.getInstance().database);
                        DaoOpenHelper.deleteAllData();
                        DaoOpenHelper.restoreTables(DaoOpenHelper.getInstance().database);
                        AppConstants.resetApp(BaseFragmentActivity.this);
                        finish();
                    }
                });
                t.start();
                return true;
            }
            case R.id.action_recover: {
                Intent intent = new Intent(this, SignInRecoveryActivity.class);
                intent.putExtra("recovered_email", "recovery.test@account.example");
                startActivity(intent);
                return true;
            }
            case R.id.action_address_validation: {
                //Start test address validation activity
                startActivity(new Intent(this, AddressValidationTestActivity.class));
                return true;
            }
            case R.id.action_storefront: {
                Intent intent = new Intent(this, ExploreResultsActivity.class);
                intent.putExtra("merchant_id", 18554L);
                startActivity(intent);
                return true;
            }
            case R.id.action_smart_order_tracking: {
                startActivity(new Intent(this, SmartOrderTrackingActivity.class));
                return true;
            }
            case R.id.action_smart_order_change_values: {
                startActivity(new Intent(this, SmartOrderChangeValuesActivity.class));
                return true;
            }
            case R.id.action_smart_order_weight: {
                startActivity(new Intent(this, SmartOrderWeightActivity.class));
                return true;
            }
            case android.R.id.home: {
                // Finishing through the transition lets a shared-element return animation play.
                supportFinishAfterTransition();
                return true;
            }
            case R.id.action_tracking_overview: {
                startActivity(new Intent(this, TrackingOverviewActivity.class));
                return true;
            }
            default: {
                // Ids not handled here fall through to the default handling.
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Empty hook that onFacebookProfileLoaded forwards to; subclasses override it to use the
     * profile JSON.
     */
    public void onJsonResponse(JSONObject json, boolean cachedByCritter) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only code 1, the camera request, is handled; other codes are ignored.
        switch (requestCode) {
            case 1: {
                // An empty result, as on an interrupted request, is treated like a denial.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat
                                    .requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                        } else {
                            // The earlier startCameraCapture call set the flag before asking for
                            // permission, so without clearing it this second call would return at
                            // once and the camera would never open.
                            cameraLaunchInProgress = false;
                            startCameraCapture();
                        }
                    } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        fabMenu.toggle(true);
                    }
                } else {
                    fabMenu.toggle(true);
                }
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Allow camera use on resume, in case one used to be finished.
        cameraLaunchInProgress = false;
        // The badge is drawn first without animation and then again with animation.
        updateNotificationBadge(getLastNotificationVisit(), false);
        updateNotificationBadge(getLastNotificationVisit(), true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        fabMenu = (FloatingActionMenu) findViewById(R.id.fab);
        if (fabMenu != null) {
            // The scroll behavior is attached only when the menu sits directly in a
            // CoordinatorLayout.
            if (fabMenu.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
                ((CoordinatorLayout.LayoutParams) fabMenu.getLayoutParams()).setBehavior(new BottomNavigationBehavior<FloatingActionMenu>());
            }

            // Each button gets its own listener number: main button 0, label 1, wine list 2.
            fabMenu.setOnMenuButtonClickListener(new CameraClickListener(this, 0));
            fabMenu.findViewById(R.id.fab_label).setOnClickListener(new CameraClickListener(this, 1));
            fabMenu.findViewById(R.id.fab_winelist).setOnClickListener(new CameraClickListener(this, 2));
        }
    }

    @Override
    public void onStop() {
        // Paired with the register call in onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(LabelHolder labelHolder) {
        // Removing the sticky event keeps the label from being logged again by the next
        // subscriber.
        EventBus.getDefault().removeStickyEvent(labelHolder);

        ErrorLogger.log(this, labelHolder.label);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PriceTappedEvent event) {

        DebugLog.Event.PRICE_TAPPED.log(event.fromScreen);

        QuantityPickerBottomSheetDialogFragment quantityPickerBottomSheetDialogFragment =
                QuantityPickerBottomSheetDialogFragment.newInstanceForSource(
                        event.checkoutPrice, event.vintageId, event.merchantId,
                        event.volume, event.sourceString, event.fromScreen);
        // A new fragment has no tag yet, so the sheet is shown untagged and each event opens
        // another one.
        quantityPickerBottomSheetDialogFragment.show(getSupportFragmentManager(), quantityPickerBottomSheetDialogFragment.getTag());
    }

    /** The Facebook profile asked for through facebookHelper arrived; screens that asked override it, else onJsonResponse has it. */
    public void onFacebookProfileLoaded(JSONObject user, boolean fromFindFriends) {
        onJsonResponse(user, fromFindFriends);
    }

    public void loginWithFacebook(boolean rememberLogin, final boolean reauthorize) {
        facebookHelper.rememberLogin = rememberLogin;
        AccessToken accessToken = facebookHelper.accessToken;
        boolean missingPermissions = false;
        // With no token, or a token whose permissions are null or incomplete, a full
        // read-permission login starts. With a complete token, only the user profile is
        // requested.
        if (accessToken != null) {
            final Set<String> permissions = accessToken.getPermissions();
            // For example, if the required list has two entries and the token grants only one,
            // containsAll is false and a full login starts.
            missingPermissions = permissions == null || !permissions.containsAll(Arrays.asList(AppConstants.FACEBOOK_READ_PERMISSIONS));
        }
        if (accessToken != null && !missingPermissions) {
            facebookHelper.requestUserProfile(this);
        } else {
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList(AppConstants.FACEBOOK_READ_PERMISSIONS));
        }
    }

    /**
     * Never returns null. The empty bundle is not attached to the intent, so values put into it
     * are not kept.
     */
    public Bundle getIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            return bundle;
        }else{
            return new Bundle();
        }
    }

    public void openAppStorePage() {

        try {

            // Opens this package's store page through a VIEW intent; any failure, such as no
            // handler, is logged and recorded rather than thrown.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        } catch (Exception e) {
            Log.e(logTag, e.getLocalizedMessage());
            CrashReporter.getInstance().recordException(e);
        }
    }

}
