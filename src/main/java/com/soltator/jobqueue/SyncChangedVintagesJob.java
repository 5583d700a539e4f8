/*
 * Pulls the pages of user vintages changed on the server since the last sync and merges them into
 * the local database. The job runs at priority 1, needs network and has its own group id. It skips
 * the sync with EmptyHolderFour when the job manager reports queued jobs. Otherwise it requests
 * pages starting at the stored timestamp in seconds, deleting or upserting each user vintage and
 * storing the next page's timestamp after each page. A page whose next timestamp is 0 ends the
 * sync, storing the current time and posting EmptyHolderSix; a null body or a failed response
 * stops paging and posts EmptyHolderFour.
 */
package com.soltator.jobqueue;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.JobManager;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.restmanager.jsonModels.UserChangeLog;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.retrofit.SoltatorSession;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.database.DaoOpenHelper;

import app.support2.SessionUtils;

import app.models.EmptyHolderFour;
import app.models.EmptyHolderSix;

public class SyncChangedVintagesJob extends ApiRetryJob
{
	public SyncChangedVintagesJob()
	{
		super(createConfig());
	}

	private static Params createConfig()
	{
		final Params config = new Params(1);
		// Jobs sharing this group id are run one after another by the job queue.
		config.setGroupId(SyncChangedVintagesJob.class.getSimpleName());
		config.requireNetwork();
		return config;
	}

