/*
 * Downloads the wine critics list and stores each critic locally with insertOrReplace. A critic's
 * image is processed first and its location is recorded as the image id. The inserts are not in a
 * transaction, so a runtime exception partway leaves the earlier critics saved. I/O errors retry
 * the work, while an error status or a null body ends in success.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import retrofit2.Response;

import com.soltator.restmanager.vivinomodels.WineCriticBackend;
import com.soltator.retrofit.SoltatorSession;

import app.database.DaoOpenHelper;

import java.io.IOException;
import java.util.List;

import network.NetworkStatus;

public class LoadWineCriticsWorker extends ConnectedWorker {

	public LoadWineCriticsWorker(Context context, WorkerParameters workerParams) {
		super(context, workerParams);
	}

	@Override
	public ListenableWorker.Result doWork() {
		try {
			Response<List<WineCriticBackend>> response = SoltatorSession.getInstance().getRestInterface().getWineCritics().execute();
			if (response.isSuccessful()) {
				List<WineCriticBackend> wineCriticsList = response.body();
				if (wineCriticsList != null) {
					for (WineCriticBackend wineCritic : wineCriticsList) {
						if (wineCritic.image != null) {
							// Image processing runs before the location is copied into image_id
							// and before the row is stored; critics without an image skip both
							// steps.
							NetworkStatus.processImage(wineCritic.image);
							wineCritic.setImage_id(wineCritic.image.getLocation());
						}
						DaoOpenHelper.getDaoSession().getWineCriticDao().insertOrReplace(wineCritic);
						// Detached after storing so the DAO session does not keep every critic
						// object cached.
						DaoOpenHelper.getDaoSession().getWineCriticDao().detach(wineCritic);
					}
				}
			}
		} catch (IOException ioe) {
			Log.e("LoadWineCriticsWorker", "IOException", ioe);
			return new ListenableWorker.Result.Retry();
		}
		return new ListenableWorker.Result.Success();
	}
}
