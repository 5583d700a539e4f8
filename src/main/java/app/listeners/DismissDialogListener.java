/*
 * Dialog button handler that closes the dialog whichever button was pressed. The constructor's
 * activity argument is neither used nor stored.
 */
package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.VerifyAccountActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener(VerifyAccountActivity activity) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
