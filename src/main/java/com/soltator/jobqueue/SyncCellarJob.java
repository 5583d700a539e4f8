package com.soltator.jobqueue;

import android.database.sqlite.SQLiteConstraintException;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserCellarDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.CellarHistoryBackend;
import com.soltator.retrofit.SoltatorSession;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.database.DaoOpenHelper;

import app.models.TimestampHolder;

/**
 * Fetches a vintage's cellar history from the server. It replaces the local cellar actions for
 * that vintage and updates the cellar count on the current user's vintages of it.
 */
public class SyncCellarJob extends ApiRetryJob
{
	public final long vintageId;

	public SyncCellarJob(Vintage vintage)
	{
		super(2, SyncCellarJob.class.getSimpleName());
		vintageId = vintage.getId();
	}

	@Override
	public void execute() throws Throwable
	{
		retrofit2.Response apiResponse = SoltatorSession.getInstance().getRestInterface().getCellarAction(vintageId).execute();
		if (apiResponse.isSuccessful())
		{
			CellarHistoryBackend cellarHistoryBackend = (CellarHistoryBackend) apiResponse.body();

			int vintageCellarCount = cellarHistoryBackend.getAvailable();
			// Tags the history with this vintage's id so it is stored keyed by it.
			cellarHistoryBackend.setVintage_id(vintageId);

			DaoOpenHelper.getCellarHistoryDao2().insertOrReplace(cellarHistoryBackend);

			// update local cellar count for the user's vintages of this vintage
			if (cellarHistoryBackend.getAvailable() >= 0)
			{
				bz.i_2 userVintageQuery = DaoOpenHelper.getUserVintageDao2().queryBuilder();
				// Matches rows belonging to the current user and to this vintage only.
				userVintageQuery.a.a(UserVintageDao.Properties.User_id.a(CoreApplication.getUserId()), new bz.k_2[] {UserVintageDao.Properties.Vintage_id.a(vintageId)});
				final List<UserVintage> userVintageList = (List<UserVintage>) userVintageQuery.k();
				for (final UserVintage userVintage : userVintageList)
				{
					userVintage.setCellar_count(cellarHistoryBackend.getAvailable());
					userVintage.update();
				}
			}

			List<UserCellar> userCellars = cellarHistoryBackend.history;

			//Delete existing local cellar actions
			bz.i_2 userCellarQuery = DaoOpenHelper.getUserCellarDao2().queryBuilder();
			userCellarQuery.a.a(UserCellarDao.Properties.Local_cellar_id.a(vintageId), new bz.k_2[0]);
			// All existing actions for this vintage are deleted first, so local history mirrors
			// the server. A null or empty history leaves none.
			userCellarQuery.d().c();

			if (userCellars != null && !userCellars.isEmpty())
			{
				for (UserCellar userCellar : userCellars)
				{
					userCellar.setLocal_cellar_id(vintageId);
					try
					{
						DaoOpenHelper.getUserCellarDao2().insertOrReplace(userCellar);
					}
					catch (SQLiteConstraintException e)
					{
						bz.i_2 conflictQuery = DaoOpenHelper.getUserCellarDao2().queryBuilder();
						conflictQuery.a.a(UserCellarDao.Properties.Local_cellar_id.a(userCellar.getLocal_cellar_id()), new bz.k_2[0]);
						conflictQuery.d().c();
						DaoOpenHelper.getUserCellarDao2().insertOrReplace(userCellar);
					}
				}
			}

			bz.i_2 userVintageQuery = DaoOpenHelper.getUserVintageDao2().queryBuilder();
			userVintageQuery.a.a(UserVintageDao.Properties.User_id.a(CoreApplication.getUserId()), new bz.k_2[] {UserVintageDao.Properties.Vintage_id.a(vintageId)});
			final List<UserVintage> userVintageList = (List<UserVintage>) userVintageQuery.k();
			for (final UserVintage userVintage : userVintageList)
			{
				userVintage.setCellar_count(vintageCellarCount);
				userVintage.update();
			}

			// Posted only after a successful response.
			EventBus.getDefault().post(new TimestampHolder(vintageId));
		}
	}
}
