/*
 * Dialog button handler for NewProfileActivity whose mode picks the effect: mode 0 re-enables the
 * done menu item, and any other mode turns the terms switch on. The dialog and the button pressed
 * are ignored.
 */
package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.NewProfileActivity;

public final class NewProfileDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final NewProfileActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                activity.doneMenuItem.setEnabled(true);
                break;
            }
            default: {
                activity.termsSwitch.setChecked(true);
                break;
            }
        }
    }

    public NewProfileDialogListener(NewProfileActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
