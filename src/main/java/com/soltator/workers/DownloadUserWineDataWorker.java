/*
 * Runs background work that, for a signed-in user, runs a sync job and then wipes the local wine
 * tables, except user vintages and reviews tied to label scans with match status 'Offline'. It
 * then downloads the user's vintages again from the server in pages of 100. Each page is submitted
 * as a DeferredAction to a shared thread pool while the download recurses to the next offset. A
 * full first page also raises a progress notification and a toast. When a short page ends the
 * chain, the next update time is stored six months ahead, and listeners get a StartupPreferences
 * event after each page and on failure or when no user is signed in.
 */
package com.soltator.workers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import retrofit2.Response;

import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.retrofit.SoltatorSession;

import crash.CrashReporter;

import app.database.DaoOpenHelper;

import dagger.hilt.android.EntryPointAccessors;

import app.network2.ComponentProvider;

import app.models.StartupPreferences;
import app.models.SyncJob;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.listeners.AppPreferenceWriter;
import app.listeners.DeferredAction;

import androidx.core.app.NotificationCompat;

import org.greenrobot.eventbus.EventBus;

import app.core.ToastRunnable;

import app.support2.AppConstants;
import app.support2.NotificationUtils;

import soltator.web.app.R;

public class DownloadUserWineDataWorker extends ConnectedWorker {

	/**
	 * Shared by every instance and every download run; up to five page tasks can run at once, so
	 * tasks for different pages may run concurrently.
	 */
	public static final ExecutorService executor = Executors.newFixedThreadPool(5);
	/**
	 * Assigned at the start of doWork and read by restoreOfflineData, so that method can only run
	 * after doWork has set it.
	 */
	public DaoOpenHelper db;

	public DownloadUserWineDataWorker(Context context, WorkerParameters workerParams) {
		super(context, workerParams);
	}

	/**
	 * Fetches one page of up to 100 vintages starting at offset and calls itself for the next
	 * offset while pages come back full, adding one stack frame per page. For example, 250
	 * vintages give calls at 0, 100 and 200, and the 50-item page ends the chain and schedules the
	 * next update. An error status stops the chain without scheduling, and an IOException
	 * propagates to the caller.
	 */
	public static void downloadUserVintages(int offset) throws IOException {
		Response<?> response = SoltatorSession.getInstance().getRestInterface().getUserVintages(offset, 100).execute();
		if (response.isSuccessful()) {
			List userVintages = (List) response.body();
			int userVintagesSize = userVintages.size();
			executor.submit(new DeferredAction(userVintages, userVintagesSize));
			EventBus.getDefault().post(new StartupPreferences());

			// Only the first page decides whether this is a long download: a full page at offset 0
			// sets the downloading flag and shows the notification and toast once, before fetching
			// the rest.
			if (offset == 0) {
				if (userVintagesSize == 100) {
					AppPreferenceWriter.savePreference(CoreApplication.application, "downloading_user_wine_data", true);
					MyApplication application = MyApplication.instance;
					NotificationUtils.createChannels(application, application.notificationManager);
					Bitmap largeIcon = BitmapFactory.decodeResource(application.getResources(), R.mipmap.ic_launcher);
					NotificationCompat.Builder builder = new NotificationCompat.Builder(application, application.getString(R.string.default_notification_channel_id));
					builder.setContentTitle(application.getString(R.string.downloading_your_wine_library));
					builder.setSmallIcon(R.drawable.ic_notification);
					builder.setLargeIcon(largeIcon);
					builder.setProgress(0, 0, true);
					// Posting under the fixed id 8475 means a later notify or cancel with the same
					// id replaces or removes this indeterminate progress notification.
					application.notificationManager.notify(8475, builder.build());

					// Toasts must be shown on the main thread, so the runnable is posted to the
					// main looper rather than run on this worker thread.
					new Handler(Looper.getMainLooper()).post(new ToastRunnable(R.string.downloading_your_wine_library_toast, 1));

					// The next offset equals the page size here because this first page started at
					// 0.
					downloadUserVintages(userVintagesSize);
				} else {
					scheduleNextUpdate();
				}
			} else {
				if (userVintagesSize == 100) {
					downloadUserVintages(offset + userVintagesSize);
				} else {
					scheduleNextUpdate();
				}
			}
		}
	}

	/**
	 * APPEND queues a new download behind any pending or running one with the same unique name
	 * instead of dropping or replacing it.
	 */
	public static void enqueueDownload() {
		enqueueUnique("queue_user_vintage", Data.EMPTY, DownloadUserWineDataWorker.class, ExistingWorkPolicy.APPEND);
	}

