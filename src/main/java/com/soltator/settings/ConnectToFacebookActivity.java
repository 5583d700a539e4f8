/*
 * Links or unlinks a Facebook account without a layout of its own. If there is no signed-in user
 * or no connection, the screen ends at once. Otherwise it starts a login, shows a sign-out dialog
 * or ends, depending on the stored preferences and the SDK token. The dialog answers through
 * onDisconnectDismissed or onDisconnectConfirmed. A confirmed disconnect calls the REST interface
 * asynchronously, and local Facebook preferences are cleared only when the server reports success.
 */
package com.soltator.settings;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.AccessToken;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.dialogfragments.SignOutFromDialogFragment;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.retrofit.SoltatorSession;

import app.dispatch3.FacebookTokenHelper;

import network.NetworkStatus;

import org.json.JSONObject;

import retrofit2.Response;

import soltator.web.app.R;

public class ConnectToFacebookActivity extends BaseFragmentActivity implements SignOutFromDialogFragment.SignOutFromCallbacks
{
  /**
   * Sent as the dialog's arg_type argument; the Twitter screen passes 1 instead.
   */
  public static final int NO_REQUEST = 0;

  @Override public void onDisconnectDismissed(SettingsActivity.AccountType mDisconnecting)
  {
    finish();
  }

  @Override public void onDisconnectConfirmed(SettingsActivity.AccountType mDisconnecting)
  {
    // Both the success branch and showError dismiss this progress dialog, so each outcome of the
    // request closes it before finishing.
    final ProgressDialog progress = new ProgressDialog(this);
    progress.setMessage(getString(R.string.please_wait));
    progress.show();
    SoltatorSession.getInstance().getRestInterface().disconnectFromSocialNetwork(SocialNetwork.facebook).enqueue(new retrofit2.Callback<Void>()
    {
      @Override public void onResponse(retrofit2.Call<Void> apiCall, Response<Void> response)
      {
        // A non-2xx reply arrives here rather than in onFailure, which Retrofit calls only for
        // network or processing errors. Both cases go through showError.
        if (response.isSuccessful())
        {
          clearFacebookPreferences(preferences);
          CoreApplication.showMessage(getString(R.string.facebook_disconnected));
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
        CoreApplication.showMessage(getString(R.string.error_disconnecting_facebook));
        finish();
      }
    });
  }

  @Override public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // A user id of zero or less, or no connection, ends the screen without showing anything.
    if (CoreApplication.getUserId() > 0 && NetworkStatus.isConnected())
    {
      // Check if logged in already and sign out if so
      if (TextUtils.isEmpty(preferences.getString("facebook_user_id", "")))
      {
        // No Facebook user id is stored. If the SDK still holds a current token that the helper
        // does not treat as empty, the screen ends without logging in; otherwise a login starts.
        AccessToken fbAccessToken = AccessToken.getCurrentAccessToken();
        if (fbAccessToken != null && !FacebookTokenHelper.isAccessTokenEmpty())
        {
          finish();
        }
        else
        {
          loginWithFacebook(true, true);
        }
      }
      else
      {
        String userName = preferences.getString("user_name", "");
        // A stored account whose user name is empty or lacks this suffix gets the sign-out dialog.
        // A name with the suffix ends the screen.
        if (TextUtils.isEmpty(userName) || !userName.endsWith("@mail.example"))
        {
          FragmentManager fm = getSupportFragmentManager();
          FragmentTransaction ft = fm.beginTransaction();
          // Any earlier copy of the tagged dialog is removed in the same transaction, so starting
          // the screen again never stacks two dialogs.
          Fragment prev = getSupportFragmentManager().findFragmentByTag("signOutFromDialog");
          if (prev != null)
          {
            ft.remove(prev);
          }
          // Putting the transaction on the back stack lets a back press pop the dialog.
          ft.addToBackStack(null);
          DialogFragment newFragment = new SignOutFromDialogFragment();
          Bundle fbDialogBundle = new Bundle();
          fbDialogBundle.putInt("arg_type", NO_REQUEST);
          newFragment.setArguments(fbDialogBundle);

          newFragment.show(ft, "signOutFromDialog");
        }
        else
        {
          finish();
        }
      }
    }
    else
    {
      finish();
    }
  }

  /** A cancelled or failed Facebook login hides the progress (FacebookLoginHelper); this screen then ends too. */
  @Override public void showProgress(String message, boolean show)
  {
    super.showProgress(message, show);
    if (!show)
    {
      finish();
    }
  }

  /**
   * Reports RESULT_OK to the caller whatever success says.
   */
  public void onSignOutResult(JSONObject result, boolean success)
  {
    setResult(RESULT_OK);
    finish();
  }
}
