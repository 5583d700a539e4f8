package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.ChangeEmailActivity;

/**
 * Closes the dialog on any button. The activity argument is not kept.
 */
public class DismissDialogListener3 implements DialogInterface.OnClickListener {
    public DismissDialogListener3(ChangeEmailActivity changeEmailActivity) {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i2) {
        dialogInterface.dismiss();
    }
}