	/**
	 * Stores two values: a next-update timestamp six months ahead, keyed by the current user id,
	 * and the current time as last-modified. Calendar.add clamps the day to the target month's
	 * length, so a run on day 31 lands on the last day of the month six months on.
	 */
	public static void scheduleNextUpdate() {
		Date cTime = new Date(System.currentTimeMillis());
		// next update is due six months from now
		Calendar nextUpdate = Calendar.getInstance();
		nextUpdate.setTime(cTime);
		nextUpdate.add(Calendar.MONTH, 6);
		CoreApplication.application.getPreferences().edit()
				.putLong("next_update_time_" + CoreApplication.getCurrentUserId(), nextUpdate.getTime().getTime())
				.putLong("pref_key_last_modified", cTime.getTime()).apply();
		// Clears the start_main_activity flag in a separate edit after the timestamps are applied.
		CoreApplication.application.getPreferences().edit().remove("start_main_activity").apply();
	}

	@Override
	public ListenableWorker.Result doWork() {
		// Resolves the database helper through Hilt before anything else, because
		// restoreOfflineData reads db.
		db = EntryPointAccessors.fromApplication(getApplicationContext(), ComponentProvider.class).getDaoOpenHelper();

		System.currentTimeMillis();
		// Only a positive user id triggers the sync and download; otherwise listeners just get the
		// StartupPreferences event.
		if (CoreApplication.getCurrentUserId() > 0) {
			try {
				// The sync job runs before restoreOfflineData deletes the local tables.
				new SyncJob().run();
				// keep user vintages and reviews of offline label scans, clear the rest
				restoreOfflineData();

				// Runs the whole page chain synchronously on this worker thread; only the per-page
				// DeferredAction tasks run on the executor.
				downloadUserVintages(0);
				// Reached only if the sync, the cleanup and every page request finished without an
				// exception.
				AppConstants.applyPreferences(CoreApplication.application.getPreferences());
			} catch (Exception e) {
				Log.e("DownloadUserWineDataWorker", "Exception: ", e);
				CrashReporter.getInstance().log("DownloadUserWineDataJob.onRun");
				CrashReporter.getInstance().recordException(e);
				EventBus.getDefault().post(new StartupPreferences());
			} catch (Throwable t) {
				Log.e("DownloadUserWineDataWorker", "Throwable: ", t);
			}
		} else {
			EventBus.getDefault().post(new StartupPreferences());
		}
		// Success is returned on every path, so WorkManager never retries this work, even after a
		// failed download.
		return new ListenableWorker.Result.Success();
	}

	/**
	 * Keeps only user vintages linked to label scans whose MATCH_STATUS is 'Offline', plus the
	 * reviews of those vintages. Each set is copied to a temp table, the full table is emptied
	 * through its DAO, and the copies are inserted back. If a step throws, the rest of that block
	 * is skipped but the temp table is still dropped. Label scans must still exist when the review
	 * copy runs, because its join reads them, which is why they are deleted at the end.
	 */
	public final void restoreOfflineData() {
		try {
			// CREATE TABLE fails if USER_VINTAGE_TMP already exists, so the table is dropped after
			// every attempt, whether or not the copy succeeded.
			db.database.execSQL("CREATE TABLE USER_VINTAGE_TMP AS SELECT uv.* FROM USER_VINTAGE uv JOIN LABEL_SCAN ls ON uv.LOCAL_LABEL_ID = ls.LOCAL_ID WHERE ls.MATCH_STATUS = 'Offline'");
			DaoOpenHelper.getUserVintageDao().deleteAll();
			db.database.execSQL("INSERT INTO USER_VINTAGE SELECT * FROM USER_VINTAGE_TMP");
		} catch (Exception e) {
			// no need to handle this error
		}
		DaoOpenHelper.getInstance().database.execSQL("DROP TABLE IF EXISTS USER_VINTAGE_TMP");
		try {
			// The join goes through USER_VINTAGE, which by now holds only the restored offline
			// rows.
			db.database.execSQL("CREATE TABLE REVIEW_TMP AS SELECT r.* FROM REVIEW r JOIN USER_VINTAGE uv ON r.LOCAL_ID = uv.REVIEW_ID JOIN LABEL_SCAN ls ON uv.LOCAL_LABEL_ID = ls.LOCAL_ID WHERE ls.MATCH_STATUS = 'Offline'");
			DaoOpenHelper.getReviewDao().deleteAll();
			db.database.execSQL("INSERT INTO REVIEW SELECT * FROM REVIEW_TMP");
		} catch (Exception e) {
			// no need to handle this error
		}
		db.database.execSQL("DROP TABLE IF EXISTS REVIEW_TMP");

		// These deletions come after both copies because the copy queries join LABEL_SCAN.
		DaoOpenHelper.getVintageDao().deleteAll();
		DaoOpenHelper.getLabelScanDao().deleteAll();
		DaoOpenHelper.getWineDao().deleteAll();
		DaoOpenHelper.getWineryDao().deleteAll();
	}

}
