package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;

import retrofit2.Response;

/**
 * Deletes a story of the user on the server; the feed has already dropped it locally. Queued
 * under "queue_user_story" with APPEND, after the story's creation or edit.
 */
public class DeleteUserStoryWorker extends ConnectedWorker {

    public DeleteUserStoryWorker(@NonNull final Context context, @NonNull final WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        final long storyId = getInputData().getLong("story_id", -1L);
        if (storyId == -1L) {
            return new Result.Failure();
        }
        try {
            final Response<Void> response = SoltatorSession.getInstance().getRestInterface().deleteStory(storyId).execute();
            // A story the server no longer has is as good as deleted.
            return response.isSuccessful() || response.code() == 404 ? new Result.Success() : new Result.Failure();
        } catch (IOException e) {
            return new Result.Retry();
        }
    }
}
