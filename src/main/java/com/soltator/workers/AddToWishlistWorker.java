/*
 * Adds a user vintage to the user's wishlist on the server, with the local database changed first
 * so listeners get the change at once. enqueueWishlist stamps the wishlist time on every matching
 * local row, posts the updated rows and queues one AddToWishlistWorker per local user vintage.
 * doWork then creates the user vintage on the server if needed and sends the wishlist flag. It
 * returns Retry on any thrown error or unsuccessful response. If the work is stopped, onStopped
 * clears the local wishlist time again for that user and vintage.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;


import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jobqueue.CacheLabelImagesJob;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.Price;
import com.soltator.requestbodies.WishlistUserVintageBody;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.retrofit.SoltatorSession;

import app.database.DaoOpenHelper;

import app.models.DurationHolder;
import app.models.TimedRange;
import app.models.UserVintageList;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.support2.ImageUrls;
import app.support2.SessionUtils;

import retrofit2.Response;

public class AddToWishlistWorker extends ConnectedWorker {

    public AddToWishlistWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * WorkManager calls this when the work is stopped before it finishes. Nothing is undone when
     * the job was queued without a vintage id, which enqueueWishlist writes as -1.
     */
    @Override
    public void onStopped() {
        Log.e("AddToWishlistWorker", "onStopped");
        long vintageId = getInputData().getLong("vintage_id", -1L);
        if (vintageId != -1L) {
            // Undo the local wishlisting of this vintage
            org.greenrobot.greendao.query.QueryBuilder queryBuilder = DaoOpenHelper.getUserVintageDao().queryBuilder();
            queryBuilder.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId()),
                    new org.greenrobot.greendao.query.WhereCondition[]{UserVintageDao.Properties.Vintage_id.eq(vintageId)});
            List<UserVintage> list = queryBuilder.list();
            // Every row of this user and vintage is reset, the same rows enqueueWishlist stamped,
            // and the changed rows are posted to listeners.
            if (list != null) {
                for (UserVintage userVintage : list) {
                    userVintage.setWishlisted_at(null);
                    userVintage.update();
                }
                postEvent(new UserVintageList(list));
            }
        }
    }

    @Override
    public ListenableWorker.Result doWork() {
        long vintageId = getInputData().getLong("vintage_id", -1);
        long localId = getInputData().getLong("local_user_vintage_id", -1);
        // Failure is returned without retry when the local row is gone.
        UserVintage userVintage = DaoOpenHelper.getUserVintageDao().load(localId);
        if (userVintage == null) {
            return new ListenableWorker.Result.Failure();
        }
        try {
            // A row held under another user id is first turned into the current user's own row by
            // SessionUtils.ownVintage and then created on the server through addWineRemotely.
            if (userVintage.getUser_id() != CoreApplication.getCurrentUserId()) {
                userVintage = SessionUtils.ownVintage(userVintage);
                addWineRemotely(userVintage.getLocal_id(), userVintage.getVintage_id());
            }
            // Rows not yet on the server are added first, since the wishlist call needs a server
            // id.
            if (userVintage.getId() == null) {
                Price price = null;
                if (userVintage.getLocal_price() != null) {
                    price = new Price(userVintage.getLocal_price());
                }
                Long labelScanId = userVintage.getLabelScan().getId();
                AddWineBody addWine = new AddWineBody(userVintage.getPlace(), labelScanId, price, userVintage.getPersonal_note());
                Response userVintageBackend = SoltatorSession.getInstance().getRestInterface()
                        .addWine(SoltatorSession.getInstance().getUserId(), vintageId, addWine).execute();
                if (userVintageBackend.isSuccessful()) {
                    UserVintageBackend vintage = (UserVintageBackend) userVintageBackend.body();
                    vintage.setLocal_id(localId);
                    SessionUtils.storeVintage(vintage);
                    if (vintage.getReview_id() == null && userVintage.getLocal_review() != null) {
                        vintage.setReview_id(userVintage.getLocal_review().getLocal_id());
                    }
                    vintage.setDrinkingWindow(userVintage.getDrinkingWindow());
                    // After storing, the row is refreshed and given the server id explicitly, so
                    // the wishlist call below uses it.
                    vintage.update();
                    userVintage.refresh();
                    userVintage.setId(vintage.getId());
                    userVintage.update();
                    EventBus.getDefault().post(new DurationHolder(userVintage.getLocal_id()));
                } else {
                    // An unsuccessful addWine leaves no server id to wishlist, so the job retries.
                    return new ListenableWorker.Result.Retry();
                }
            }
            WishlistUserVintageBody wishlistUserVintage = new WishlistUserVintageBody(true);
            // The local wishlist date is set after this call only when the server accepts it.
            Response wishlistResponse = SoltatorSession.getInstance().getRestInterface().wishlistUserVintage(userVintage.getId(), wishlistUserVintage).execute();
            if (!wishlistResponse.isSuccessful()) {
                return new ListenableWorker.Result.Retry();
            }
            userVintage.setWishlisted_at(new Date());
            userVintage.update();
        }
        catch (Throwable e) {
            return new ListenableWorker.Result.Retry();
        }

        return new ListenableWorker.Result.Success();
    }

    /**
     * Creates the row on the server only when it exists locally without a server id; an
     * unsuccessful response is ignored and the caller goes on. On success the server copy keeps
     * the local review, drinking window and local id before it is stored, and the label image URL
     * is passed to CacheLabelImagesJob.
     */
    public final void addWineRemotely(long localId, Long vintageId) throws Throwable {
        UserVintage userVintage = DaoOpenHelper.getUserVintageDao().load(localId);
        if (userVintage != null && userVintage.getId() == null) {
            Price price = null;
            if (userVintage.getLocal_price() != null) {
                price = new Price(userVintage.getLocal_price());
            }
            Long labelScanId = userVintage.getLabelScan().getId();
            Response userVintageBackend = SoltatorSession.getInstance().getRestInterface()
                    .addWine(SoltatorSession.getInstance().getUserId(), vintageId,
                            new AddWineBody(userVintage.getPlace(), labelScanId, price,
                                    userVintage.getPersonal_note())).execute();
            if (userVintageBackend.isSuccessful()) {
                UserVintageBackend vintage = (UserVintageBackend) userVintageBackend.body();
                vintage.setLocal_review(userVintage.getLocal_review());
                vintage.setDrinkingWindow(userVintage.getDrinkingWindow());
                userVintage.setId(vintage.getId());
                vintage.setLocal_id(localId);
                SessionUtils.storeVintage(vintage);
                CacheLabelImagesJob.loadImageUrl(ImageUrls.imageUrl(userVintage.getLabelScan()
                        .getWineImage()
                        .getLocation()));
            }
        }
    }

    /**
     * Updates the local rows at once on the caller's side, then queues the upload.
     */
    public static void enqueueWishlist(UserVintage userVintage) {
        Long vintage_id = userVintage.getVintage_id();
        long local_id = userVintage.getLocal_id();
        if (vintage_id != null) {
            // Marks every user vintage of this user and vintage as wishlisted right away
            StringBuilder str = new StringBuilder();
            // The time is in epoch milliseconds and vintage_id is a Long, so both enter the SQL as
            // plain numbers; the user id is a parameter.
            String sql = str.append("UPDATE USER_VINTAGE SET ")
                    .append(UserVintageDao.Properties.Wishlisted_at.columnName)
                    .append(" = ")
                    .append(System.currentTimeMillis())
                    .append("  WHERE ")
                    .append(UserVintageDao.Properties.Vintage_id.columnName)
                    .append(" = ")
                    .append(vintage_id)
                    .append(" AND ")
                    .append(UserVintageDao.Properties.User_id.columnName)
                    .append(" = ?")
                    .toString();

            DaoOpenHelper.getInstance().database.execSQL(sql, new Object[]{CoreApplication.getUserId()});
            // The raw SQL bypasses greenDAO's entity cache. The row is therefore refreshed, and
            // cached entities are detached before the query so it returns the stamped values.
            userVintage.refresh();
            DaoOpenHelper.getUserVintageDao().detachAll();
            org.greenrobot.greendao.query.QueryBuilder queryBuilder = DaoOpenHelper.getUserVintageDao().queryBuilder();
            queryBuilder.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId()),
                    new org.greenrobot.greendao.query.WhereCondition[]{UserVintageDao.Properties.Vintage_id.eq(vintage_id)});
            List<UserVintage> list = queryBuilder.list();
            // TimedRange carries the vintage id, the local id and true; the list holds every
            // matching row.
            EventBus.getDefault().post(new TimedRange(vintage_id, local_id, true));
            EventBus.getDefault().post(new UserVintageList(list));
        }
        HashMap<String, Object> data = new HashMap<>();
        // A null vintage id is stored as -1, which onStopped treats as nothing to undo.
        data.put("vintage_id", vintage_id != null ? vintage_id : -1);
        data.put("local_user_vintage_id", local_id);
        Data workData = new Data(data);
        Data.toByteArrayInternal(workData);
        // REPLACE under a name built from the local id, e.g. AddToWishlistWorker42, lets a new
        // request for the same row take the place of one still pending.
        enqueue(new StringBuilder().append("AddToWishlistWorker").append(local_id)
                        .toString(), workData, AddToWishlistWorker.class, ExistingWorkPolicy.REPLACE);
    }
}
