/*
 * Signs the user out by running a LogoutTask that reports back through LogoutListener. The task
 * starts straight away when the activity is launched with EXTRA_INITIATE_SIGN_OUT_FLOW, or after
 * the user confirms a sign-out dialog. The activity returns to MainActivity only after both flags
 * are set: signedOutRemotely when the task reports it has started, and signedOutGoogle when it
 * reports it is done. The running task is retained across configuration changes and re-pointed at
 * the new instance.
 */
package com.soltator.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.MainActivity;
import com.soltator.dialogfragments.SignOutDialogFragment;

import org.json.JSONObject;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;
import com.google.android.gms.common.internal.PendingResultUtil;

import app.support2.LogoutTask;
import app.support2.RegistrationFlow;

public class LogoutActivity extends BaseFragmentActivity implements SignOutDialogFragment.SignOutCallbacks, LogoutTask.LogoutListener
{
  public long logoutStartTime;

  /**
   * Both flags only go from false to true; finishIfDone never clears them.
   */
  public boolean signedOutRemotely;
  public boolean signedOutGoogle;
  /** The logout under way, handed on to the activity recreated after a rotation. */
  public LogoutTask logoutTask;

  @Override public void onSignOutCancelled()
  {
    finish();
  }

  @Override public void onLogoutDone()
  {
    long endTask = System.currentTimeMillis();
    // Elapsed wall-clock time in milliseconds. For example, a start at 1000 and an end at 1450
    // logs 450.
    long timeForLogOut = endTask - logoutStartTime;
    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("time to logout: " + timeForLogOut);
    clearFacebookPreferences(preferences);
    finishIfDone(false, true);
  }

  /**
   * Wait for both remote, and google services to sign out the user before finishing this activity.
   * @param remote whether the first sign-out step has finished
   * @param google whether the second sign-out step has finished
   */
  public final void finishIfDone(boolean remote, boolean google)
  {
    // False arguments are ignored rather than stored, so one call cannot undo a step recorded by
    // another.
    if (remote)
    {
      signedOutRemotely = remote;
    }
    if (google)
    {
      signedOutGoogle = google;
    }
    if (signedOutRemotely && signedOutGoogle)
    {
      // Return to the main screen.
      Intent homeIntent = new Intent(LogoutActivity.this, MainActivity.class);
      homeIntent.putExtra("logout", true);
      // FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity in the task and removes the
      // screens above it.
      homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(homeIntent);
      finish();
    }
  }

  @Override public void onLogoutStarted()
  {
    RegistrationFlow registrationFlow = RegistrationFlow.instance;
    // Disable automatic sign-in with Google.
    CredentialsClient googleApiClient = Credentials.getClient((Context) this, CredentialsOptions.DEFAULT);
    // The returned task is not waited on, and signedOutRemotely is set right away.
    PendingResultUtil.toVoidTask(Auth.CredentialsApi.disableAutoSignIn(googleApiClient.asGoogleApiClient()));
    finishIfDone(true, false);
  }

  @Override public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null && getLastCustomNonConfigurationInstance() instanceof LogoutTask)
    {
      // The logout started before the rotation, which reported its start there, now reports here.
      logoutTask = (LogoutTask) getLastCustomNonConfigurationInstance();
      logoutTask.logoutListenerWeakReference = new java.lang.ref.WeakReference<LogoutTask.LogoutListener>(this);
      signedOutRemotely = true;
    }
    // Only a first launch starts work. After recreation, either the retained task is already
    // running or the FragmentManager restores the dialog that was showing, so neither is started
    // again.
    if (savedInstanceState == null && getIntent() != null && getIntent().getBooleanExtra("EXTRA_INITIATE_SIGN_OUT_FLOW", false))
    {
      logoutStartTime = System.currentTimeMillis();
      (logoutTask = new LogoutTask(LogoutActivity.this, false, true)).execute();
    }
    else if (savedInstanceState == null)
    {
      FragmentManager fm = getSupportFragmentManager();
      FragmentTransaction ft = fm.beginTransaction();
      DialogFragment newFragment = new SignOutDialogFragment();
      newFragment.show(ft, "signOutDialog");
    }
  }

  /**
   * The dialog's choice becomes the task's third argument; the launch started by the intent extra
   * always passes true.
   */
  @Override public void onSignOutConfirmed(boolean remote)
  {
    logoutStartTime = System.currentTimeMillis();
    (logoutTask = new LogoutTask(LogoutActivity.this, false, remote)).execute();
  }

  @Override public Object onRetainCustomNonConfigurationInstance()
  {
    // Null when no logout has begun. The recreated instance's instanceof check then fails and
    // nothing is re-attached.
    return logoutTask;
  }

  public void onSignOutResult(JSONObject response, boolean success)
  {
  }
}
