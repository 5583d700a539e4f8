/*
 * Dismiss listener for the account deletion screen's dialogs: dismissing a dialog closes the whole
 * screen.
 */
package app.settings.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import com.soltator.settings.DeleteAccountActivity;

public final class DeleteAccountDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Selects the branch in onDismiss; all branches finish the same activity, including values
     * other than 0 and 1, so the kind passed in does not change the outcome.
     */
    public final int kind;
    public final DeleteAccountActivity activity;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 1: {
                Activity activity = this.activity;
                activity.finish();
                return;
            }
            case 0: {
                Activity activity = this.activity;
                activity.finish();
                return;
            }
            default: {
                Activity activity = this.activity;
                activity.finish();
            }
        }
    }

    public DeleteAccountDismissListener(DeleteAccountActivity deleteAccountActivity, int kind) {
        this.kind = kind;
        this.activity = deleteAccountActivity;
    }
}
