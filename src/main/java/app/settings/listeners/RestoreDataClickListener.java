/*
 * Dialog button handler for the restore data screen. Kind 0 removes the start_main_activity flag
 * and opens the upgrade screen with REMOVE_DATA set, while any other kind just closes the dialog
 * and the screen.
 */
package app.settings.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.soltator.activities.UpgradingActivity;
import com.soltator.settings.RestoreDataActivity;

public final class RestoreDataClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final RestoreDataActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Only kind 0 falls out of the switch to the code below; every other value returns from
        // the default branch.
        switch (this.kind) {
            default: {
                dialogInterface.dismiss();
                this.activity.finish();
                return;
            }
            case 0: 
        }
        RestoreDataActivity restoreDataActivity = this.activity;
        // Each path dismisses the dialog before finishing, so it is not left attached to a
        // finishing activity.
        dialogInterface.dismiss();
        restoreDataActivity.preferences.edit().remove("start_main_activity").apply();
        Intent intent = new Intent(restoreDataActivity, UpgradingActivity.class);
        intent.putExtra("REMOVE_DATA", true);
        restoreDataActivity.startActivity(intent);
        restoreDataActivity.finish();
    }

    public RestoreDataClickListener(RestoreDataActivity restoreDataActivity, int kind) {
        this.kind = kind;
        this.activity = restoreDataActivity;
    }
}
