/*
 * Uploads a rating and note that were first saved locally, then brings the local database and
 * EventBus listeners up to date with the server. saveReview runs first, on the caller's side: it
 * adjusts the user's local style statistics, then queues this worker under one shared name and
 * queues a CheckFlurpWorker job for the same user vintage. doWork makes sure the user vintage
 * exists on the server and creates the review. It then fetches the review back and links it to the
 * local Review and UserVintage rows, refreshes style statistics and the user vintage, and posts
 * each change. Network IOExceptions return Retry, so a rerun starts again from loading the local
 * rows.
 */
package com.soltator.workers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;


import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserDorvoTro;
import com.soltator.databasemanager.vivinomodels.UserDorvoTroDao;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.Price;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.UserDorvoTroBackend;
import com.soltator.retrofit.SoltatorSession;

import app.database.DaoOpenHelper;

import app.models.DurationHolder;
import app.models.EmptyHolderTen;
import app.models.OptionalId;
import app.models.UserVintageList;
import app.models.DorvoTroList;

import labelscan.LabelScanEvent;

import app.listeners.CallHelper;
import app.listeners.WorkDataFactory;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.support2.SessionUtils;

import retrofit2.Call;
import retrofit2.Response;

import updates.ListUpdater;

import errors.ErrorParser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * The input keys read by doWork are the ones saveReview writes: note, rating,
 * local_user_vintage_id and local_review_id.
 */
public class AddReviewWorker extends ConnectedWorker {

