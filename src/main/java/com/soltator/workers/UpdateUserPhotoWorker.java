/*
 * Background job that uploads the user's profile photo from a fixed cache file, together with the
 * saved activity visibility setting. It decodes the file, encodes it as Base64 JPEG, recycles the
 * bitmap and sends a user settings update. On success it stores or clears the logo preference from
 * the returned image variations and posts EmptyHolderFive, while onStopped posts EmptyHolderThree.
 * A missing file or an image that cannot be decoded fails, and an IOException retries with the
 * file kept. After any request that completes, successful or not, the file is deleted and the job
 * succeeds.
 */
package com.soltator.workers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorSession;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import retrofit2.Response;

import app.support2.VintageHelper;

import app.models.EmptyHolderThree;
import app.models.EmptyHolderFive;

public class UpdateUserPhotoWorker extends ConnectedWorker {

    public UpdateUserPhotoWorker(Context context, WorkerParameters workerParams) {
        super(context,  workerParams);
    }

    /**
     * Encodes as JPEG at quality 80, then Base64 with default flags. The bitmap is not recycled
     * here, so the caller still owns it.
     */
    public static String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        return Base64.encodeToString(baos.toByteArray(), 0);
    }

    @Override
    public void onStopped() {
        Log.e(this.getClass().getSimpleName(), "onStopped");
        org.greenrobot.eventbus.EventBus.getDefault().post(new EmptyHolderThree());
    }

    @Override
    public ListenableWorker.Result doWork() {

        // Input comes from this fixed cache file name rather than from input data, so the file
        // must be written before the work runs.
        File file = new File(mAppContext.getCacheDir(), "user_profile_image");

        if (!file.exists()) {
            return new ListenableWorker.Result.Failure();
        }

        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

        if (bitmap == null) {
            return new ListenableWorker.Result.Failure();
        }

        JsonObject jsonObject = new JsonObject();

        // The preference holds an ordinal into UserVisibility, and its enum name is sent. For
        // example, the default 0 selects the first constant.
        String visibility = UserVisibility.values()[CoreApplication.instance.getPreferences().getInt("pref_key_activity_visibility", 0)].toString();

        jsonObject.addProperty("visibility", visibility);

        jsonObject.addProperty("image", encodeBitmap(bitmap));

        // After recycling, the bitmap must not be used again; only the encoded string is needed
        // from here on.
        bitmap.recycle();

        Response<UserBackend> response;

        try {
            response = SoltatorSession.getInstance().getRestInterface().updateUserSettings(CoreApplication.getUserId(), jsonObject).execute();
        } catch (IOException e) {
            // Returning before the delete keeps the cache file, so the retry can read it again.
            return new ListenableWorker.Result.Retry();
        }

        if (response.isSuccessful()) {
            UserBackend userBackend = response.body();
            String logo = null;
            // The logo URI comes from VintageHelper reading the returned image variations; when it
            // is null, the stored logo is removed below.
            if (VintageHelper.getImageUri(userBackend.image.variations) != null) {
                logo = VintageHelper.getImageUri(userBackend.image.variations).toString();
            }


            if (logo != null) {
                CoreApplication.instance.getPreferences().edit().putString("pref_key_logo", logo).apply();
            } else {
                CoreApplication.instance.getPreferences().edit().remove("pref_key_logo").apply();
            }

            org.greenrobot.eventbus.EventBus.getDefault().post(new EmptyHolderFive());
        }

        //noinspection ResultOfMethodCallIgnored
        file.delete();

        return new ListenableWorker.Result.Success();
    }
}
