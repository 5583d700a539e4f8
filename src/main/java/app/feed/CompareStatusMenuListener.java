/*
 * Shows a popup menu chosen by a quick-compare entry's status and handles its Remove and Retake
 * actions. The upload and match status are each read once, with null meaning there is no entry or
 * no scan. The menu's click handler reuses those captured values. Retake either reposts a failed
 * entry on the default event bus, or makes sure a user vintage exists for the entry's label,
 * queues a background edit job for it and posts its local id. Remove deletes the item at the row's
 * position and drops the row.
 */
package app.feed;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jobqueue.EditLabelJob;

import app.database.DaoOpenHelper;
import app.models.DurationHolder;
import app.models.QuickCompareHolder;

import io.AnalyticsTracker;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;
import java.util.Objects;

import soltator.web.app.R;

public class CompareStatusMenuListener implements View.OnClickListener {
    public final QuickCompare compare;
    public final CompareAdapter adapter;
    public final View anchorView;
    public final RecyclerView.ViewHolder viewHolder;

    public CompareStatusMenuListener(CompareAdapter adapter, View anchorView, QuickCompare compare, RecyclerView.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.anchorView = anchorView;
        this.compare = compare;
        this.viewHolder = viewHolder;
    }

    @Override public void onClick(View v) {
        PopupMenu popup = new PopupMenu(adapter.activity, anchorView, 0);

        // Copied into final locals so the anonymous click handler can read them. Both stay null
        // when the entry or its label scan is missing.
        MatchStatus tmpMatchStatus = null;
        if (compare != null && compare.getLabelScan() != null) {
            tmpMatchStatus = compare.getLabelScan().getMatch_status();
        }
        final MatchStatus matchStatus = tmpMatchStatus;

        UploadStatus tmpUploadStatus = null;
        if (compare != null && compare.getLabelScan() != null) {
            tmpUploadStatus = compare.getLabelScan().getUpload_status();
        }
        final UploadStatus uploadStatus = tmpUploadStatus;

        // Menu choice when the upload is Completed: a Failed match gives the failed menu.
        // InProgress, Analyzing, NotWine or an unusable state gives the in-progress menu. Any
        // other match status, or none, gives the unidentified menu. When the upload is not
        // Completed: RetryFailedUpload gives in-progress, a failed upload or failed match gives
        // failed, and anything else, including a null upload status, gives in-progress.
        if (uploadStatus == UploadStatus.Completed) {
            // This null check is needed because switching on a null enum throws.
            if (matchStatus != null) {
                switch (matchStatus) {
                case Failed:
                    popup.getMenuInflater().inflate(R.menu.compare_failed_actions, popup.getMenu());
                    break;

                case InProgress:
                case Unusable:
                case UnusableDark:
                case UnusableBlurry:
                case Analyzing:
                case NotWine:
                    popup.getMenuInflater().inflate(R.menu.compare_inprogress_actions, popup.getMenu());
                    break;

                default:
                    popup.getMenuInflater().inflate(R.menu.compare_unidentified_actions, popup.getMenu());
                }
            } else {
                popup.getMenuInflater().inflate(R.menu.compare_unidentified_actions, popup.getMenu());
            }
        } else {
            //If the RetryFailedUpload is set for match status
            if (matchStatus == MatchStatus.RetryFailedUpload) {
                popup.getMenuInflater().inflate(R.menu.compare_inprogress_actions, popup.getMenu());
            }
            else if (uploadStatus == UploadStatus.Failed || matchStatus == MatchStatus.Failed) {
                popup.getMenuInflater().inflate(R.menu.compare_failed_actions, popup.getMenu());
            } else {
                popup.getMenuInflater().inflate(R.menu.compare_inprogress_actions, popup.getMenu());
            }
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Objects.toString(item.getTitle());

                switch (item.getItemId()) {
                case R.id.action_remove:
                    AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.COMPARE_CAMERA_FLOW_COMPARE_REMOVE);

                    // A detached holder reports NO_POSITION, and the removal is skipped. The item
                    // is deleted through getItem before its list entry is removed, because getItem
                    // reads that list.
                    int layoutPosition = viewHolder.getLayoutPosition();
                    if (layoutPosition != RecyclerView.NO_POSITION) {
                        adapter.getItem(layoutPosition).delete();
                        adapter.items.remove(layoutPosition);
                        adapter.notifyItemRemoved(layoutPosition);
                    }

                    return true;
                case R.id.action_retake:
                    AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.COMPARE_CAMERA_FLOW_COMPARE_RETRY);
                    /**
                     * Check for a failed match or a failed upload.
                     */
                    if (MatchStatus.Failed == matchStatus || UploadStatus.Failed == uploadStatus) {
                        EventBus.getDefault().post(new QuickCompareHolder(compare));
                    } else {
                        // An entry without a label id gets no job and no event, only the row
                        // rebind below.
                        if (null != compare && null != compare.getLabel_id()) {
                            // Looks up the current user's vintage for the entry's label id.
                            // unique() expects at most one row and gives null when there is none.
                            UserVintage labelUserVintage = DaoOpenHelper.getUserVintageDao().queryBuilder()
                                    .where(UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId())
                                                    ,UserVintageDao.Properties.Local_label_id.eq(compare.getLabel_id()))
                                    .unique();

                            if (null == labelUserVintage) {
                                // A missing vintage is created for the current user and stamped
                                // with the current time. It is tied to the label scan's local id,
                                // inserted, attached to the entry, and the entry is saved before
                                // the job is queued.
                                labelUserVintage = new UserVintage();

                                labelUserVintage.setUser_id(CoreApplication.getUserId());
                                labelUserVintage.setCreated_at(new Date());
                                labelUserVintage.setLocal_label_id(compare.getLabelScan().getLocal_id());

                                DaoOpenHelper.getUserVintageDao().insert(labelUserVintage);

                                compare.setUserVintage(labelUserVintage);
                                compare.update();
                            }

                            CoreApplication.jobManager.addJobInBackground(new EditLabelJob(compare.getLabelScan()
                                                                       ,labelUserVintage
                                                                       ,true
                                                                       ,true
                                                                       ,null));

                            // Posted after the job is queued, carrying the vintage's local id.
                            EventBus.getDefault().post(new DurationHolder(labelUserVintage.getLocal_id()));
                        }
                    }

                    // Runs on both retake paths, so the row redraws with any status change.
                    adapter.notifyItemChanged(viewHolder.getLayoutPosition());
                    return true;
                }

                return false;
            }
        });

        popup.show();
    }


}