    public AddReviewWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        // Missing keys give a null note, a rating of 0 and ids of 0.
        String note = getInputData().getString("note");
        float rating = getInputData().getFloat("rating", 0f);
        long localVintageId = getInputData().getLong("local_user_vintage_id", 0L);
        long localReviewId = getInputData().getLong("local_review_id", 0L);
        Review localReview = DaoOpenHelper.getReviewDao().load(localReviewId);
        // A missing local review is reported to the crash reporter with both ids. The worker then
        // posts the same EmptyHolderTen event as at the normal end and returns Success, so the job
        // is not retried.
        if (localReview == null) {
            CoreApplication.crashReporter.setCustomKey("localReviewId", String.valueOf(localReviewId));
            CoreApplication.crashReporter.setCustomKey("localUserVintageId", String.valueOf(localVintageId));
            CoreApplication.crashReporter.recordException(new RuntimeException("AddReviewWorker"));
            EventBus.getDefault().post(new EmptyHolderTen());
            return new ListenableWorker.Result.Success();
        }
        UserVintage localVintage = DaoOpenHelper.getUserVintageDao().load(localVintageId);
        // Without the user vintage nothing can be linked, so the work ends as Failure and is not
        // retried.
        if (localVintage == null) {
            return new ListenableWorker.Result.Failure();
        }
        ReviewBackend backend = null;
        if (localVintage.getId() == null) {
            // The user vintage is not on the server yet, so it is added before the review is created
            Price price = null;
            if (localVintage.getLocal_price() != null) {
                price = new Price(localVintage.getLocal_price());
            }
            // getLabelScan() is dereferenced directly, so the local user vintage must have a label
            // scan on this path.
            Long labelScanId = localVintage.getLabelScan().getId();

            Call<UserVintageBackend> call = getApi().addWine(CoreApplication.getCurrentUserId(),
                    localReview.getVintageId(),
                    new AddWineBody(localVintage.getPlace(), labelScanId, price, localVintage.getPersonal_note()));
            try {
                // If addWine answers with an error, no review is sent in this run and backend
                // stays null. The review-linking steps below are then skipped, but the style and
                // user vintage refreshes still run.
                Response response = call.execute();
                if (response.isSuccessful()) {
                    UserVintageBackend vintage = (UserVintageBackend) response.body();
                    // The server copy is given the local row's local id and drinking window before
                    // it is stored. refresh() then reloads localVintage, so getId() in
                    // createReview below returns the new server id.
                    vintage.setLocal_id(localVintage.getLocal_id());
                    vintage.setDrinkingWindow(localVintage.getDrinkingWindow());
                    SessionUtils.storeVintage(vintage);
                    vintage.update();
                    localVintage.refresh();
                    // The note is cut to its first 512 characters, e.g. a 600-character note is
                    // sent as characters 0 to 511; a null or empty note is sent unchanged.
                    Call reviewCall = SoltatorSession.getInstance()
                            .getRestInterface().createReview(localVintage.getId(),
                                    rating,
                                    !TextUtils.isEmpty(note) ? note.substring(0,
                                            Math.min(512, note.length())) : note);
                    Response reviewResponse = reviewCall.execute();
                    if (reviewResponse.isSuccessful()) {
                        backend = (ReviewBackend) reviewResponse.body();
                    } else {
                        Log.e("AddReviewWorker", "Message: " + ErrorParser.parseError(reviewResponse).getError().message);
                    }
                    // DurationHolder carries the local id and is posted once addWine has
                    // succeeded, whether or not the review call did.
                    EventBus.getDefault().post(new DurationHolder(localVintage.getLocal_id()));
                }
            } catch (IOException e) {
                return new ListenableWorker.Result.Retry();
            }
        } else {
            // With a server id already present, only the review is created; a rerun reaches this
            // branch if an earlier run stored that id.
            Call reviewCall = SoltatorSession.getInstance()
                    .getRestInterface().createReview(localVintage.getId(),
                            rating,
                            !TextUtils.isEmpty(note) ? note.substring(0,
                                    Math.min(512, note.length())) : note);
            try {
                Response reviewResponse = reviewCall.execute();
                if (reviewResponse.isSuccessful()) {
                    backend = (ReviewBackend) reviewResponse.body();
                } else {
                    Log.e("AddReviewWorker", "Message: " + ErrorParser.parseError(reviewResponse).getError().message);
                }
            } catch (IOException e) {
                return new ListenableWorker.Result.Retry();
            }
        }
        // backend is non-null only when createReview succeeded in this run.
        if (backend != null) {
            try {
                // The created review is fetched again by its server id and given the local review
                // id. It is saved through ListUpdater when the local vintage is known, and the
                // local Review is then reloaded so the fields below are written on the saved
                // state.
                Response response = getApi().getReview(backend.getId()).execute();
                if (response.isSuccessful()) {
                    ReviewBackend review = (ReviewBackend) response.body();
                    review.setLocal_id(localReviewId);
                    if (localVintage.getLocal_vintage() != null) {
                        data.ListUpdater.saveUserReview(review, CoreApplication.getCurrentUserId(),
                                localVintage.getLocal_vintage().getWine_id(), false);
                        localReview = DaoOpenHelper.getReviewDao().load(localReviewId);
                    }
                }
                // These links are written even when the getReview fetch was not successful, using
                // the id from the createReview response.
                localReview.setId(backend.getId());
                localReview.setUser_vintage_id(localVintage.getId());
                localReview.update();
                localVintage.setLocal_review(localReview);
                localVintage.update();
                // Listeners get the updated user vintage and then its vintage id.
                EventBus.getDefault().post(new UserVintageList(Collections.singletonList(localVintage)));
                EventBus.getDefault().post(new OptionalId(localVintage.getVintage_id()));
            } catch (IOException e) {
                return new ListenableWorker.Result.Retry();
            }
        }
        // Style statistics are refreshed only when the wine's style id is known locally.
        if (localVintage.getLocal_vintage() != null && localVintage.getLocal_vintage().getLocal_wine() != null && localVintage.getLocal_vintage().getLocal_wine().getStyle_id() != null) {
            try {
                Response response = getApi().getUserWineStyles(SoltatorSession.getInstance().getUserId(),
                        localVintage.getLocal_vintage().getLocal_wine()
                                .getStyle_id()).execute();
                if (response.isSuccessful()) {
                    UserDorvoTroBackend userDorvoTro = (UserDorvoTroBackend) response.body();
                    if (userDorvoTro != null) {
                        UserDorvoTroDao styleDao = DaoOpenHelper.getUserDorvoTroDao();
                        org.greenrobot.greendao.query.QueryBuilder styleQuery = DaoOpenHelper.getUserDorvoTroDao().queryBuilder();
                        // limit(1) keeps unique() to a single row for this style and user.
                        styleQuery.where(UserDorvoTroDao.Properties.Style_id.eq(userDorvoTro.getStyle_id()),
                                new org.greenrobot.greendao.query.WhereCondition[]{UserDorvoTroDao.Properties.User_id.eq(SoltatorSession.getInstance()
                                        .getUserId())});
                        styleQuery.limit(1);
                        UserDorvoTro local = (UserDorvoTro) styleQuery.unique();
                        // The stored style and its rankings are replaced by the server's
                        if (local != null) {
                            if (local.getCountryRanking() != null) {
                                local.getCountryRanking().delete();
                            }
                            if (local.getFriendsRanking() != null) {
                                local.getFriendsRanking().delete();
                            }
                            local.delete();
                        }
                        // Each ranking is inserted first so its new row id can be set on the style
                        // row, which insertOrReplace then writes with the current user id.
                        UserDorvoTroBackend.MyRankings rankings = userDorvoTro.rankings;
                        if (rankings != null) {
                            if (rankings.country != null) {
                                userDorvoTro.setRanking_country_id(DaoOpenHelper.getRankingDao().insert(userDorvoTro.rankings.country));
                            }
                            if (userDorvoTro.rankings.friends != null) {
                                userDorvoTro.setRanking_friends_id(DaoOpenHelper.getRankingDao().insert(userDorvoTro.rankings.friends));
                            }
                        }
                        userDorvoTro.setUser_id(SoltatorSession.getInstance().getUserId());
                        styleDao.insertOrReplace(userDorvoTro);
                    }
                }
                // The list is rebuilt from the database even when the fetch above was not
                // successful. It holds the stored styles with a real style id and at least one
                // rating, most-rated first.
                org.greenrobot.greendao.query.QueryBuilder styleListQuery = DaoOpenHelper.getUserDorvoTroDao().queryBuilder();
                styleListQuery.where(UserDorvoTroDao.Properties.User_id.eq(SoltatorSession.getInstance()
                                .getUserId()),
                        new org.greenrobot.greendao.query.WhereCondition[]{UserDorvoTroDao.Properties.Style_id.notEq(0),
                                UserDorvoTroDao.Properties.Style_id.isNotNull(),
                                UserDorvoTroDao.Properties.Ratings_count.gt(0)});
                styleListQuery.orderDesc(UserDorvoTroDao.Properties.Ratings_count);
                List<UserDorvoTro> list = styleListQuery.list();
                EventBus.getDefault().post(new DorvoTroList(list, SoltatorSession.getInstance().getUserId()));
            } catch (IOException e) {
                return new ListenableWorker.Result.Retry();
            }
        }
        // With a server id, the full user vintage is fetched again and synced into the database.
        // Exceptions while refreshing or posting LabelScanEvent are swallowed so they cannot fail
        // the job.
        if (localVintage.getId() != null) {
            try {
                Response response = getApi().getUserVintage(localVintage.getId(), true).execute();
                if (response.isSuccessful()) {
                    UserVintageBackend vintage = (UserVintageBackend) response.body();
                    SessionUtils.syncVintage(vintage, true);
                    try {
                        localVintage.refresh();
                        EventBus.getDefault().post(new LabelScanEvent(localVintage.getVintage_id()));
                    } catch (Exception ignored) {
                    }
                }
            }  catch (IOException e) {
                return new ListenableWorker.Result.Retry();
            }
        }

