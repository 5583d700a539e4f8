/*
 * Collects the distinct vintage ids of all stored user vintages and hands them to
 * ExploreResultMapper.fetchPriceAvailability. A null answer retries the work, and an empty id list
 * ends it at once.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import app.database.DaoOpenHelper;
import app.support2.ExploreResultMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the prices of the user's vintages in the current market again (after a sign-in or a
 * change of market) and stores them.
 */
public class DownloadPriceAvailabilityWorker extends ConnectedWorker {

	public DownloadPriceAvailabilityWorker(Context context, WorkerParameters workerParams) {
		super(context, workerParams);
	}

	@Override
	public ListenableWorker.Result doWork() {
		List<Long> vintageIds = new ArrayList<>();
		for (UserVintage userVintage : DaoOpenHelper.getUserVintageDao().loadAll()) {
			// Null ids are skipped and repeats kept once: vintage ids 7, 7, null, 9 give [7, 9].
			if (userVintage.getVintage_id() != null && !vintageIds.contains(userVintage.getVintage_id())) {
				vintageIds.add(userVintage.getVintage_id());
			}
		}
		// With no user vintages there is nothing to price, so no request is made.
		if (vintageIds.isEmpty()) {
			return new ListenableWorker.Result.Success();
		}
		PriceAvailabilityResponse response = ExploreResultMapper.fetchPriceAvailability(vintageIds);
		// A null response is read as a failed fetch and retried under the network constraint.
		return response != null ? new ListenableWorker.Result.Success() : new ListenableWorker.Result.Retry();
	}
}
