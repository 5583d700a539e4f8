package com.soltator.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.birbit.android.jobqueue.JobManager;
import com.soltator.CoreApplication;
import com.soltator.camera.CameraMode;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.util.List;

import org.json.JSONObject;

import app.dispatch.DispatchRunnable;
import app.listeners.DialogClickListener2;
import app.listeners.LoginWarningDialogListener;
import app.listeners.SplashBaseActivity;
import app.listeners.SplashDialogClickListener;
import app.listeners.SplashRunnable;
import soltator.web.app.R;

/**
 * Launcher. Shows the splash, runs the database step off the UI thread (SplashRunnable 0) and then
 * starts MainActivity (SplashRunnable 1). A known but signed-out e-mail is logged in first
 * (DispatchRunnable 25); a user with no account goes through the showcase (showLoginScreen) first;
 * a pending OAuth fix asks the user first (DialogClickListener2 / LoginWarningDialogListener).
 */
public class SplashActivity extends SplashBaseActivity {
    public static final int REQUEST_CODE = 9001;
    public static final int requestCode = REQUEST_CODE;
    public static final int SIGN_IN_REQUEST_CODE = 9002;

    public enum SplashAction { START, RETRY, LOGIN }

    public enum SocialProvider { FB, GOOGLE }

    public enum LoginMethod { FB, GOOGLE }

    public enum LoginProvider { FB, GOOGLE }

    public JobManager jobQueue;
    public SoltatorGoRestInterface restInterface;

    public View splashView;
    public SharedPreferences launchState;
    public boolean isAutoLoggingIn;
    public boolean checkOauthChaos;
    public boolean checkOauthRegistered;
    public boolean oauthFixPending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashView = findViewById(R.id.splash_view);
        launchState = preferences;
        proceed();
    }

    @Override
    public void onJsonResponse(JSONObject json, boolean cachedByCritter) {
    }

    /**
     * Asks about a pending OAuth fix first, else continues the launch.
     */
    public void proceed() {
        checkOauthRegistered = preferences.getBoolean("check_oauth_chaos_registered", false);
        String email = preferences.getString("email", null);
        if (checkOauthRegistered && email != null) {
            checkOauthChaos = true;
            oauthFixPending = true;
            new AlertDialog.Builder(this)
                    .setTitle(R.string.warning)
                    .setCancelable(false)
                    .setPositiveButton(R.string.yes, new DialogClickListener2(this, true, email))
                    .setNegativeButton(R.string.no, new LoginWarningDialogListener(this))
                    .show();
            return;
        }
        continueLaunch();
    }

    public void continueLaunch() {
        continueStartup();
    }

    /**
     * A signed-out user with a known e-mail is logged in first; everyone else goes on to the main
     * screen.
     */
    public void continueStartup() {
        String email = preferences.getString("email", null);
        if (CoreApplication.getUserId() <= 0 && email != null && !isAutoLoggingIn) {
            isAutoLoggingIn = true;
            new Thread(new DispatchRunnable(this, email)).start();
            return;
        }
        if (CoreApplication.getUserId() <= 0) {
            showLoginScreen();
            return;
        }
        startMain();
    }

    public void continueAfterLogin() {
        isAutoLoggingIn = false;
        startMain();
    }

    public void retryStartup() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                proceed();
            }
        });
    }

    public void onRetry() {
        proceed();
    }

    /**
     * A user without an account sees the showcase: "Try us" makes an unregistered account, its
     * login button asks for the sign-in (onActivityResult).
     */
    public void showLoginScreen() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startActivityForResult(new Intent(SplashActivity.this, ProductShowcaseActivity.class), REQUEST_CODE);
            }
        });
    }

    /**
     * The showcase or the sign-in it asked for came back: signed in (or registered), the main
     * screen follows; leaving the sign-in shows the showcase again, leaving the showcase closes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE && requestCode != SIGN_IN_REQUEST_CODE) {
            return;
        }
        if (resultCode != RESULT_OK) {
            if (requestCode == SIGN_IN_REQUEST_CODE) {
                showLoginScreen();
            } else {
                finish();
            }
        } else if (data != null && "StartSignInActivity".equals(data.getAction())) {
            Intent signIn = new Intent(this, SignInActivity.class);
            signIn.putExtra("from", "SplashActivity");
            startActivityForResult(signIn, SIGN_IN_REQUEST_CODE);
        } else {
            startMain();
        }
    }

    public void showRetryDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.warning)
                .setPositiveButton(R.string.retry, new SplashDialogClickListener(this, 0))
                .setNegativeButton(android.R.string.cancel, new SplashDialogClickListener(this, 1))
                .show();
    }

    private void startMain() {
        new Thread(new SplashRunnable(this, 0)).start();
    }

    /**
     * A deep link opens on top of the main screen (RedirectActivity, as MainActivity does); after an upgrade that still has to fetch
     * the user's data, or for a signed-in user whose wines are due to be downloaded (never yet, or the next update time that
     * DownloadUserWineDataWorker sets has passed), the upgrading screen opens instead: it queues the user's wines with the
     * catalogue (SyncJob) and the styles (UserDorvoTroSyncJob), then opens the main screen.
     */
    public static void launchMain(SplashActivity activity, Intent mainIntent, List<Intent> intents, SharedPreferences state) {
        long userId = CoreApplication.getUserId();
        if (state != null && (state.getBoolean("force_upgrade", false)
                || userId > 0 && state.getLong("next_update_time_" + userId, 0L) <= System.currentTimeMillis())) {
            intents.clear();
            Intent upgrading = new Intent(activity, UpgradingActivity.class);
            upgrading.setData(activity.getIntent().getData());
            upgrading.putExtras(mainIntent);
            intents.add(upgrading);
            return;
        }
        addLaunchIntents(activity, mainIntent, intents, state);
    }

    public static void addLaunchIntents(Activity activity, Intent mainIntent, List<Intent> intents, SharedPreferences state) {
        String scanMode = activity.getIntent().getStringExtra("scan_mode"); // the camera shortcut's, kept through the upgrading screen
        if (scanMode != null) {
            mainIntent.putExtra("scan_mode", scanMode);
        }
        Uri data = activity.getIntent().getData();
        if (data != null) {
            if (activity instanceof SplashActivity) { // the upgrading screen hands the link to the main screen, which opens it
                Intent redirect = new Intent(activity, RedirectActivity.class);
                redirect.setData(data);
                intents.add(redirect);
            }
        } else if ("my_wines".equals(state.getString("app_starts_in", null))) {
            mainIntent.putExtra("show_my_wines", true);
        } else if ("market".equals(state.getString("app_starts_in", null))) {
            mainIntent.putExtra("show_tab", 1);
        } else if ("scan".equals(state.getString("app_starts_in", null))) {
            mainIntent.putExtra("scan_mode", CameraMode.SINGLE.name());
        }
    }
}
