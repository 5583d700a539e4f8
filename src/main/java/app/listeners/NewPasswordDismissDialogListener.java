/*
 * Closes the dialog whichever button is pressed; the activity passed to the constructor is neither
 * stored nor used.
 */
package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.NewPasswordActivity;

public class NewPasswordDismissDialogListener implements DialogInterface.OnClickListener {

    public NewPasswordDismissDialogListener(NewPasswordActivity accountFragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
