/*
 * Receives the outcome of refreshing a Facebook access token for a ReviewActivity. On success the
 * token is stored on the activity and an asynchronous Graph "me" request is sent, and a
 * MultiTaskCallback built from the activity and token handles the response. On failure the
 * activity's facebookButton is enabled again.
 */
package app.listeners;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.soltator.activities.ReviewActivity;

import app.dispatch3.MultiTaskCallback;

import java.util.Objects;

public class FacebookTokenCallback implements AccessToken.AccessTokenRefreshCallback {
    public final ReviewActivity activity;

    public FacebookTokenCallback(ReviewActivity reviewActivity) {
        this.activity = reviewActivity;
    }

    @Override
    public void OnTokenRefreshed(AccessToken accessToken) {
        ReviewActivity reviewActivity = this.activity;
        reviewActivity.accessToken = accessToken;
        Objects.requireNonNull(reviewActivity);
        GraphRequest newMeRequest = GraphRequest.newMeRequest(accessToken, new MultiTaskCallback(reviewActivity, accessToken));
        Bundle bundle = new Bundle();
        // Limits the profile data returned to these comma-separated fields.
        bundle.putString("fields", "email, id, name, link, first_name, last_name, locale");
        newMeRequest.setParameters(bundle);
        newMeRequest.executeAsync();
    }

    @Override
    public void OnTokenRefreshFailed(FacebookException facebookException) {
        // No request is made on failure; re-enabling the button lets the user try again.
        this.activity.facebookButton.setEnabled(true);
    }
}
