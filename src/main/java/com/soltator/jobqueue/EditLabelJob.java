/*
 * Sends an edit of a label scan (a vintage id and two flags) to the server, can attach the result
 * to a user vintage, and broadcasts the updated scan. The constructor records the scan's
 * processing id, its server id and the local vintage key, and can mark the scan InProgress at
 * once. execute finds the scan again by processing id, or by server id when there is none, and
 * names it the same way in the request. On a successful response the server copy is stored over
 * the local scan, and with saveVintage set a user vintage is created or linked and its vintage
 * sent.
 */
package com.soltator.jobqueue;

import android.text.TextUtils;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.ChangeVintageUserVintageBody;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;

import app.database.DaoOpenHelper;
import app.models.DurationHolder;
import app.models.ScanBatch;
import app.jobs.BaseJob;
import labels.LabelScanFinder;
import retrofit2.Response;

public class EditLabelJob extends BaseJob {

    /**
     * Sent as is to editLabel. The three-argument constructor always passes null.
     */
    public final Long vintageId;

    public String processingId;

    public Long scanId;

    public final Boolean saveVintage;

    public final Boolean inProgress;

    public Long localVintageId;

    /**
     * inProgress is unboxed here, so null throws. true marks the scan InProgress and saves it
     * before the job is queued.
     */
    public EditLabelJob(LabelScan labelScan, UserVintage userVintage, Boolean saveVintage, Boolean inProgress, Long vintageId) {
        super("queue1", 10);
        this.scanId = labelScan.getId();
        this.processingId = labelScan.getProcessing_id();
        this.saveVintage = saveVintage;
        this.inProgress = inProgress;

        if (inProgress) {
            labelScan.setMatch_status(MatchStatus.InProgress);
            labelScan.update();
        }
        // userVintage must be non-null. Only its local key is kept, and execute reloads the
        // vintage from it.
        localVintageId = userVintage.getLocal_id();

        this.vintageId = vintageId;
    }

    public EditLabelJob(UserVintage userVintage, Boolean saveVintage, Boolean inProgress) {
        this(userVintage.getLabelScan(), userVintage, saveVintage, inProgress, null);
    }

    @Override
    public void execute() throws Throwable {
        LabelScan labelScan = null;
        // The processing id takes precedence; without one, the scan is looked up by server id.
        // With neither key, or no matching row, the job ends.
        if (!TextUtils.isEmpty(processingId)) {
            org.greenrobot.greendao.query.QueryBuilder queryBuilder = DaoOpenHelper.getLabelScanDao().queryBuilder();
            queryBuilder.where(LabelScanDao.Properties.Processing_id.eq(processingId));
            queryBuilder.limit(1);
            labelScan = (LabelScan) queryBuilder.unique();
        } else if(scanId != null) {
            org.greenrobot.greendao.query.QueryBuilder queryBuilder = DaoOpenHelper.getLabelScanDao().queryBuilder();
            queryBuilder.where(LabelScanDao.Properties.Id.eq(scanId));
            queryBuilder.limit(1);
            labelScan = (LabelScan) queryBuilder.unique();
        }
        if (labelScan == null) return;

        UserVintage userVintage = null;
        // Can stay null. With saveVintage set, a new vintage is created below.
        if (localVintageId != null) {
            userVintage = DaoOpenHelper.getUserVintageDao().load(localVintageId);
        }

        Response<LabelScanBackend> apiResponse = null;

        // The key chosen for the lookup also names the scan in the request, with the server id
        // sent as text when there is no processing id.
        if(!TextUtils.isEmpty(processingId)) {
            apiResponse = getApi().editLabel(processingId, vintageId, saveVintage, inProgress).execute();
        } else {
            if(scanId == null) return;
            apiResponse = getApi().editLabel(String.valueOf(scanId), vintageId, saveVintage, inProgress).execute();
        }

        if (apiResponse.isSuccessful()) {
            final LabelScanBackend labelScanBackend = apiResponse.body();
            if (labelScanBackend != null) {
                // the local vintage id is kept across the refresh from the stored backend copy
                Long savedVintageId = labelScan.getVintage_id();
                labelScanBackend.setLocal_id(labelScan.getLocal_id());
                LabelScanFinder.saveLabelScan(labelScanBackend);
                // refresh pulls in what saveLabelScan stored. The vintage id read before it is
                // then put back, so a null or different server value does not replace it.
                labelScan.refresh();

                labelScan.setVintage_id(savedVintageId);
                labelScan.update();
            }

            // saveVintage is unboxed. The vintage takes the scan's server user vintage id and its
            // local label link, and it is created first when none was loaded.
            if (saveVintage) {
                if (userVintage == null) {
                    // A new vintage for the current user, dated now and linked to this scan and
                    // its vintage id. insert gives it a local key before the update below.
                    userVintage = new UserVintage();
                    userVintage.setUser_id(CoreApplication.getUserId());
                    userVintage.setCreated_at(new Date());
                    userVintage.setLocal_label_id(labelScan.getLocal_id());
                    userVintage.setVintage_id(labelScan.getVintage_id());
                    DaoOpenHelper.getUserVintageDao().insert(userVintage);
                }
                userVintage.setId(labelScan.getUser_vintage_id());
                userVintage.setLocal_label_id(labelScan.getLocal_id());
                userVintage.update();

                // The response of changeVintageUserVintage is not checked, and the DurationHolder
                // is posted either way.
                if (userVintage.getVintage_id() != null) {
                    ChangeVintageUserVintageBody vintageUserVintageBody = new ChangeVintageUserVintageBody(userVintage.getVintage_id());
                    getApi().changeVintageUserVintage(userVintage.getId(), vintageUserVintageBody).execute();
                }
                EventBus.getDefault().post(new DurationHolder(userVintage.getLocal_id()));
            }
            // Any successful edit posts a ScanBatch holding this one scan, whether or not a
            // vintage was saved.
            ArrayList<LabelScan> labelScans = new ArrayList<>();
            labelScans.add(labelScan);

            EventBus.getDefault().post(new ScanBatch(labelScans));
        }
    }
}
