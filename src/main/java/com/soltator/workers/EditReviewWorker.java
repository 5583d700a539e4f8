/*
 * Sends an edited review's rating and note to the server, then notifies listeners about the
 * affected user vintage. Work is queued under one unique name with APPEND, so edits are sent one
 * after another in enqueue order. Input comes either from a local_review_id, whose current values
 * are loaded from the database when the work runs, or from values copied into the input data at
 * enqueue time.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;


import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.retrofit.SoltatorSession;

import app.database.DaoOpenHelper;

import app.models.EmptyHolderTen;
import app.models.OptionalId;
import app.models.UserVintageList;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EditReviewWorker extends ConnectedWorker {

	public EditReviewWorker(Context context, WorkerParameters workerParams) {
		super(context, workerParams);
	}

	/**
	 * Copies the review's values at enqueue time; getId and getUser_vintage_id must not be null
	 * because they are unboxed to long.
	 */
	public static void enqueueReviewEdit(Review review) {
		Map<String, Object> map = new HashMap<>();
		map.put("review_id", review.getId().longValue());
		map.put("rating", review.getRating());
		map.put("note", review.getNote());
		map.put("user_vintage_id", review.getUser_vintage_id().longValue());
		Data builder = new Data(map);
		Data.toByteArrayInternal(builder);
		enqueueUnique("queue_review", builder, EditReviewWorker.class, ExistingWorkPolicy.APPEND);
	}

	@Override
	public ListenableWorker.Result doWork() {
		long reviewId;
		float rating;
		String note;
		long userVintageId;
		// The key is tested for presence because getLong would return the 0 default for a missing
		// key, which would be indistinguishable from a real value.
		if (getInputData().getKeyValueMap().containsKey("local_review_id")) {
			long localReviewId = getInputData().getLong("local_review_id", 0L);
			Review localReview = DaoOpenHelper.getReviewDao().load(localReviewId);
			reviewId = localReview.getId();
			rating = localReview.getRating();
			note = localReview.getNote();
			userVintageId = localReview.getUser_vintage_id();
		} else {
			reviewId = getInputData().getLong("review_id", 0L);
			note = getInputData().getString("note");
			rating = getInputData().getFloat("rating", 0.0F);
			userVintageId = getInputData().getLong("user_vintage_id", 0L);
		}
		// A review id of 0, as with a missing review_id key, sends nothing and reports success.
		if (reviewId != 0) {
			try {
				// An error HTTP status fails the work; an IOException causes a retry.
				if (!SoltatorSession.getInstance().getRestInterface().updateReview(reviewId, rating, note).execute().isSuccessful()) {
					return new ListenableWorker.Result.Failure();
				}
				org.greenrobot.greendao.query.QueryBuilder<UserVintage> queryBuilder = DaoOpenHelper.getUserVintageDao().queryBuilder();
				org.greenrobot.greendao.query.WhereCondition condition = UserVintageDao.Properties.Id.eq(userVintageId);
				queryBuilder.where(condition, new org.greenrobot.greendao.query.WhereCondition[0]);
				// unique() returns null when no row matches; only EmptyHolderTen is posted then.
				UserVintage uv = queryBuilder.unique();
				if (uv != null) {
					EventBus.getDefault().post(new OptionalId(uv.getVintage_id()));
					EventBus.getDefault().post(new UserVintageList(Collections.singletonList(uv)));
				}
				EventBus.getDefault().post(new EmptyHolderTen());
			} catch (IOException e) {
				return new ListenableWorker.Result.Retry();
			}
		}
		return new ListenableWorker.Result.Success();
	}

}
