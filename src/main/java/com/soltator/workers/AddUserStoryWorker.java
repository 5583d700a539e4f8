/*
 * Uploads a story that was saved locally under a temporary id, sending its placeholder image as a
 * JPEG multipart part. On success the temporary Story row is swapped for the server's story. The
 * Activity stored under the same temporary key is then pointed at the new story id, and
 * StoryStatusWorker is queued for that activity. An unsuccessful response or an IOException makes
 * WorkManager retry the whole upload.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.Story;
import com.soltator.jsonModels.StoryBackend;
import com.soltator.retrofit.SoltatorSession;

import app.database.DaoOpenHelper;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.io.IOException;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Response;

import utils.LabelScanFinder;

public class AddUserStoryWorker extends ConnectedWorker {
    public static final Random random = new Random();

    public AddUserStoryWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        long tmpId = getInputData().getLong("tmp_id", 0);
        // The Story row must exist here, and its image file is read from the placeholder path of
        // its wine image.
        Story storyTmp = DaoOpenHelper.getStoryDao().load(tmpId);

        File file = new File(storyTmp.getWineImage().getPlaceholder().getPath());
        MediaType mediaType = MediaType.parse("image/jpeg");

        MultipartBody.Part wineImage = MultipartBody.Part.createFormData("image",
                file.getName(), RequestBody.create(mediaType, file));

        Call call = SoltatorSession.getInstance().getRestInterface().createStory(storyTmp.getText(),
                wineImage);

        try {
            Response response = call.execute();
            if (response.isSuccessful()) {
                StoryBackend story = (StoryBackend) response.body();
                // The temporary story is replaced by the one from the server
                DaoOpenHelper.getStoryDao().deleteByKey(tmpId);
                LabelScanFinder.storeStory(story);

                // The Activity shares the temporary key with the Story, so it is loaded by tmpId
                // and then given the server story id.
                Activity activity = DaoOpenHelper.getActivityDao().load(tmpId);
                activity.setObject_id(story.id);
                activity.update();

                StoryStatusWorker.enqueueStatus(activity.getId());
            } else {
                Log.e("AddUserStoryWorker", "Story upload failed with status " + response.code());
                return new ListenableWorker.Result.Retry();
            }
        } catch (IOException e) {
            Log.e("AddUserStoryWorker", "IOException", e);
            return new ListenableWorker.Result.Retry();
        }
        return new ListenableWorker.Result.Success();
    }
}
