/*
 * Signs a user in from an e-mail link whose data URI carries the query parameters token, email and
 * change_password. onCreate reads them and, when another account is signed in, first asks about
 * switching; otherwise it calls switchUser directly. switchUser shows the progress bar and posts
 * the token to the backend. MagicLinkInnerHandler takes the reply, stores the session, fetches the
 * user on a worker thread, and on the main thread sets the activity's oauth and user fields before
 * starting MagicLinkLoginTask. Every failure ends in the same error dialog.
 */
package com.soltator.activities;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;

import app.listeners.ActivityDismissListener;
import app.listeners.DialogClickListener2;
import app.listeners.MagicLinkBaseActivity;
import app.listeners.MagicLinkBannerClickListener;
import app.listeners.MagicLinkLoginTask;
import app.support2.AppConstants;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * Signs in from the link sent by e-mail: the link's token is traded for a session at the backend,
 * the user is loaded, and the sign-in is finished by MagicLinkLoginTask. When another user is
 * signed in, the user is asked first.
 */
public class MagicLinkActivity extends MagicLinkBaseActivity {
    public static final int INIT_MARKER = 0;
    public static final int CLASS_INIT = 0;

    /** Takes the backend's answer to the link's token. */
    public static class MagicLinkInnerHandler implements Callback<OAuth> {
        /**
         * The activity whose oauth and user fields this handler fills, and on whose UI thread all
         * results are handled.
         */
        public final MagicLinkActivity activity;
        /**
         * Not used by the handler itself; it is passed unchanged to MagicLinkLoginTask.
         */
        public final boolean clearData;

        public MagicLinkInnerHandler(MagicLinkActivity activity, boolean clearData) {
            this.activity = activity;
            this.clearData = clearData;
        }

        @Override
        public void onResponse(Call<OAuth> call, Response<OAuth> response) {
            // A successful status with an empty body is treated as a failure, the same as an error
            // status.
            if (!response.isSuccessful() || response.body() == null) {
                showError();
                return;
            }
            activity.oauth = response.body();
            // The session is stored before the user request is sent.
            SoltatorSession.storeOAuth(activity.oauth);
            // execute() blocks until the reply arrives, so the user request runs on its own
            // thread. Both outcomes are posted back with runOnUiThread, because dialogs and the
            // login task are started from the main thread.
            new Thread(() -> {
                try {
                    Response<UserBackend> user = activity.apiService.getUser(null).execute();
                    activity.runOnUiThread(() -> {
                        if (user.isSuccessful() && user.body() != null) {
                            activity.user = user.body();
                            // The login task starts only after both oauth and user are set on the
                            // activity.
                            new MagicLinkLoginTask(activity, clearData).execute();
                        } else {
                            showError();
                        }
                    });
                } catch (IOException e) {
                    // Only IOException from the request is caught here; it shows the same dialog
                    // as a refused reply.
                    activity.runOnUiThread(this::showError);
                }
            }).start();
        }

        @Override
        public void onFailure(Call<OAuth> call, Throwable throwable) {
            showError();
        }

        public void showError() {
            // No dialog is built for an activity that is already finishing.
            if (activity.isFinishing()) {
                return;
            }
            // However the dialog is closed, ActivityDismissListener is called with this handler.
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.oops_error)
                    .setMessage(R.string.something_went_wrong_please_try_again_later)
                    .setPositiveButton(android.R.string.ok, null)
                    .setOnDismissListener(new ActivityDismissListener(this))
                    .show();
        }
    }

    /**
     * If this is set before onCreate runs, it is used in place of the session's REST interface.
     */
    public SoltatorGoRestInterface goRestInterface;
    /**
     * Every backend call in this class goes through this field, which onCreate chooses.
     */
    public SoltatorGoRestInterface apiService;
    public OAuth oauth;
    public UserBackend user;
    /**
     * Compared with the stored "user_name" to decide whether to ask before switching; null when
     * the link has no email.
     */
    public String userEmail;
    /**
     * True only when the parameter is exactly "true"; "TRUE" or "1" give false.
     */
    public boolean askToChangePassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magic_link);
        apiService = goRestInterface != null ? goRestInterface : SoltatorSession.getInstance().getRestInterface();
        Uri link = getIntent().getData();
        // With no data URI, token, userEmail and the password flag all take their empty values.
        String token = link != null ? link.getQueryParameter("token") : null;
        userEmail = link != null ? link.getQueryParameter("email") : null;
        askToChangePassword = link != null && "true".equals(link.getQueryParameter("change_password"));
        // A null or empty token sends no request; the screen just finishes.
        if (TextUtils.isEmpty(token)) {
            onDialogDismissed();
            return;
        }
        String signedInEmail = CoreApplication.instance.getPreferences().getString("user_name", null);
        // The prompt needs all three: a positive user id, a non-empty stored name, and a name that
        // differs from the link's email ignoring case. If the link has no email,
        // equalsIgnoreCase(null) is false, so a signed-in user is always asked.
        if (CoreApplication.getUserId() > 0 && !TextUtils.isEmpty(signedInEmail) && !signedInEmail.equalsIgnoreCase(userEmail)) {
            // Another user is signed in: switching is asked for first.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.change_user)
                    .setPositiveButton(R.string.yes, new DialogClickListener2(this, token, true))
                    .setNegativeButton(R.string.cancel, new MagicLinkBannerClickListener(this, 0))
                    .setOnDismissListener(null)
                    .show();
        } else {
            // Same user, or nobody signed in: clearData is true and asked is false.
            switchUser(token, true, false);
        }
    }

    /** Trades the link's token for a session at the backend and signs in as its user. */
    public void switchUser(String token, boolean clearData, boolean asked) {
        // The bar stays visible here; this class does not hide it again.
        findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        // Sends grant type "magic_link" with the token and the app's client id and secret.
        // Retrofit's enqueue on Android delivers the handler's callbacks on the main thread.
        apiService.requestOAuthTokenMagicLink("magic_link", token, SoltatorSession.CLIENT_ID, SoltatorSession.CLIENT_SECRET)
                .enqueue(new MagicLinkInnerHandler(this, clearData));
    }

    /** Staying signed in as before: home opens. */
    public void onChangeUserCancelled() {
        // Home is opened before this screen finishes.
        AppConstants.openHome(this);
        supportFinishAfterTransition();
    }

    /**
     * Used when the link has no token; it finishes without opening another screen.
     */
    public void onDialogDismissed() {
        supportFinishAfterTransition();
    }
}
