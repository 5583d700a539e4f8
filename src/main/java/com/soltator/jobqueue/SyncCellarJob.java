/*
 * Refreshes the cellar data of one vintage from the server. A successful response stores the
 * cellar history keyed by the vintage id and copies its non-negative available count onto the
 * current user's user vintages of that vintage. It then replaces all local cellar actions of the
 * vintage with the server's history and posts TimestampHolder. An unsuccessful response changes
 * nothing and posts nothing.
 */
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

public class SyncCellarJob extends ApiRetryJob
{
	/**
	 * The vintage's server id, read at construction; it also serves as the local cellar id of its
	 * actions.
	 */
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
			// The vintage id is set on the history before storing, so the stored row is tied to
			// this vintage whatever the body carried.
			cellarHistoryBackend.setVintage_id(vintageId);

			DaoOpenHelper.getCellarHistoryDao().insertOrReplace(cellarHistoryBackend);

			// update local cellar count for the user's vintages of this vintage
			if (cellarHistoryBackend.getAvailable() >= 0)
			{
				// Matches rows with both the current user id and this vintage id; a negative
				// count, such as -1, skips the update and leaves existing counts unchanged.
				org.greenrobot.greendao.query.QueryBuilder userVintageQuery = DaoOpenHelper.getUserVintageDao().queryBuilder();
				userVintageQuery.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId()), new org.greenrobot.greendao.query.WhereCondition[] {UserVintageDao.Properties.Vintage_id.eq(vintageId)});
				final List<UserVintage> userVintageList = (List<UserVintage>) userVintageQuery.list();
				for (final UserVintage userVintage : userVintageList)
				{
					userVintage.setCellar_count(cellarHistoryBackend.getAvailable());
					userVintage.update();
				}
			}

			List<UserCellar> userCellars = cellarHistoryBackend.history;

			//Delete existing local cellar actions
			org.greenrobot.greendao.query.QueryBuilder userCellarQuery = DaoOpenHelper.getUserCellarDao().queryBuilder();
			// Existing actions are deleted before inserting, so actions missing from the server
			// disappear locally; this runs even when the history is null or empty, which clears
			// the vintage's list.
			userCellarQuery.where(UserCellarDao.Properties.Local_cellar_id.eq(vintageId), new org.greenrobot.greendao.query.WhereCondition[0]);
			userCellarQuery.buildDelete().executeDeleteWithoutDetachingEntities();

			if (userCellars != null && !userCellars.isEmpty())
			{
				for (UserCellar userCellar : userCellars)
				{
					// The local cellar id is set before inserting so each action links to this
					// vintage.
					userCellar.setLocal_cellar_id(vintageId);
					try
					{
						DaoOpenHelper.getUserCellarDao().insertOrReplace(userCellar);
					}
					catch (SQLiteConstraintException e)
					{
						// Because the local cellar id equals vintageId, this clears every action
						// of the vintage, including any inserted earlier in this loop, before
						// inserting again; a second constraint failure propagates.
						org.greenrobot.greendao.query.QueryBuilder conflictQuery = DaoOpenHelper.getUserCellarDao().queryBuilder();
						conflictQuery.where(UserCellarDao.Properties.Local_cellar_id.eq(userCellar.getLocal_cellar_id()), new org.greenrobot.greendao.query.WhereCondition[0]);
						conflictQuery.buildDelete().executeDeleteWithoutDetachingEntities();
						DaoOpenHelper.getUserCellarDao().insertOrReplace(userCellar);
					}
				}
			}

			// Posted only after a successful response.
			EventBus.getDefault().post(new TimestampHolder(vintageId));
		}
	}
}
