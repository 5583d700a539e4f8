/*
 * Syncs one local user vintage's cellar record to the server. If the vintage has no server id yet,
 * it is first created through addWine and saved locally, and only then is the cellar record
 * updated. The input supplies local_user_vintage_id, vintage_id, cellar_id, a serialized date,
 * count and comment. I/O errors and a failed creation retry the work, and results reach listeners
 * through EventBus and publish.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import retrofit2.Response;

import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.Price;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.retrofit.SoltatorSession;

import app.database.DaoOpenHelper;

import app.models.DurationHolder;
import app.models.RangeHolder;
import app.models.UserVintageList;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import utils.DateUtils;
import app.support2.SessionUtils;

public class EditCellarRecordWorker extends ConnectedWorker {

	public EditCellarRecordWorker(Context context, WorkerParameters workerParams) {
		super(context, workerParams);
	}

	@Override
	public ListenableWorker.Result doWork() {
		// The date arrives as a serialized byte array and is formatted into an ISO 8601 string for
		// the request.
		Date date = (Date) readValue(getInputData().getByteArray("date"));
		long uvId = getInputData().getLong("local_user_vintage_id", -1L);
		long cellarId = getInputData().getLong("vintage_id", -1L);
		long dbCellarId = getInputData().getLong("cellar_id", -1L);
		String dateStr = DateUtils.getISO8601Date(date);
		int windowStatus = getInputData().getInt("count", -1);
		String windowDatesString = getInputData().getString("comment");
		boolean newVintage = false;
		// A missing local vintage cannot be fixed by retrying, so the work fails at once.
		UserVintage uv = DaoOpenHelper.getUserVintageDao().load(uvId);
		if (uv == null) {
			return new ListenableWorker.Result.Failure();
		}
		try {
			Long vintageDbId = uv.getId();
			// A null id means the vintage exists only locally; it must exist on the server before
			// its cellar record can be updated.
			if (vintageDbId == null) {
				Long labelScanId = uv.getLabelScan().getId();
				Price price = null;
				if (uv.getLocal_price() != null) {
					price = new Price(uv.getLocal_price());
				}
				AddWineBody addWineBody = new AddWineBody(uv.getPlace(), labelScanId, price, uv.getPersonal_note());
				// The vintage_id input value is passed as the cellar argument of addWine and is
				// later set as the record's local cellar id.
				Response<UserVintageBackend> response = getRestService().addWine(SoltatorSession.getInstance().getUserId(), cellarId, addWineBody).execute();
				if (response.isSuccessful()) {
					UserVintageBackend userVintageBackend = response.body();
					// Local-only fields are copied onto the server object before saving so the
					// local id, review and drinking window survive. refresh then reloads uv from
					// the database.
					userVintageBackend.setLocal_id(uv.getLocal_id());
					userVintageBackend.setLocal_review(uv.getLocal_review());
					userVintageBackend.setDrinkingWindow(uv.getDrinkingWindow());
					SessionUtils.saveUserVintage(userVintageBackend);
					uv.refresh();
					newVintage = true;
				} else {
					// An error status on creation retries the whole work, and the cellar update is
					// not attempted.
					return new ListenableWorker.Result.Retry();
				}
			}
			// This runs only once the vintage exists on the server.
			Response<UserCellar> apiCall = getRestService().updateCellarRecord(dbCellarId, dateStr, windowStatus, windowDatesString).execute();
			// An unsuccessful cellar update is not retried; the vintage is still published and
			// Success is returned.
			if (apiCall.isSuccessful()) {
				UserCellar userCellar = apiCall.body();
				userCellar.setLocal_cellar_id(cellarId);
				DaoOpenHelper.getUserCellarDao().insertOrReplace(userCellar);
				EventBus.getDefault().post(new RangeHolder(cellarId, uv.getLocal_id(), true));
			}
			publish(new UserVintageList(Collections.singletonList(uv)));
			// DurationHolder is posted only for a vintage that already existed on the server
			// before this run.
			if (!newVintage) {
				EventBus.getDefault().post(new DurationHolder(uv.getLocal_id()));
			}
		} catch (IOException e) {
			return new ListenableWorker.Result.Retry();
		}
		return new ListenableWorker.Result.Success();
	}

}
