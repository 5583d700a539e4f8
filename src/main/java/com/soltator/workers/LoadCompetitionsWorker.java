/*
 * Downloads the competitions list and stores each entry in the local database with
 * insertOrReplace, all inside one transaction. I/O errors retry the work, while an error status or
 * a null body counts as success with nothing written.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import retrofit2.Response;

import com.soltator.restmanager.vivinomodels.CompetitionBackend;
import com.soltator.retrofit.SoltatorSession;

import app.database.DaoOpenHelper;

import java.io.IOException;
import java.util.List;

public class LoadCompetitionsWorker extends ConnectedWorker {

	public LoadCompetitionsWorker(Context context, WorkerParameters workerParams) {
		super(context, workerParams);
	}

	@Override
	public ListenableWorker.Result doWork() {
		try {
			Response<List<CompetitionBackend>> response = SoltatorSession.getInstance().getRestInterface().getCompetitions().execute();
			if (response.isSuccessful()) {
				List<CompetitionBackend> competitionList = response.body();
				if (competitionList != null) {
					// Batch transaction: markTransactionSuccessful is reached only if every insert
					// succeeds. endTransaction in finally then commits, or rolls the batch back if
					// an insert threw.
					DaoOpenHelper.beginTransactionChecked();
					try {
						for (CompetitionBackend competition : competitionList) {
							DaoOpenHelper.getDaoSession().getCompetitionDao().insertOrReplace(competition);
							// Detaching after the insert stops the DAO session's identity scope
							// from holding on to every competition object.
							DaoOpenHelper.getDaoSession().getCompetitionDao().detach(competition);
						}
						DaoOpenHelper.markTransactionSuccessful();
					} finally {
						DaoOpenHelper.endTransaction();
					}
				}
			}
		} catch (IOException ioe) {
			Log.e("LoadCompetitionsWorker", "IOException", ioe);
			return new ListenableWorker.Result.Retry();
		}
		return new ListenableWorker.Result.Success();
	}
}
