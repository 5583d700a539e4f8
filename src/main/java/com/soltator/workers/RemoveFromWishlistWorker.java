/*
 * Removes a vintage from the user's wishlist locally first, telling listeners at once, and sends
 * the server call later as unique work. enqueueRemoval clears the wishlist date on every local row
 * the user has for that vintage. It keeps the first non-null date found and passes it, serialized,
 * to the work along with the row id. If WorkManager stops the work, onStopped writes that saved
 * date back onto those rows. doWork clears the dates again and sends the removal, retrying on
 * IOException.
 */
package com.soltator.workers;

import com.soltator.CoreApplication;
import android.content.Context;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;


import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.requestbodies.WishlistUserVintageBody;
import com.soltator.retrofit.SoltatorSession;

import app.database.DaoOpenHelper;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.models.TimedRange;
import app.models.UserVintageList;

public class RemoveFromWishlistWorker extends ConnectedWorker {
    public RemoveFromWishlistWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void enqueueRemoval(long localUserVintageId) {
        UserVintage userVintage = DaoOpenHelper.getUserVintageDao().load(localUserVintageId);
        Date previousWishlistedAt = null;
        if (userVintage != null && userVintage.getVintage_id() != null) {
            org.greenrobot.greendao.query.QueryBuilder<UserVintage> queryBuilder = DaoOpenHelper.getUserVintageDao().queryBuilder();
            // Read before the clearing loop below, because afterwards every matching row has a
            // null date.
            queryBuilder.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId()), UserVintageDao.Properties.Vintage_id.eq(userVintage.getVintage_id()), UserVintageDao.Properties.Wishlisted_at.isNotNull());
            List<UserVintage> userVintageList = queryBuilder.list();
            if (userVintageList != null && !userVintageList.isEmpty()) {
                previousWishlistedAt = userVintageList.get(0).getWishlisted_at();
            }

            queryBuilder = DaoOpenHelper.getUserVintageDao().queryBuilder();
            queryBuilder.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId()), UserVintageDao.Properties.Vintage_id.eq(userVintage.getVintage_id()));
            userVintageList = queryBuilder.list();
            for (UserVintage vintage : userVintageList) {
                vintage.setWishlisted_at(null);
                vintage.update();
            }
            // Both events are posted before any server call, so listeners see the local change
            // first.
            org.greenrobot.eventbus.EventBus.getDefault().post(new TimedRange(userVintage.getVintage_id(), localUserVintageId, false));
            org.greenrobot.eventbus.EventBus.getDefault().post(new UserVintageList(userVintageList));
        }
        Map<String, Object> parameters = new HashMap<>();
        // previousWishlistedAt stays null when the row or its vintage id is missing or no date was
        // found (WishlistToggle clears it before), and then no date is put: onStopped reads null.
        byte[] date = ConnectedWorker.serialize(previousWishlistedAt);
        if (date != null) {
            parameters.put("date", Data.convertPrimitiveByteArray(date));
        }
        parameters.put("local_user_vintage_id", localUserVintageId);
        Data data = new Data(parameters);
        Data.toByteArrayInternal(data);
        // REPLACE keyed by row id: enqueueing again for row 7 cancels any unfinished
        // "RemoveFromWishlistWorker7" and queues the new request.
        ConnectedWorker.enqueueUniqueWork("RemoveFromWishlistWorker" + localUserVintageId, data, RemoveFromWishlistWorker.class, ExistingWorkPolicy.REPLACE);
    }

    @Override
    public void onStopped() {
        Log.e("RemoveFromWishlistWorker", "onStopped");
        Date previousWishlistedAt = (Date) ConnectedWorker.deserialize(getInputData().getByteArray("date"));
        // -1 when the key is missing; if load then finds no row, setWishlistedAt does nothing.
        long localUserVintageId = getInputData().getLong("local_user_vintage_id", -1L);
        UserVintage userVintage = DaoOpenHelper.getUserVintageDao().load(localUserVintageId);
        setWishlistedAt(userVintage, previousWishlistedAt);
    }

    /** Gives every row of the user vintage's vintage the date, and posts the updated list. */
    private void setWishlistedAt(UserVintage userVintage, Date date) {
        // Rows are matched by user and vintage rather than by the local row id, so every row for
        // the same vintage gets the same date.
        if (userVintage != null && userVintage.getVintage_id() != null) {
            org.greenrobot.greendao.query.QueryBuilder<UserVintage> queryBuilder = DaoOpenHelper.getUserVintageDao().queryBuilder();
            queryBuilder.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId()), UserVintageDao.Properties.Vintage_id.eq(userVintage.getVintage_id()));
            List<UserVintage> userVintages = queryBuilder.list();
            for (UserVintage vintage : userVintages) {
                vintage.setWishlisted_at(date);
                vintage.update();
            }
            postEvent(new UserVintageList(userVintages));
        }
    }

    @Override
    public ListenableWorker.Result doWork() {
        long localUserVintageId = getInputData().getLong("local_user_vintage_id", -1L);
        WishlistUserVintageBody body = new WishlistUserVintageBody(false);
        UserVintage userVintage = DaoOpenHelper.getUserVintageDao().load(localUserVintageId);
        // A run that follows onStopped clears the wishlist date again, since the removal is still sent.
        setWishlistedAt(userVintage, null);
        // A row without a server id gets only the local change, and the work then ends as Success
        // without a call.
        if (userVintage != null && userVintage.getId() != null) {
            try {
                // The response code is not checked; any completed call ends as Success.
                SoltatorSession.getInstance().getRestInterface().wishlistUserVintage(userVintage.getId(), body).execute();
            } catch (IOException e){
                return new ListenableWorker.Result.Retry();
            }
        }
        return new ListenableWorker.Result.Success();
    }
}
