/*
 * Processes the server's answer to saving a new user profile. On success it closes the progress
 * dialog and copies names, email, image locations, bio, website, alias, address and visibility
 * into the activity's preferences. It may then link accounts, and it either starts a Google+
 * connection or moves on to the next screen. An error reply is read as JSON to choose between
 * already-registered handling and re-enabling the done button; a network failure only closes the
 * dialog.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.facebook.AccessToken;
import com.soltator.CoreApplication;
import com.soltator.activities.NewProfileActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.support2.AppConstants;
import app.support2.ImageUrls;
import app.support2.RegistrationFlow;
import app.support2.SocialNetworkConnector;
import app.support2.VintageHelper;
import soltator.web.app.R;

public class UserProfileSaveCallback implements retrofit2.Callback<UserBackend> {
    public final NewProfileActivity activity;

    public UserProfileSaveCallback(NewProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<UserBackend> apiCall, retrofit2.Response<UserBackend> apiResponse) {
        if (apiResponse.isSuccessful()) {
            activity.dismissDialog();
            UserBackend userBackend = apiResponse.body();
            SharedPreferences.Editor edit = activity.prefs.edit();
            // The prefilled login name and the two flags are written only when both the prefill
            // email and the prefill password are present.
            if (!TextUtils.isEmpty(activity.prefillEmail) && !TextUtils.isEmpty(activity.prefillPassword)) {
                edit.putString("user_name", activity.settingsEmail).putBoolean("profile_modified", true).putBoolean("fresh_intallation", false);
            }
            edit.putString("pref_key_first_name", activity.firstNameEdit.getText().toString()).putString("pref_key_last_name", activity.lastNameEdit.getText().toString());
            // An email typed into a visible field overrides the user_name written above, because a
            // later put on the same editor replaces the earlier one.
            if (activity.emailEdit.getVisibility() == View.VISIBLE) {
                edit.putString("user_name", activity.emailEdit.getText().toString());
            }
            Uri imageUrl = null;
            if (userBackend.image != null && userBackend.image.variations != null) {
                imageUrl = VintageHelper.getImageUri(userBackend.image.variations);
            }
            // A missing image removes any stored logo rather than keeping the old one.
            if (imageUrl != null) {
                edit.putString("pref_key_logo", imageUrl.toString());
            } else {
                edit.remove("pref_key_logo");
            }
            // A null background or the fixed default location clears the stored background; any
            // other location is stored as a full URL.
            if (userBackend.background_image != null && !"//images.winery.example/users/backgrounds/default_1.jpg".equals(userBackend.background_image.getLocation())) {
                edit.putString("preference_profile_background", ImageUrls.toFullUrl(userBackend.background_image.getLocation()));
            } else {
                edit.remove("preference_profile_background");
            }
            // This apply() writes what has been put so far. The later puts go through the same
            // editor and are written by the apply() after the visibility put.
            edit.putBoolean("new_user_my_wines" + activity.userId, true).apply();
            boolean mergeFromFacebook = activity.getIntent().getBooleanExtra("mergeFromFacebook", false);
            boolean mergeFromGoogleplus = activity.getIntent().getBooleanExtra("mergeFromGoogleplus", false);
            if (mergeFromFacebook || mergeFromGoogleplus) {
                CoreApplication.getUserId();
                AppConstants.onAccountsMerged();
            }
            String token = AccessToken.getCurrentAccessToken() != null ? AccessToken.getCurrentAccessToken().getToken() : null;
            String facebookUserId = activity.prefs.getString("facebook_user_id", "");
            long userId = CoreApplication.getUserId();
            // Facebook is connected only when there is a positive user id, a current access token
            // and a stored Facebook user id. The empty-string default makes the last check fail
            // when no Facebook user id is stored.
            if (userId > 0 && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(facebookUserId)) {
                new SocialNetworkConnector().connectFacebook(facebookUserId, token);
            }
            String googleplusUserId = activity.prefs.getString("googleplus_user_id", "");
            edit.putString("pref_key_bio", userBackend.getBio());
            edit.putString("pref_key_website", userBackend.getWebsite());
            edit.putString("pref_key_alias", userBackend.getAlias());
            // Country and state are written only when an address is returned, and an empty state
            // removes the stored one.
            if (userBackend.getAddress() != null) {
                edit.putString("pref_key_country", userBackend.getAddress().country);
                if (!TextUtils.isEmpty(userBackend.getAddress().state)) {
                    edit.putString("pref_key_state", userBackend.getAddress().state);
                } else {
                    edit.remove("pref_key_state");
                }
            }
            edit.putInt("pref_key_activity_visibility", userBackend.getVisibility().ordinal()).apply();
            // The Google+ connection takes the place of goToNextScreen. It runs only when a
            // Google+ id is stored and the user id is positive.
            if (!TextUtils.isEmpty(googleplusUserId) && userId > 0) {
                RegistrationFlow.getInstance().connectGooglePlus(activity, activity);
            } else {
                activity.goToNextScreen();
            }
        } else {
            activity.dismissDialog();
            try {
                // The error body is parsed as JSON, and only its code field is compared, ignoring
                // case, with a fixed code.
                if ("1-5".equalsIgnoreCase(new JSONObject(apiResponse.errorBody().string()).optString("code"))) {
                    // For that code, a missing prefill email or password sends the activity to its
                    // already-registered handling; otherwise a message is shown and the done
                    // button is re-enabled.
                    if (TextUtils.isEmpty(activity.prefillEmail) || TextUtils.isEmpty(activity.prefillPassword)) {
                        activity.onEmailAlreadyRegistered();
                    } else {
                        CoreApplication.showMessage(activity.getString(R.string.email_already_registered));
                        activity.doneMenuItem.setEnabled(true);
                    }
                } else {
                    activity.doneMenuItem.setEnabled(true);
                }
            } catch (JSONException | IOException e) {
                int classInit = NewProfileActivity.CLASS_INIT;
                Log.e("NewProfileActivity", "Exception: ", e);
                activity.doneMenuItem.setEnabled(true);
            }
        }
    }

    @Override
    public void onFailure(retrofit2.Call<UserBackend> apiCall, Throwable throwable) {
        activity.dismissDialog();
    }
}
