/*
 * Background job that uploads a new profile background image and records the result. It reads an
 * image URI from the input data and fails at once if it is empty. Otherwise it decodes the file,
 * re-encodes it as JPEG at quality 80 in Base64, and sends it as background_image in a user
 * settings update. On a successful response it clears or stores the background preference and
 * posts a ProfileBackgroundChangedEvent. Only an IOException asks for a retry; a null file, an
 * image that cannot be decoded or an unsuccessful response still return success.
 */
package com.soltator.workers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorSession;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import retrofit2.Response;

import app.support2.ImageUrls;
import util.ImageFiles;

import app.models.ProfileBackgroundChangedEvent;

public class UpdateUserBackgroundImageWorker extends ConnectedWorker {
    public UpdateUserBackgroundImageWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {

        String imageUri = getInputData().getString("BACKGROUND_IMAGE_URI_PATH");
        if (TextUtils.isEmpty(imageUri)) {
            return new ListenableWorker.Result.Failure();
        }

        try {
            File file = ImageFiles.fileFor(imageUri);

            if (file != null) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                    byte[] bytes = baos.toByteArray();
                    JsonObject newSettings = new JsonObject();
                    // Flag 0 is Base64.DEFAULT, which wraps the encoded text into lines.
                    newSettings.addProperty("background_image", Base64.encodeToString(bytes, 0));
                    final Response<UserBackend> response = SoltatorSession.getInstance().getRestInterface().updateUserSettings(CoreApplication.getUserId(), newSettings).execute();
                    if (response.isSuccessful()) {
                        UserBackend user = response.body();
                        // A null image or the server's fixed default background counts as no
                        // custom background, so the preference is removed. Any other location is
                        // stored after ImageUrls.toFullUrl.
                        if (user.background_image == null || "//images.example/users/backgrounds/default_1.jpg".equals(user.background_image.getLocation())) {
                            CoreApplication.instance.getPreferences().edit().remove("preference_profile_background").apply();
                        } else {
                            CoreApplication.instance.getPreferences().edit()
                                    .putString("preference_profile_background", ImageUrls.toFullUrl(user.background_image.getLocation()))
                                    .apply();
                        }

                        // Posted after any successful response, whether the preference was set or
                        // removed.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ProfileBackgroundChangedEvent());
                    }
                }
            }
        } catch (IOException e) {
            Log.e(getClass().getSimpleName(), "IOException", e);
            // Any IOException in the block, such as from the network call, asks WorkManager to run
            // the job again.
            return new ListenableWorker.Result.Retry();
        }

        return new ListenableWorker.Result.Success();
    }
}