        // EmptyHolderTen ends a run, posted here and on the missing-review path.
        EventBus.getDefault().post(new EmptyHolderTen());
        return new ListenableWorker.Result.Success();
    }

    /**
     * Keeps the local style statistics in step with the new rating before anything is uploaded,
     * then queues the upload and the CheckFlurpWorker check.
     */
    public static void saveReview(UserVintage userVintage, Review localReview) {

        if (userVintage.getLocal_vintage() != null && userVintage.getLocal_vintage().getLocal_wine() != null && userVintage.getLocal_vintage().getLocal_wine().getStyle_id() != null) {
            org.greenrobot.greendao.query.QueryBuilder styleQuery = DaoOpenHelper.getUserDorvoTroDao().queryBuilder();
            styleQuery.where(UserDorvoTroDao.Properties.Style_id.eq(userVintage.getLocal_vintage().getLocal_wine().getStyle_id()),
                    new org.greenrobot.greendao.query.WhereCondition[]{UserDorvoTroDao.Properties.User_id.eq(SoltatorSession.getInstance().getUserId())});
            styleQuery.limit(1);
            UserDorvoTro userDorvoTro = (UserDorvoTro) styleQuery.unique();
            // When no stored row exists for this style, a new one starts with one rating whose
            // average is this review's rating. Its local id is one past that of the row CallHelper
            // returns, e.g. 7 gives 8, or 1 when nothing is returned.
            if (userDorvoTro == null) {
                UserDorvoTro userDorvoTroTop = (UserDorvoTro) CallHelper.invokeCall(DaoOpenHelper.getUserDorvoTroDao().queryBuilder(), " DESC", new org.greenrobot.greendao.Property[]{UserDorvoTroDao.Properties.Local_id}, 1);
                long local_id = userDorvoTroTop != null ? userDorvoTroTop.getLocal_id() + 1 : 1;
                userDorvoTro = new UserDorvoTro(local_id,
                        userVintage.getLocal_vintage().getLocal_wine().getStyle_id(),
                        1L, SoltatorSession.getInstance().getUserId(), 1, localReview.getRating(), null, null);
            } else {
                // An existing row gets one more rating and an average recomputed by ListUpdater
                // for the style.
                userDorvoTro.setRatings_count(userDorvoTro.getRatings_count() + 1);
                userDorvoTro.setRatings_average(ListUpdater.computeRatingsAverage(userVintage.getLocal_vintage().getLocal_wine().getStyle_id()));
            }
            DaoOpenHelper.getUserDorvoTroDao().insertOrReplace(userDorvoTro);
        }

        // These keys must match those doWork reads. longValue() on a null local id throws, so both
        // rows must already be saved locally.
        HashMap<String, Object> data = new HashMap<>();
        data.put("note", localReview.getNote());
        data.put("rating", localReview.getRating());
        data.put("local_user_vintage_id", userVintage.getLocal_id().longValue());
        data.put("local_review_id", localReview.getLocal_id().longValue());
        Data workdata = WorkDataFactory.createWorkData(data);

        // The CheckFlurpWorker input carries the RATE action and the user vintage's local id.
        HashMap<String, Object> checkFlurpData = new HashMap<>();
        Challenge.Action action = Challenge.Action.RATE;
        checkFlurpData.put("action", Data.convertPrimitiveByteArray(actionValue(action)));
        checkFlurpData.put("user vintage", userVintage.getLocal_id().longValue());

        // The fixed name queue_review with APPEND chains each review upload after pending work of
        // that name.
        enqueue("queue_review", workdata, AddReviewWorker.class, ExistingWorkPolicy.APPEND);
        Data checkFlurpWorkData = new Data(checkFlurpData);
        Data.toByteArrayInternal(checkFlurpWorkData);
        // The check's unique name joins the action name and the local id, e.g. local id 42 gives
        // CheckFlurpWorkerRATE42, so checks for different user vintages queue separately.
        enqueue("CheckFlurpWorker" + action.name() + userVintage.getLocal_id(),
                checkFlurpWorkData,
                CheckFlurpWorker.class,
                ExistingWorkPolicy.APPEND);

    }
}
