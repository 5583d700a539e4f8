/*
 * Dialog button handler shared by the account deletion flow, with the dialog's role picked by a
 * kind number given at construction. Depending on the kind, a click moves the flow to the confirm
 * step, backs out of the screen, or wipes local preferences and hands off to the logout screen.
 */
package app.settings.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.soltator.settings.DeleteAccountActivity;
import com.soltator.settings.LogoutActivity;

import io.AnalyticsTracker;

public final class DeleteAccountClickListener implements DialogInterface.OnClickListener {
    /**
     * Kinds 1 and 3 advance to the confirm step, kinds 0 and 2 finish the activity (2 also tracks
     * a cancel event), and any other value runs the sign-out branch.
     */
    public final int kind;
    public final DeleteAccountActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 3: {
                DeleteAccountActivity deleteAccountActivity = this.activity;
                deleteAccountActivity.launchStep(DeleteAccountActivity.Step.CONFIRM, null);
                return;
            }
            case 2: {
                Activity activity = this.activity;
                // The cancel is tracked before finishing, so the event is recorded even though the
                // screen then closes.
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.App_Banner_Action, "Action", "Cancel",
                        "Banner", "Account deletion confirmation");
                activity.finish();
                return;
            }
            case 1: {
                DeleteAccountActivity deleteAccountActivity = this.activity;
                deleteAccountActivity.launchStep(DeleteAccountActivity.Step.CONFIRM, null);
                return;
            }
            case 0: {
                Activity activity = this.activity;
                activity.finish();
                return;
            }
            default: {
                DeleteAccountActivity deleteAccountActivity = this.activity;
                // Local preferences are cleared before the logout screen starts, which receives
                // EXTRA_INITIATE_SIGN_OUT_FLOW set to true; finishing afterwards removes this
                // screen from the back stack.
                deleteAccountActivity.preferences.edit().clear().apply();
                Intent intent = new Intent(deleteAccountActivity, LogoutActivity.class);
                intent.putExtra("EXTRA_INITIATE_SIGN_OUT_FLOW", true);
                deleteAccountActivity.startActivity(intent);
                deleteAccountActivity.finish();
            }
        }
    }

    public DeleteAccountClickListener(DeleteAccountActivity deleteAccountActivity, int kind) {
        this.kind = kind;
        this.activity = deleteAccountActivity;
    }
}
