/*
 * Sends a story's new text to the server. The result is Success on a successful response, Retry on
 * an I/O error, and Failure on any other status.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import retrofit2.Response;

import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;
import java.util.Random;

public class EditUserStoryWorker extends ConnectedWorker {

	/**
	 * Story id used when the input has no story_id key.
	 */
	public static final int DEFAULT_VALUE;

	static {
		DEFAULT_VALUE = 0;
		new Random();
	}

	public EditUserStoryWorker(Context context, WorkerParameters workerParams) {
		super(context, workerParams);
	}

	@Override
	public ListenableWorker.Result doWork() {
		long storyId = getInputData().getLong("story_id", DEFAULT_VALUE);
		String storyText = getInputData().getString("text");
		try {
			Response<?> response = SoltatorSession.getInstance().getRestInterface().updateStory(storyId, storyText).execute();
			if (response.isSuccessful()) {
				return new ListenableWorker.Result.Success();
			}
		} catch (IOException ioe) {
			Log.e("EditUserStoryWorker", "IOException", ioe);
			return new ListenableWorker.Result.Retry();
		}
		return new ListenableWorker.Result.Failure();
	}

}
