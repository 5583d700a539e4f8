/*
 * Dialog button handler for the change-email screen that dismisses the dialog whatever button
 * index is clicked. The activity argument is not kept.
 */
package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.ChangeEmailActivity;

public class ChangeEmailDismissDialogListener implements DialogInterface.OnClickListener {
    public ChangeEmailDismissDialogListener(ChangeEmailActivity changeEmailActivity) {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i2) {
        dialogInterface.dismiss();
    }
}
