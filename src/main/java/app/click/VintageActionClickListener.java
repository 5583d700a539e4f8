/*
 * Handles the action buttons on a log item by opening the screen or dialog picked by the action
 * code, using the owner LogAdapter's activity and the given UserVintage. Code 0 opens
 * MyCellarActivity, 1 the personal note dialog, 2 the scanned-at screen and 3 AddPriceActivity.
 * Any other value opens ScannedAtActivity with the vintage id. Each activity is started for a
 * result, under request code 6000, 2012, 2013 or 2010.
 */
package app.click;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.soltator.activities.AddPriceActivity;
import com.soltator.activities.MyCellarActivity;
import com.soltator.activities.ScannedAtActivity;
import com.soltator.activities.ScannedAtOfflineActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.dialogfragments.AddEditPersonalNoteDialogFragment;
import com.soltator.dialogfragments.AddEditPersonalNoteDialogFragmentSupport;

import network.NetworkStatus;

public final class VintageActionClickListener implements View.OnClickListener {
    public final LogAdapter owner;
    public final UserVintage userVintage;
    /**
     * Action code chosen at construction; codes 0 to 3 have their own branches in onClick.
     */
    public final int action;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            // Although written first, default runs only for codes other than 0 to 3, since a
            // switch tries every case label before falling back to default.
            default:
                LogAdapter my_log_adapter = this.owner;
                UserVintage user_vintage = this.userVintage;
                Intent intent = new Intent(view.getContext(), ScannedAtActivity.class);
                intent.putExtra("LOCAL_USER_VINTAGE_ID", user_vintage.getLocal_id());
                intent.putExtra("VINTAGE_ID", user_vintage.getVintage_id());
                // Request code 2012 is used only by this branch.
                my_log_adapter.activity.startActivityForResult(intent, 2012);
                return;
            case 1:
                LogAdapter my_log_adapter2 = this.owner;
                UserVintage user_vintage2 = this.userVintage;
                // When a vintage id is known, the support dialog is used; it takes both ids and
                // the current note directly.
                if (user_vintage2.getVintage_id() != null) {
                    FragmentManager f = my_log_adapter2.activity.getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction v2d = f.beginTransaction();
                    // Any dialog already under this tag is removed first, so only one note dialog
                    // is shown.
                    Fragment prev = my_log_adapter2.activity.getSupportFragmentManager().findFragmentByTag("AddEditPersonalNoteDialog");
                    if (prev != null) {
                        v2d.remove(prev);
                    }
                    v2d.addToBackStack(null);
                    AddEditPersonalNoteDialogFragmentSupport.newInstance(user_vintage2.getVintage_id(), user_vintage2.getLocal_id(), null, user_vintage2.getPersonal_note()).show(v2d, "AddEditPersonalNoteDialog");
                    return;
                }
                // Without a vintage id, the other dialog class is keyed by the local label id and
                // configured through a Bundle.
                FragmentManager f2 = my_log_adapter2.activity.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction v2d2 = f2.beginTransaction();
                Fragment prev2 = my_log_adapter2.activity.getSupportFragmentManager().findFragmentByTag("AddEditPersonalNoteDialog");
                if (prev2 != null) {
                    v2d2.remove(prev2);
                }
                v2d2.addToBackStack(null);
                long local_label_id = user_vintage2.getLocal_label_id();
                Long local_id = user_vintage2.getLocal_id();
                String personal_note = user_vintage2.getPersonal_note();
                AddEditPersonalNoteDialogFragment dialog = new AddEditPersonalNoteDialogFragment();
                Bundle b = new Bundle();
                b.putLong("arg_label_id", local_label_id);
                // The user-vintage id goes in only when present, and the note only alongside it
                // when non-empty. A null local id therefore opens the dialog with just the label
                // id.
                if (local_id != null) {
                    b.putLong("arg_uservintage_id", local_id.longValue());
                    if (!TextUtils.isEmpty(personal_note)) {
                        b.putString("arg_personal_note", personal_note);
                    }
                }
                dialog.setArguments(b);
                dialog.show(v2d2, "AddEditPersonalNoteDialog");
                return;
            case 2:
                LogAdapter my_log_adapter3 = this.owner;
                UserVintage user_vintage3 = this.userVintage;
                // Online, the scanned-at screen gets only the local user-vintage id. Offline,
                // ScannedAtOfflineActivity also receives the local label id.
                if (NetworkStatus.isOnline()) {
                    Intent intent2 = new Intent(view.getContext(), ScannedAtActivity.class);
                    intent2.putExtra("LOCAL_USER_VINTAGE_ID", user_vintage3.getLocal_id());
                    my_log_adapter3.activity.startActivityForResult(intent2, 2013);
                    return;
                }
                Intent intent3 = new Intent(view.getContext(), ScannedAtOfflineActivity.class);
                // The local id extra is added only when the row has a database id.
                if (user_vintage3.getId() != null) {
                    intent3.putExtra("LOCAL_USER_VINTAGE_ID", user_vintage3.getLocal_id());
                }
                intent3.putExtra("local_label_id", user_vintage3.getLocal_label_id());
                my_log_adapter3.activity.startActivityForResult(intent3, 2013);
                return;
            case 3:
                LogAdapter logAdapter2 = this.owner;
                UserVintage userVintage2 = this.userVintage;
                Intent intent4 = new Intent(view.getContext(), AddPriceActivity.class);
                intent4.putExtra("from", "AnalyzingActivity");
                // As in the offline branch, the local user-vintage id is sent only when getId() is
                // non-null, while the label id is always sent.
                if (userVintage2.getId() != null) {
                    intent4.putExtra("LOCAL_USER_VINTAGE_ID", userVintage2.getLocal_id());
                }
                intent4.putExtra("local_label_id", userVintage2.getLocal_label_id());
                // Uses request code 2010, the same code RelatedVintagesClickListener uses for its
                // list launches.
                logAdapter2.activity.startActivityForResult(intent4, 2010);
                return;
            case 0:
                LogAdapter my_log_adapter4 = this.owner;
                UserVintage user_vintage4 = this.userVintage;
                // The cellar screen is started from the adapter's activity rather than the view's
                // context, with request code 6000.
                Intent i2 = new Intent(my_log_adapter4.activity, MyCellarActivity.class);
                i2.putExtra("VINTAGE_ID", user_vintage4.getVintage_id());
                i2.putExtra("LOCAL_USER_VINTAGE_ID", user_vintage4.getLocal_id());
                my_log_adapter4.activity.startActivityForResult(i2, 6000);
                return;
        }
    }

    /**
     * Every branch stores the same two references, so the stored state does not depend on action.
     */
    public VintageActionClickListener(LogAdapter my_log_adapter, UserVintage user_vintage, int action) {
        this.action = action;
        switch (this.action) {
            case 1:
                this.owner = my_log_adapter;
                this.userVintage = user_vintage;
                return;
            case 2:
                this.owner = my_log_adapter;
                this.userVintage = user_vintage;
                return;
            case 3:
                this.owner = my_log_adapter;
                this.userVintage = user_vintage;
                return;
            default:
                this.owner = my_log_adapter;
                this.userVintage = user_vintage;
                return;
        }
    }
}
