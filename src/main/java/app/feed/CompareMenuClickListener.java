/*
 * Shows a popup menu for one quick-compare entry in a list and carries out the chosen action. Each
 * click inflates a fresh menu and sets which items are visible from the entry's label scan status
 * and its user vintage link. Add creates and links a user vintage and queues a background edit
 * job. Edit opens a change dialog, or an offline notice. Remove deletes the entry and drops its
 * row, and Retry posts the entry on the default event bus. The adapter supplies the hosting
 * activity and the item list that Remove changes.
 */
package app.feed;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.dialogfragments.ChangeWineOrYearDialogFragment;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.jobqueue.EditLabelJob;

import io.AnalyticsTracker;

import network.NetworkStatus;

import app.models.QuickCompareHolder;

import app.support2.SelectionHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.Objects;

import soltator.web.app.R;

public class CompareMenuClickListener implements View.OnClickListener {
    /**
     * The entry that Add, Edit and Retry act on. Remove instead acts on whatever item sits at the
     * holder's current position.
     */
    public final QuickCompare compare;
    public final CompareAdapter adapter;
    public final View anchorView;
    public final RecyclerView.ViewHolder viewHolder;

    public CompareMenuClickListener(CompareAdapter adapter, View anchorView, QuickCompare compare, RecyclerView.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.anchorView = anchorView;
        this.compare = compare;
        this.viewHolder = viewHolder;
    }

    @Override public void onClick(View v) {
        // The adapter's activity is the menu context. The Edit path casts the same field to
        // AppCompatActivity, so it must be one.
        PopupMenu popup = new PopupMenu(adapter.activity, anchorView, 0);
        popup.getMenuInflater().inflate(R.menu.compare_actions, popup.getMenu());

        final MatchStatus matchStatus = compare.getLabelScan().getMatch_status();
        final UploadStatus uploadStatus = compare.getLabelScan().getUpload_status();

        // A scan that never matched, failed to match or failed to upload offers Retry instead of
        // Edit. Add is hidden here, but the next check sets its final visibility.
        if (MatchStatus.None == matchStatus
        ||  MatchStatus.Failed == matchStatus 
        ||  UploadStatus.Failed == uploadStatus) {
            popup.getMenu().findItem(R.id.action_retry).setVisible(true);
            popup.getMenu().findItem(R.id.action_add).setVisible(false);
            popup.getMenu().findItem(R.id.action_edit).setVisible(false);
        }

        // This runs after the failure check, so it decides Add's visibility in every case: hidden
        // once the entry or its label scan carries a user vintage id, shown otherwise. For
        // example, a failed scan with no linked vintage shows Add.
        if (null != compare.getUser_vintage_id() || null != compare.getLabelScan().getUser_vintage_id()) {
            popup.getMenu().findItem(R.id.action_add).setVisible(false);
        } else {
            popup.getMenu().findItem(R.id.action_add).setVisible(true);
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Objects.toString(item.getTitle());

                switch (item.getItemId()) {
                case R.id.action_add:
                    AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.COMPARE_CAMERA_FLOW_COMPARE_ADD);

                    LabelScan labelScan = compare.getLabelScan();
                    // The new vintage's local id is written onto the entry and saved with update()
                    // before the job is queued. The next time the menu opens, Add is hidden.
                    UserVintage userVintage = SelectionHelper.createUserVintage(labelScan, labelScan.getVintage_id());
                    compare.setUser_vintage_id(userVintage.getLocal_id());
                    compare.update();
                    CoreApplication.jobManager.addJobInBackground(new EditLabelJob(userVintage, Boolean.TRUE, Boolean.FALSE));

                    adapter.notifyItemChanged(viewHolder.getLayoutPosition());
                    return true;

                case R.id.action_edit:
                    AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.COMPARE_CAMERA_FLOW_COMPARE_EDIT);

                    // Both branches show their dialog under the same tag. Each removes any
                    // fragment already shown under that tag in the same transaction, so only one
                    // remains, and adds the transaction to the back stack so Back pops it.
                    if (NetworkStatus.isConnected()) {
                        FragmentManager supportFragmentManager = ((AppCompatActivity) adapter.activity)
                                .getSupportFragmentManager();
                        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                        Fragment previous = ((AppCompatActivity) adapter.activity).getSupportFragmentManager()
                                .findFragmentByTag("ChangeWineOrYearDialog");
                        if (previous != null) {
                            transaction.remove(previous);
                        }
                        transaction.addToBackStack(null);
                        long compareId = compare.getId();
                        Bundle bundle = new Bundle();
                        // The dialog receives the entry's database id under the key "wine".
                        bundle.putLong("wine", compareId);
                        ChangeWineOrYearDialogFragment dialog = new ChangeWineOrYearDialogFragment();
                        dialog.setArguments(bundle);
                        dialog.show(transaction, "ChangeWineOrYearDialog");
                    } else {
                        FragmentManager supportFragmentManager = ((AppCompatActivity) adapter.activity)
                                .getSupportFragmentManager();
                        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                        Fragment previous = ((AppCompatActivity) adapter.activity).getSupportFragmentManager()
                                .findFragmentByTag("ChangeWineOrYearDialog");
                        if (previous != null) {
                            transaction.remove(previous);
                        }
                        transaction.addToBackStack(null);
                        // When offline, an error notice with the paused-label heading takes the
                        // dialog's place.
                        NotificationDialogFragment.newInstance(adapter.activity.getString(R.string.error),
                                adapter.activity.getString(R.string.paused_label_heading), 0)
                                .show(transaction, "ChangeWineOrYearDialog");
                    }

                    return true;

                case R.id.action_remove:
                    AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.COMPARE_CAMERA_FLOW_COMPARE_REMOVE);

                    // NO_POSITION means the holder is no longer laid out for an item, and the tap
                    // is dropped. The item is deleted through getItem before its list entry is
                    // removed, because getItem reads that list. notifyItemRemoved then animates
                    // only that row away.
                    int layoutPosition = viewHolder.getLayoutPosition();
                    if (layoutPosition != RecyclerView.NO_POSITION) {
                        adapter.getItem(layoutPosition).delete();
                        adapter.items.remove(layoutPosition);
                        adapter.notifyItemRemoved(layoutPosition);
                    }
                    return true;

                case R.id.action_retry:
                    // Hands the whole entry to whatever subscribes to QuickCompareHolder on the
                    // default bus.
                    EventBus.getDefault().post(new QuickCompareHolder(compare));
                    return true;
                }

                // Returning false leaves menu items not handled above unconsumed.
                return false;
            }
        });

        popup.show();
    }


}