	@Override
	public void execute() throws Throwable
	{

		JobManager jobManager = CoreApplication.jobManager;

		// can't call the count sync method on the job manager's thread
		Integer count = jobManager.count();

		// Any positive count skips this run and posts the same event as a stopped sync.
		if (count > 0)
		{
			EventBus.getDefault().post(new EmptyHolderFour());
			return;
		}

		// Load all changed user vintages
		DaoOpenHelper.getUserVintageDao().detachAll();

		// Stored in milliseconds and sent in seconds, for example 5000 becomes 5; with no stored
		// value the current time is used.
		long oldestTimestamp = CoreApplication.instance.getPreferences().getLong("pref_key_last_modified", System.currentTimeMillis()) / 1000;
		// Null on the first request; later requests send the exclude ids from the previous page
		// together with its timestamp.
		List<Long> excludeIds = null;

		// A next-page timestamp of 0 means no further pages; the other exits are the breaks below.
		while (oldestTimestamp != 0)
		{
			retrofit2.Response response = SoltatorSession.getInstance().getRestInterface().getChangedUserVintages(CoreApplication.getUserId(), oldestTimestamp, excludeIds).execute();

			if (response.isSuccessful())
			{
				UserChangeLog userChangeLog = (UserChangeLog) response.body();
				if (userChangeLog == null)
				{
					// A null body stops paging, leaving the last stored page timestamp in place
					// for the next run.
					break;
				}
				else
				{
					oldestTimestamp = userChangeLog.nextPageTimestamp;
					excludeIds = userChangeLog.nextPageExcludeIds;
				}

				List<UserVintageBackend> userVintageBackendList = userChangeLog.userVintageBackendList;
				if (userVintageBackendList != null)
				{
					for (UserVintageBackend userVintageBackend : userVintageBackendList)
					{
						if (userVintageBackend == null)
						{
							continue;
						}
						// A set deleted_at means the server removed this user vintage; the local
						// row with the same server id is deleted if present.
						if (userVintageBackend.deleted_at != null)
						{
                            userVintageBackend.getId();

                            org.greenrobot.greendao.query.QueryBuilder deletedVintageQuery = DaoOpenHelper.getUserVintageDao().queryBuilder();
                            deletedVintageQuery.where(UserVintageDao.Properties.Id.eq(userVintageBackend.getId()), new org.greenrobot.greendao.query.WhereCondition[0]);
                            UserVintage userVintage = (UserVintage) deletedVintageQuery.unique();

                            if (userVintage != null)
							{
								// Records a non-fatal report with the local id before the row is
								// deleted.
								com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("UpdateMyWinesJob");
								com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new Throwable("User Vintage was deleted from local DB: " + userVintage.getId()));

								userVintage.delete();
							}
						}
						else if (userVintageBackend.getId() != null)
						{
							// The server place is read first; it decides below whether the local
							// place is restored.
							PlaceBackend serverPlace = userVintageBackend.scan_location;

							// first save the scan
							LabelScan labelScan = userVintageBackend.label_scan;
							if (labelScan != null && labelScan.getId() != null)
							{
								org.greenrobot.greendao.query.QueryBuilder labelScanQuery = DaoOpenHelper.getLabelScanDao().queryBuilder();
								labelScanQuery.where(LabelScanDao.Properties.Id.eq(userVintageBackend.label_id), new org.greenrobot.greendao.query.WhereCondition[0]);
								labelScanQuery.limit(1);
								LabelScan localLabelScan = (LabelScan) labelScanQuery.unique();

								// A missing label scan is created with the server ids and current
								// user, and the insert gives it a local id.
								if (localLabelScan == null)
								{
									localLabelScan = new LabelScan();
									localLabelScan.setId(userVintageBackend.label_id);
									localLabelScan.setUser_vintage_id(userVintageBackend.getId());
									localLabelScan.setProcessing_id(userVintageBackend.label_scan.getProcessing_id());
									localLabelScan.setUser_id(CoreApplication.getUserId());
									DaoOpenHelper.getLabelScanDao().insertOrReplace(localLabelScan);
								}

								// Match and upload status and message are copied from the server
								// onto the new or existing scan.
								localLabelScan.setMatch_status(userVintageBackend.label_scan.getMatch_status());
								localLabelScan.setUpload_status(userVintageBackend.label_scan.getUpload_status());
								localLabelScan.setMatch_message(userVintageBackend.label_scan.getMatch_message());
								localLabelScan.update();

								// Links the incoming user vintage to the local label scan row.
								userVintageBackend.setLocal_label_id(localLabelScan.getLocal_id());
							}

							org.greenrobot.greendao.query.QueryBuilder userVintageQuery = DaoOpenHelper.getUserVintageDao().queryBuilder();
							userVintageQuery.where(UserVintageDao.Properties.Id.eq(userVintageBackend.getId()), new org.greenrobot.greendao.query.WhereCondition[0]);
							userVintageQuery.limit(1);
							UserVintage localUserVintage = (UserVintage) userVintageQuery.unique();
							Place localPlace = null;
							if (localUserVintage != null)
							{
								// Reusing the local key makes the save update the existing row
								// instead of adding one.
								userVintageBackend.setLocal_id(localUserVintage.getLocal_id());
								// Server fields that arrive null fall back to the local values, so
								// a partial server record does not erase the label link, note,
								// price, review or drinking window.
								if (userVintageBackend.label_id == null)
								{
									userVintageBackend.setLocal_label_id(localUserVintage.getLocal_label_id());
								}

								if (userVintageBackend.getPersonal_note() == null)
								{
									userVintageBackend.setPersonal_note(localUserVintage.getPersonal_note());
								}

								if (userVintageBackend.price == null)
								{
									userVintageBackend.setLocal_price(localUserVintage.getLocal_price());
								}

								if (userVintageBackend.review == null)
								{
									userVintageBackend.setLocal_review(localUserVintage.getLocal_review());
								}

								if (userVintageBackend.drinking_window == null)
								{
									userVintageBackend.setDrinkingWindow(localUserVintage.getDrinkingWindow());
								}

								// The local place is read before the save so it can be put back
								// when the server sends none.
								localPlace = localUserVintage.getPlace();
							}

							SessionUtils.saveUserVintageBackend(userVintageBackend);
							// Reloaded by local id so the place can be set on the stored row.
							localUserVintage = DaoOpenHelper.getUserVintageDao().load(userVintageBackend.getLocal_id());
							// Only adding place if server doesn't have one.
							if (serverPlace == null)
							{
								localUserVintage.setPlace(localPlace);
								localUserVintage.update();
							}
						}
					}
				}

				if (oldestTimestamp == 0)
				{
					// On the last page the current time in milliseconds is stored instead of 0, so
					// the next sync starts from now.
					CoreApplication.instance.getPreferences().edit().putLong("pref_key_last_modified", System.currentTimeMillis()).apply();
					EventBus.getDefault().post(new EmptyHolderSix());
					return;
				}
				else
				{
					// After each intermediate page its timestamp is stored in milliseconds, so a
					// stopped sync resumes from this page on a later run, but without the exclude
					// ids.
					CoreApplication.instance.getPreferences().edit().putLong("pref_key_last_modified", oldestTimestamp * 1000).apply();
				}
			}
			else
			{
				// A failed response ends paging without throwing.
				break;
			}
		}

		// post the same event as when the sync is skipped at the beginning
		EventBus.getDefault().post(new EmptyHolderFour());
	}
}
