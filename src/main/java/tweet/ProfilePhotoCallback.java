/*
 * Passes the user fetched for the composer to its profile photo view on success, and null on
 * failure, so the photo view is updated either way.
 */
package tweet;

import com.twitter.sdk.android.tweetcomposer.ComposerController;

import twitter.TwitterException;

import com.twitter.sdk.android.core.models.User;

public class ProfilePhotoCallback extends com.twitter.sdk.android.core.Callback<User> {
    public final ComposerController controller;

    public ProfilePhotoCallback(ComposerController controller) {
        this.controller = controller;
    }

    @Override
    public void success(com.twitter.sdk.android.core.Result<User> result) {
        this.controller.composerView.setProfilePhotoView(result.data);
    }

    @Override
    public void failure(TwitterException exception) {
        this.controller.composerView.setProfilePhotoView(null);
    }
}
