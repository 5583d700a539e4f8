/*
 * Links or unlinks a Twitter account without a layout of its own, once there is a signed-in user
 * and a connection. If no twitter_user_name is stored, it starts Twitter authorization. On success
 * it saves the user name and sends the session id and token to the server. If a name is stored, it
 * shows a sign-out dialog instead. A confirmed disconnect asks the server to unlink, then clears
 * the stored name and any active Twitter session. The auth client is kept in a field because
 * onActivityResult must forward the login result to it.
 */
package com.soltator.settings;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.ShareToTwitterActivity;
import com.soltator.dialogfragments.SignOutFromDialogFragment;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.retrofit.SoltatorSession;

import network.NetworkStatus;

import org.json.JSONObject;

import com.twitter.sdk.android.core.TwitterCore;
import twitter.TwitterException;
import twitter.TwitterSession;

import retrofit2.Response;

import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import soltator.web.app.R;

public class ConnectToTwitterActivity extends BaseFragmentActivity implements SignOutFromDialogFragment.SignOutFromCallbacks
{
  public static final int NO_REQUEST = 0;
  /**
   * Null until authorization starts in onCreate; onActivityResult checks for null before
   * forwarding.
   */
  public TwitterAuthClient twitterLogin;

  @Override public void onDisconnectDismissed(SettingsActivity.AccountType mDisconnecting)
  {
    finish();
  }

  @Override public void onDisconnectConfirmed(SettingsActivity.AccountType mDisconnecting)
  {
    final ProgressDialog progress = new ProgressDialog(this);
    progress.setMessage(getString(R.string.please_wait));
    progress.show();
    SoltatorSession.getInstance().getRestInterface().disconnectFromSocialNetwork(SocialNetwork.twitter).enqueue(new retrofit2.Callback<Void>()
    {
      @Override public void onResponse(retrofit2.Call<Void> apiCall, Response<Void> response)
      {
        // Local state is cleared only after the server confirms the unlink. An error reply or a
        // failed call keeps the stored name and session and shows the error.
        if (response.isSuccessful())
        {
          preferences.edit().remove("twitter_user_name").apply();
          // Clearing is skipped when the SDK has no active session.
          if (TwitterCore.getInstance().getSessionManager().getActiveSession() != null)
          {
            TwitterCore.getInstance().getSessionManager().clearActiveSession();
          }
          CoreApplication.showMessage(getString(R.string.twitter_disconnected));
          progress.dismiss();
          finish();
        }
        else
        {
          showError();
        }
      }

      @Override public void onFailure(retrofit2.Call<Void> apiCall, Throwable t)
      {
        showError();
      }

      public final void showError()
      {
        progress.dismiss();
        CoreApplication.showMessage(getString(R.string.error_disconnecting_twitter));
        finish();
      }
    });
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // TwitterAuthClient completes authorize through this forwarded result; without it the success
    // or failure callback would not run. When the field is null, no login was started and the
    // result is ignored.
    if (twitterLogin != null)
    {
      twitterLogin.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (CoreApplication.getUserId() > 0 && NetworkStatus.isConnected())
    {
      // Check if logged in already and sign out if so
      if (TextUtils.isEmpty(preferences.getString("twitter_user_name", "")))
      {
        // A login starts only when no user name is stored. A stored name means the account is
        // linked, so the sign-out dialog is offered instead.
        twitterLogin = new TwitterAuthClient();
        twitterLogin.authorize(this, new com.twitter.sdk.android.core.Callback<TwitterSession>()
        {
          @Override public void success(com.twitter.sdk.android.core.Result<TwitterSession> result)
          {
            ShareToTwitterActivity.loginPending = false;
            // Store the user's logged in status.
            preferences.edit().putString("twitter_user_name", result.data.getUserName()).apply();
            TwitterSession session = result.data;
            TwitterAuthToken authToken = session.getAuthToken();
            // The credential is sent as one string: token, a pipe, then secret. For token "abc"
            // and secret "xyz" it becomes "abc|xyz". The user name is already saved before this
            // request goes out, and the reply is handled by TwitterConnectCallback.
            SoltatorSession.getInstance().getRestInterface().connectToSocialNetwork(SocialNetwork.twitter, String.valueOf(session.getId()), authToken.token + '|' + authToken.secret).enqueue(new TwitterConnectCallback(ConnectToTwitterActivity.this));
          }

          @Override public void failure(TwitterException e)
          {
            // A failed authorization stores nothing and just ends the screen.
            finish();
          }
        });
      }
      else
      {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("signOutFromDialog");
        if (prev != null)
        {
          ft.remove(prev);
        }
        ft.addToBackStack(null);
        DialogFragment newFragment = new SignOutFromDialogFragment();
        Bundle twitterDialogBundle = new Bundle();
        // Unlike the Facebook screen, which passes NO_REQUEST, this screen passes 1 as the
        // argument.
        twitterDialogBundle.putInt("arg_type", 1);
        newFragment.setArguments(twitterDialogBundle);

        newFragment.show(ft, "signOutFromDialog");
      }
    }
    else
    {
      finish();
    }
  }

  @Override public void onJsonResponse(JSONObject result, boolean success)
  {
  }
}
