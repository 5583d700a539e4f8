/*
 * On the dialog's positive click, checks that the trimmed input is exactly "DELETE". If it is,
 * calls the backend's delete-user endpoint for the current user on a new background thread, then
 * returns to the UI thread to show either the deleted confirmation or the error step. A wrong word
 * shows the error step at once, without any network call.
 */
package app.settings.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.soltator.CoreApplication;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.settings.DeleteAccountActivity;

import soltator.web.app.R;

/**
 * Positive button of the "type DELETE" dialog: deletes the account on the backend when the word
 * was typed, then moves to the deleted confirmation or the error step.
 */
public final class DeleteAccountConfirmListener implements DialogInterface.OnClickListener {
    private final DeleteAccountActivity activity;
    private final EditText input;

    public DeleteAccountConfirmListener(DeleteAccountActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Trimming accepts surrounding spaces, but the match is case-sensitive, so "delete" is
        // rejected.
        if (!"DELETE".equals(input.getText().toString().trim())) {
            activity.launchStep(DeleteAccountActivity.Step.SHOW_ERROR_MESSAGE,
                    activity.getString(R.string.to_delete_your_account_type) + " DELETE");
            return;
        }
        // The blocking execute() must not run on Android's main thread, so a plain new thread runs
        // the call.
        new Thread(() -> {
            boolean ok;
            try {
                ok = SoltatorSession.getInstance().getRestInterface()
                        .deleteUser(CoreApplication.getUserId()).execute().isSuccessful();
            } catch (Exception e) {
                ok = false;
            }
            // The result is copied into a final local because the lambda below can only capture
            // effectively final variables.
            final boolean deleted = ok;
            // launchStep works on views, so it runs through runOnUiThread. Success passes a null
            // message.
            activity.runOnUiThread(() -> activity.launchStep(deleted
                    ? DeleteAccountActivity.Step.SHOW_ACCOUNT_DELETED_CONFIRMATION
                    : DeleteAccountActivity.Step.SHOW_ERROR_MESSAGE, deleted ? null
                    : activity.getString(R.string.something_went_wrong_please_try_again_later)));
        }).start();
    }
}
