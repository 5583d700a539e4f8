/*
 * Shows a label scan whose upload failed and lets the user retry it. bind first runs the shared
 * LabelScanViewHolder status text, then either shows the uploading state at once when the scan is
 * already marked for retry, or wires the retry area to do so on tap. A tap marks the stored scan
 * RetryFailedUpload and saves it. When a vintage was given, the tap then queues an
 * UploadLabelScanJob and posts the scan's local id on the event bus; without one, it only looks up
 * the scan's QuickCompare row and posts that.
 */
package app.alrovia;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.QuickCompareDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jobqueue.UploadLabelScanJob;

import soltator.web.app.R;

import crash.CrashReporter;
import app.database.DaoOpenHelper;
import app.models.IdHolder;
import app.models.QuickCompareHolder;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class FailedWineViewHolder extends LabelScanViewHolder {
    /**
     * Tappable area that starts a retry; it is hidden while a retry is in progress.
     */
    public final View retryContainer;

    public FailedWineViewHolder(ViewGroup parent, AppCompatActivity activity) {
        super(app.ui.ViewInflater.inflate(parent, R.layout.failedwine_top, parent, false), activity);
        retryContainer = itemView.findViewById(R.id.retry_container);
    }

    @Override
    public void bind(final LabelScan scan, final UserVintage vintage) {
        super.bind(scan, vintage);

        // Visibility is reset first because a reused holder may still have these views hidden from
        // a previous bind.
        retryContainer.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.VISIBLE);

        // A scan already set to retry shows the uploading text with no retry control, the same
        // state a tap produces.
        if (MatchStatus.RetryFailedUpload.equals(scan.getMatch_status())) {
            retryContainer.setVisibility(View.GONE);
            titleView.setText(R.string.uploading_photo_string);
            messageView.setVisibility(View.GONE);
        } else {
            retryContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retryContainer.setVisibility(View.GONE);
                    titleView.setText(R.string.uploading_photo_string);
                    messageView.setVisibility(View.GONE);

                    // The retry status is saved on the scan so a later bind of this scan takes the
                    // branch above instead of offering retry again. A failed update is only
                    // reported, and the rest of the tap still runs.
                    labelScan.setMatch_status(MatchStatus.RetryFailedUpload);
                    try {
                        labelScan.update();
                    } catch (Exception e) {
                        CrashReporter.getInstance().logException(e);
                    }

                    if (vintage != null) {
                        UploadLabelScanJob uploadLabelScanJob = new UploadLabelScanJob(labelScan.getLocal_id());
                        // Finds at most one QuickCompare linked to this scan's local id. If that
                        // row has a user vintage, the upload job is marked public; with no row,
                        // isPublic keeps its default.
                        QueryBuilder queryBuilder = DaoOpenHelper.getQuickCompareDao().queryBuilder();
                        WhereCondition condition = QuickCompareDao.Properties.Label_id.eq(labelScan.getLocal_id());
                        WhereCondition[] moreConditions = new WhereCondition[0];
                        queryBuilder.where(condition, moreConditions);
                        queryBuilder.limit(1);
                        QuickCompare compare = (QuickCompare) queryBuilder.unique();
                        if (compare != null) {
                            uploadLabelScanJob.isPublic = compare.getUserVintage() != null;
                        }
                        CoreApplication.jobManager.addJobInBackground(uploadLabelScanJob);
                        // The local id is posted after the job is queued so listeners can react to
                        // this scan's retry.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new IdHolder(labelScan.getLocal_id()));
                    } else {
                        // With no vintage, nothing is uploaded here; the matching QuickCompare, if
                        // found, is posted on the event bus instead.
                        QueryBuilder queryBuilder = DaoOpenHelper.getQuickCompareDao().queryBuilder();
                        WhereCondition condition = QuickCompareDao.Properties.Label_id.eq(labelScan.getLocal_id());
                        WhereCondition[] moreConditions = new WhereCondition[0];
                        queryBuilder.where(condition, moreConditions);
                        queryBuilder.limit(1);
                        final QuickCompare compare = (QuickCompare) queryBuilder.unique();
                        if (compare != null) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new QuickCompareHolder(compare));
                        }
                    }
                }
            });
        }
    }
}
