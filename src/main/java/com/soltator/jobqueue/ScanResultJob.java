/*
 * Polls the server for the result of one label scan, found by processing id, and applies it
 * locally. execute copies the server fields onto the scan and links the user vintage that points
 * at it. A 204 reply ends the run with a Throwable, and a 404 ends it quietly. Once the upload is
 * Completed, it sends an analytics event built from the shared EventTracker.eventCounts map and
 * clears that map. A Matched scan then loads the vintage details, merges the server user vintage
 * and queues follow-up jobs. Any other status, when shouldSync is set, merges and queues sync jobs
 * without the drinking window one. onCancel marks the scan Failed.
 */
package com.soltator.jobqueue;

import android.net.Uri;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.retrofit.TopListInclude;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.PicassoHelper;
import com.soltator.workers.AddReviewWorker;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import app.database.DaoOpenHelper;
import app.models.DurationHolder;
import app.models.FlaggedId;
import app.models.LongHolder;
import app.models.UserIdHolder;
import io.AnalyticsProperty;
import io.AnalyticsTracker;
import io.TrackedEvent;
import app.jobs.BaseJob;
import retrofit2.Response;
import app.support2.ImageUrls;
import app.support2.SessionUtils;
import app.support2.VintageHelper;
import app.core.EventTracker;

public class ScanResultJob extends BaseJob {

    /**
     * Serialization version for this job. Changing it makes earlier serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = -5381967798894889733L;

    public final String processingId;

    /**
     * Part of the per-user preference key that records the first matched scan.
     */
    public final long userId;

    /**
     * Not set by the constructor, so it is false unless the caller sets it. It gates the user
     * vintage merge and the sync jobs.
     */
    public boolean shouldSync;

    /**
     * count is passed to BaseJob along with the queue name and number. The shared ping counter is
     * reset to "0" for each new job, overwriting what an earlier job left.
     */
    public ScanResultJob(final int count, final String processingId, final long userId) {
        super("queue1", 9, count);
        this.processingId = processingId;
        this.userId = userId;
        EventTracker.eventCounts.put("API - Times pinged", "0");
    }

    /**
     * If the job is cancelled, the local scan is marked Failed and listeners get its local id.
     */
    @Override
    public void onCancel(int cancelReason, Throwable error) {
        // unique() returns null when no scan has this processing id, and throws when several do.
        org.greenrobot.greendao.query.QueryBuilder queryBuilder = DaoOpenHelper.getLabelScanDao().queryBuilder();
        queryBuilder.where(LabelScanDao.Properties.Processing_id.eq(processingId));
        LabelScan labelScan = (LabelScan) queryBuilder.unique();
        if (labelScan != null) {
            labelScan.setMatch_status(MatchStatus.Failed);
            labelScan.update();
            postEvent(new LongHolder(labelScan.getLocal_id()));
        }
    }

