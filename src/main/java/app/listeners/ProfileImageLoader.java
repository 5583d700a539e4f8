/*
 * Background thread that fetches the signed-in Twitter account, downloads its profile image,
 * writes it as a JPEG to the activity's profile image file, then posts a DispatchRunnable to the
 * UI thread. The Retrofit execute and Picasso get calls both block, so run must stay off the main
 * thread.
 */
package app.listeners;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.squareup.picasso.Picasso;
import com.soltator.activities.NewProfileActivity;

import app.dispatch.DispatchRunnable;
import app.support2.CameraImageHelper;
import com.twitter.sdk.android.core.TwitterCore;
import retrofit2.Response;
import twittermodels.TwitterUser;

import java.io.File;
import java.io.IOException;

public class ProfileImageLoader extends Thread {
    public static final int defaultValue = 0;
    public final NewProfileActivity activity;

    public ProfileImageLoader(NewProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // An IOException from this call or from the image download skips all later steps and
            // is only logged.
            final Response userApiResponse = TwitterCore.getInstance().getApiClient().getAccountService().verifyCredentials(Boolean.FALSE, Boolean.TRUE, Boolean.FALSE).execute();
            if (userApiResponse.isSuccessful()) {
                TwitterUser user = (TwitterUser) userApiResponse.body();
                // Skipped when facebookImageLoaded is already set or the account has no image URL.
                // The flag is set only after the file is written, so a later run does not download
                // again.
                if (!activity.facebookImageLoaded && !TextUtils.isEmpty(user.profileImageUrl)) {
                    if (activity.profileImageUri == null) {
                        activity.profileImageUri = Uri.parse(CameraImageHelper.createCameraImageFile().toString());
                    }
                    CameraImageHelper.saveBitmapAsJpeg(Picasso.get().load(user.profileImageUrl).get(), new File(activity.profileImageUri.getPath()));
                    activity.facebookImageLoaded = true;
                    activity.runOnUiThread(new DispatchRunnable(this, user));
                }
            }
        } catch (final IOException e) {
            Log.e("NewProfileActivity", "error loading image");
        }
    }
}
