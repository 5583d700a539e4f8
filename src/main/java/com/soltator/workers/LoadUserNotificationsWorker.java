/*
 * Fetches the first page of up to 50 notifications for the current user, saves them, updates
 * notification state and counts, then posts a CounterHolder event. I/O errors retry, and an error
 * status ends in success with nothing changed.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import retrofit2.Response;

import com.soltator.CoreApplication;
import com.soltator.retrofit.SoltatorSession;

import app.models.CounterHolder;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.support2.NotificationUtils;

public class LoadUserNotificationsWorker extends ConnectedWorker {

	public LoadUserNotificationsWorker(Context context, WorkerParameters workerParams) {
		super(context, workerParams);
	}

	@Override
	public ListenableWorker.Result doWork() {
		try {
			// Offset 0 and limit 50 request only the first page; no further pages are fetched.
			Response<?> response = SoltatorSession.getInstance().getRestInterface().getUserNotifications(CoreApplication.getCurrentUserId(), 0L, 50).execute();
			if (response.isSuccessful()) {
				NotificationUtils.saveNotifications((List) response.body());
				// The state update and count refresh run after the new notifications are saved.
				NotificationUtils.updateNotificationState();
				NotificationUtils.refreshNotificationCounts();
				EventBus.getDefault().post(new CounterHolder(-1L));
			}
		} catch (IOException ioe) {
			Log.e("LoadUserNotificationsWorker", "IOException", ioe);
			return new ListenableWorker.Result.Retry();
		}
		return new ListenableWorker.Result.Success();
	}

}
