/*
 * Cancel listener for the account deletion screen's dialogs: cancelling a dialog closes the whole
 * screen.
 */
package app.settings.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import com.soltator.settings.DeleteAccountActivity;

public final class DeleteAccountCancelListener implements DialogInterface.OnCancelListener {
    /**
     * Selects the branch in onCancel; every branch finishes the same activity, including values
     * other than 0 and 1, so the kind passed in does not change the outcome.
     */
    public final int kind;
    public final DeleteAccountActivity activity;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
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

    public DeleteAccountCancelListener(DeleteAccountActivity deleteAccountActivity, int kind) {
        this.kind = kind;
        this.activity = deleteAccountActivity;
    }
}