    @Override
    public void execute() throws Throwable {
        org.greenrobot.greendao.query.QueryBuilder queryBuilder = DaoOpenHelper.getLabelScanDao().queryBuilder();
        queryBuilder.where(LabelScanDao.Properties.Processing_id.eq(processingId));
        LabelScan labelScan = (LabelScan) queryBuilder.unique();
        if (labelScan == null) {
            return;
        }
        Response<LabelScanBackend> apiResponse;
        // Before the server has assigned an id the scan is requested by processing id; afterwards
        // it is requested by its id.
        if (labelScan.getId() == null) {
            apiResponse = getApi().getLabel(labelScan.getProcessing_id()).execute();
        } else {
            apiResponse = getApi().getLabel(labelScan.getId()).execute();
        }

        LabelScanBackend labelScanBackend = null;
        if (apiResponse.isSuccessful()) {
            labelScanBackend = apiResponse.body();
        } else {
            // A 404 ends the job quietly, with no local change and no event.
            if (apiResponse.raw().code() == 404) return;
        }
        // Polls are counted in the shared map as a decimal string. The constructor's "0" becomes
        // "1" after the first response and "2" after the second, and a missing entry starts at
        // "1".
        if (EventTracker.eventCounts.get("API - Times pinged") == null) {
            EventTracker.eventCounts.put("API - Times pinged", "1");
        } else {
            EventTracker.eventCounts.put("API - Times pinged", String.valueOf(Integer.parseInt(EventTracker.eventCounts.get("API - Times pinged")) + 1));
        }

        // 204: the server has not finished matching the photo yet
        if (apiResponse.raw().code() == 204) {
            throw new Throwable("Photo matching is still pending...");
        }

        // Server values replace the local ones here. They are written once the image, if any,
        // has been set below.
        labelScan.setId(labelScanBackend.getId());
        labelScan.setUpload_status(labelScanBackend.getUpload_status());
        labelScan.setMatch_status(labelScanBackend.getMatch_status());
        labelScan.setVintage_id(labelScanBackend.getVintage_id());
        labelScan.setLocation_id(labelScanBackend.getLocation_id());
        labelScan.setMatch_message(labelScanBackend.getMatch_message());
        labelScan.setUser_vintage_id(labelScanBackend.getUser_vintage_id());

        WineImageBackend image = labelScanBackend.image;
        // The image row is inserted or replaced, and the scan stores the image's location value as
        // its image id.
        if (image != null) {
            DaoOpenHelper.getWineImageDao().insertOrReplace(image);
            labelScan.setImage_id(image.getLocation());
        }
        labelScan.update();

        // The current user's vintage linked to this scan by local label id, or null. It is kept
        // for the review step and the final events.
        org.greenrobot.greendao.query.QueryBuilder userVintageQuery = DaoOpenHelper.getUserVintageDao().queryBuilder();
        userVintageQuery.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId()),
            UserVintageDao.Properties.Local_label_id.eq(labelScan.getLocal_id()));
        UserVintage userVintage = (UserVintage) userVintageQuery.unique();

        if (userVintage != null) {
            // The id is overwritten only when the server sent one, so a null from the server keeps
            // an existing id.
            if (labelScan.getUser_vintage_id() != null) {
                userVintage.setId(labelScan.getUser_vintage_id());
            }
            userVintage.setLocal_label_id(labelScan.getLocal_id());
            userVintage.update();
            if (userVintage.getLocal_vintage() != null
                && userVintage.getLocal_vintage().getLocal_wine() != null) {
                Wine wine = userVintage.getLocal_vintage().getLocal_wine();
                if (wine.getLocal_region() != null) {
                    PicassoHelper.fetch(VintageHelper.getRegionImageUri(wine.getLocal_region().getWineImage()));
                }
            }
        }

        // Until the upload is Completed, listeners get only a LongHolder with the scan's local id.
        // No analytics are sent, and the counters are kept for the next poll.
        if (!UploadStatus.Completed.equals(labelScan.getUpload_status())) {
            postEvent(new LongHolder(labelScan.getLocal_id()));
            return;
        }

        if (labelScanBackend.image != null && VintageHelper.getVariationUrl(labelScanBackend.image.variations) != null) {
            PicassoHelper.fetch(VintageHelper.getVariationUrl(labelScanBackend.image.variations));
        }

        // Read after the server value was stored, so the first-scan event and the details request
        // use the matched vintage.
        Long vintageId = labelScan.getVintage_id();
        // The match status and the milliseconds since AnalyticsTracker.lastSentTime join the
        // shared counters before they are sent.
        EventTracker.eventCounts.put("API - Match status", labelScan.getMatch_status().toString());
        EventTracker.eventCounts.put("API - Response time", String.valueOf(System.currentTimeMillis() - app.analytics2.AnalyticsTracker.lastSentTime));

        String matchStatusName = labelScan.getMatch_status().name();
        AnalyticsTracker.AnalyticsEvent scanResultEvent = AnalyticsTracker.AnalyticsEvent.CAMERA_FLOW__BUTTON_SCAN_RESULT;
        Integer eventOccurrences = EventTracker.getEventCount(scanResultEvent);
        // Properties form a flat list of alternating keys and values: result, occurrences and a
        // fixed test flag, then every entry of the shared map. The map is cleared after tracking,
        // so the next scan starts empty.
        ArrayList<Serializable> eventProperties = new ArrayList<>(40);
        eventProperties.add("result");
        eventProperties.add(matchStatusName);
        eventProperties.add("Event occurences");
        eventProperties.add(String.valueOf(eventOccurrences));
        eventProperties.add("Unmatched screen test");
        eventProperties.add("1");
        for (Map.Entry<String, String> entry : EventTracker.eventCounts.entrySet()) {
            eventProperties.add(entry.getKey());
            eventProperties.add(entry.getValue());
        }
        AnalyticsTracker.getInstance().track(scanResultEvent, eventProperties.toArray(new Serializable[eventProperties.size()]));

        EventTracker.eventCounts.clear();

        if (MatchStatus.Matched.equals(labelScan.getMatch_status())) {
            boolean firstSuccessfulScan = false;
            boolean reviewQueued = false;
            // The key is "scanfirst" followed by the user id, for example "scanfirst42" for user
            // 42. The first matched scan sets it to true, so the first-scan event is sent once per
            // user.
            if (!CoreApplication.instance.getPreferences().getBoolean(new StringBuilder("scanfirst").append(userId).toString(), false)) {
                firstSuccessfulScan = true;
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.CAMERA_FLOW_RESPONSE_FIRST_SUCCESSFUL_SCAN);
                CoreApplication.instance.getPreferences().edit().putBoolean(new StringBuilder("scanfirst").append(userId).toString(), true).apply();
                AnalyticsTracker.setUserProperty("Has scanned 1st wine", true);
            }

            // A null vintageId throws here on unboxing, so a Matched scan must carry a vintage id.
            long vintageIdValue = vintageId;
            Response<VintageBackend> apiVintageResponse = SoltatorSession.getInstance().getRestInterface().getVintageDetails(String.valueOf(vintageIdValue), true, TopListInclude.reference, false, null, null, CoreApplication.instance.getPreferences().getString("pref_key_state", null)).execute();
            if (apiVintageResponse.isSuccessful()) {
                VintageBackend vintageBackend = apiVintageResponse.body();
                // The details are saved and set on the scan, so the later checks on
                // labelScan.getVintage() can reach the wine's style and winery.
                VintageHelper.saveVintage(vintageBackend, false);
                labelScan.setVintage(vintageBackend);
                org.greenrobot.greendao.query.QueryBuilder scannedVintageQuery = DaoOpenHelper.getUserVintageDao().queryBuilder();
                scannedVintageQuery.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId()),
                    UserVintageDao.Properties.Local_label_id.eq(labelScan.getLocal_id()));
                UserVintage scannedVintage = (UserVintage) scannedVintageQuery.unique();
                if (scannedVintage != null) {
                    Long userVintageId = scannedVintage.getId();
                    // Falls back to the id the server gave the scan when the local vintage has
                    // none yet.
                    if (userVintageId == null) {
                        userVintageId = labelScan.getUser_vintage_id();
                    }

                    if (userVintageId != null) {
                        Response<UserVintageBackend> apiUserVintageResponse = getApi().getUserVintage(userVintageId, Boolean.TRUE).execute();
                        if (apiUserVintageResponse.isSuccessful()) {
                            UserVintageBackend userVintageBackend = apiUserVintageResponse.body();
                            // The server copy takes the local key and the local values (note,
                            // price, review, window, place, label link), so these values are
                            // carried into what saveUserVintage stores.
                            userVintageBackend.setLocal_id(scannedVintage.getLocal_id());
                            userVintageBackend.setPersonal_note(scannedVintage.getPersonal_note());
                            userVintageBackend.setLocal_price(scannedVintage.getLocal_price());
                            userVintageBackend.setLocal_review(scannedVintage.getLocal_review());
                            userVintageBackend.setDrinkingWindow(scannedVintage.getDrinkingWindow());
                            userVintageBackend.setLocal_label_id(labelScan.getLocal_id());
                            userVintageBackend.setPlace(scannedVintage.getPlace());

                            // Called before saveUserVintage stores the server copy, and it can
                            // queue a DrinkingWindowJob.
                            DrinkingWindowJob.syncDrinkingWindow(scannedVintage, userVintageBackend);
                            SessionUtils.saveUserVintage(userVintageBackend, true);
                            PicassoHelper.fetch(Uri.parse(ImageUrls.toAbsoluteUrl(userVintageBackend.image.getLocation())));
                        }
                    }
                    // Linked to the matched vintage whether or not the user vintage request
                    // succeeded.
                    scannedVintage.setLocal_vintage(vintageBackend);
                    scannedVintage.update();
                    // Sync jobs need shouldSync, a known user vintage id and the loaded details.
                    // Each local value present queues its own job, and a queued review is flagged
                    // so it is not saved again below.
                    if (shouldSync && userVintageId != null && apiVintageResponse.isSuccessful()) {
                        if (scannedVintage.getPersonal_note() != null) {
                            SaveUserVintageJob job = new SaveUserVintageJob(scannedVintage);
                            CoreApplication.jobManager.addJob(job);
                        }

                        if (scannedVintage.getLocal_price() != null) {
                            SyncUserVintageJob syncUserVintageJob = new SyncUserVintageJob(scannedVintage);
                            CoreApplication.jobManager.addJob(syncUserVintageJob);
                        }

                        if (scannedVintage.getLocal_review() != null) {
                            AddReviewWorker.saveReview(scannedVintage, scannedVintage.getLocal_review());
                            reviewQueued = true;
                        }

                        if (scannedVintage.getDrinkingWindow() != null) {
                            DrinkingWindowJob drinkingWindowJob = new DrinkingWindowJob(scannedVintage);
                            CoreApplication.jobManager.addJob(drinkingWindowJob);
                        }

                        if (scannedVintage.getPlace() != null) {
                            SyncUserVintageLocationJob syncUserVintagePlaceJob = new SyncUserVintageLocationJob(scannedVintage);
                            CoreApplication.jobManager.addJob(syncUserVintagePlaceJob);
                        }
                    }
                }
            }

            // The first-scan event sends the vintage id and the wine's style id, and the style id
            // becomes the text "null" when it is unknown.
            if (firstSuccessfulScan) {
                Long dorvoTroId = null;
                if (labelScan.getVintage() != null && labelScan.getVintage().getLocal_wine() != null && labelScan.getVintage().getLocal_wine().getStyle_id() != null) {
                    dorvoTroId = labelScan.getVintage().getLocal_wine().getStyle_id();
                }
                CoreApplication.instance.logEvent(TrackedEvent.FIRST_SCAN, new AnalyticsProperty("Vintage ID", String.valueOf(vintageId), true, true), new AnalyticsProperty("Wine Style ID", String.valueOf(dorvoTroId), true, true));
            }

            // A review without a server id has not been sent yet; unless already queued above, it
            // is saved here through the user vintage found before the match handling.
            if (userVintage != null && !reviewQueued) {
                Review localReview = userVintage.getLocal_review();
                if (localReview != null && localReview.getId() == null) {
                    AddReviewWorker.saveReview(userVintage, localReview);
                }
            }
            // Reviews for the matched vintage are always fetched with the number 100. Winery
            // reviews are fetched only when the loaded vintage's wine has a winery id.
            CoreApplication.jobManager.addJob(new FetchVintageReviewsJob(labelScan.getVintage_id(), 100));

            if (
                labelScan.getVintage() != null
                    && labelScan.getVintage().getLocal_wine() != null
                    && labelScan.getVintage().getLocal_wine().getWinery_id() != null
            ) {
                CoreApplication.jobManager.addJob(
                    new FetchWineryReviewsJob(
                        labelScan.getVintage_id(),
                        labelScan.getVintage().getLocal_wine().getWinery_id(),
                        labelScan.getVintage().getWine_id()
                    )
                );
            }

            // The scan is reloaded, then its local id is posted with true, meaning matched.
            labelScan.refresh();
            postEvent(new FlaggedId(labelScan.getLocal_id(), true));
        } else {
            // Not matched, so the scan's wine image, when there is one, is passed to
            // PicassoHelper.fetch.
            Uri uri = VintageHelper.getWineImageUri(labelScan.getWineImage());
            if (labelScan.getWineImage() != null && uri != null) {
                PicassoHelper.fetch(uri);
            }

            // Same merge as the matched path, but the sync jobs are queued even when the server
            // request fails, and no drinking window job is queued. An unsent review is saved after
            // the vintage is stored.
            if (shouldSync) {
                org.greenrobot.greendao.query.QueryBuilder scannedVintageQuery = DaoOpenHelper.getUserVintageDao().queryBuilder();
                scannedVintageQuery.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId()),
                    UserVintageDao.Properties.Local_label_id.eq(labelScan.getLocal_id()));
                UserVintage scannedVintage = (UserVintage) scannedVintageQuery.unique();
                if (scannedVintage != null) {
                    Long userVintageId = scannedVintage.getId();
                    if (userVintageId == null) {
                        userVintageId = labelScan.getUser_vintage_id();
                    }

                    if (userVintageId != null) {
                        Response<UserVintageBackend> apiResponse1 = getApi().getUserVintage(userVintageId, Boolean.TRUE).execute();
                        if (apiResponse1.isSuccessful()) {
                            UserVintageBackend userVintageBackend = apiResponse1.body();
                            userVintageBackend.setLocal_id(scannedVintage.getLocal_id());
                            userVintageBackend.setPersonal_note(scannedVintage.getPersonal_note());
                            userVintageBackend.setLocal_price(scannedVintage.getLocal_price());
                            userVintageBackend.setLocal_review(scannedVintage.getLocal_review());
                            userVintageBackend.setDrinkingWindow(scannedVintage.getDrinkingWindow());
                            userVintageBackend.setLocal_label_id(labelScan.getLocal_id());
                            userVintageBackend.setPlace(scannedVintage.getPlace());

                            DrinkingWindowJob.syncDrinkingWindow(scannedVintage, userVintageBackend);
                            SessionUtils.saveUserVintage(userVintageBackend, true);
                        }

                        if (scannedVintage.getPersonal_note() != null) {
                            SaveUserVintageJob job = new SaveUserVintageJob(scannedVintage);
                            CoreApplication.jobManager.addJob(job);
                        }

                        if (scannedVintage.getLocal_price() != null) {
                            SyncUserVintageJob syncUserVintageJob = new SyncUserVintageJob(scannedVintage);
                            CoreApplication.jobManager.addJob(syncUserVintageJob);
                        }

                        if (scannedVintage.getPlace() != null) {
                            SyncUserVintageLocationJob syncUserVintageLocationJob = new SyncUserVintageLocationJob(scannedVintage);
                            CoreApplication.jobManager.addJob(syncUserVintageLocationJob);
                        }
                    }
                    scannedVintage.update();
                }

                if (scannedVintage != null) {
                    Review localReview = scannedVintage.getLocal_review();
                    if (localReview != null && localReview.getId() == null) {
                        AddReviewWorker.saveReview(scannedVintage, localReview);
                    }
                }
            }
            labelScan.refresh();
            // false tells listeners that the scan did not match.
            postEvent(new FlaggedId(labelScan.getLocal_id(), false));
        }

        // Both paths end here. When the scan has a server user vintage id and a vintage was found
        // at the start, its local id is posted as a DurationHolder and as a UserIdHolder.
        if (labelScan.getUser_vintage_id() != null) {
            if (userVintage != null) {
                EventBus.getDefault().post(new DurationHolder(userVintage.getLocal_id()));
                EventBus.getDefault().post(new UserIdHolder(userVintage.getLocal_id()));
            }
        }
    }
}
