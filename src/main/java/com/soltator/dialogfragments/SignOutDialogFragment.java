/*
 * Confirms sign-out and reports the result to the host through SignOutCallbacks. Confirming calls
 * onSignOutConfirmed(false), and every other way of closing leads to onSignOutCancelled. onClick
 * and onCancel set resultDelivered so that onDismiss, which runs on every close, reports a cancel
 * only when neither of them already reported a result. Analytics events are tracked when the
 * dialog is built and when a button is pressed. The host context must implement the callbacks, or
 * onAttach throws.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import io.AnalyticsTracker;

import crash.CrashReporter;

import soltator.web.app.R;

public class SignOutDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    public SignOutCallbacks listener;
    public final String tag = SignOutDialogFragment.class.getSimpleName();
    /**
     * This is true once a result has been reported. For example, Cancel leaves it false so
     * onDismiss reports the cancellation, while Sign out sets it true and onDismiss stays quiet.
     */
    private boolean resultDelivered;

    public interface SignOutCallbacks {
        void onSignOutConfirmed(boolean deleteAllData);
        void onSignOutCancelled();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SignOutCallbacks){
            listener = (SignOutCallbacks) context;
        } else {
            throw new IllegalArgumentException("Activity must implement Callbacks");
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // The flag is set before the callback so the onDismiss that follows does not report the
        // cancellation a second time.
        resultDelivered = true;
        listener.onSignOutCancelled();
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // A banner-show event is tracked each time the dialog is built, including after
        // re-creation.
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.App_Banner_Show, "Banner", "Sign out");
        CrashReporter.getInstance().log(tag);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.sign_out);
        builder.setMessage(R.string.sign_out_confirmation);
        builder.setNegativeButton(R.string.cancel, this);
        builder.setPositiveButton(R.string.sign_out, this);
        return builder.create();
    }

    @Override
    public void onClick(final DialogInterface dialog, int button) {
        AnalyticsTracker.AnalyticsEvent event = AnalyticsTracker.AnalyticsEvent.App_Banner_Action;
        // The flag is set before dismiss so it is already correct when onDismiss reads it.
        resultDelivered = button == DialogInterface.BUTTON_POSITIVE;
        dialog.dismiss();
        if (button == DialogInterface.BUTTON_POSITIVE) {
            final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            tracker.track(event, "Action", "Sign out", "Banner", "Sign out");
            // This dialog never asks to delete all data; it always passes false.
            listener.onSignOutConfirmed(false);
        } else if (button == DialogInterface.BUTTON_NEGATIVE) {
            AnalyticsTracker.getInstance().track(event, "Action", "Cancel", "Banner", "Sign out");
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every close; reports a cancel only when neither onSignOutConfirmed nor the
        // call in onCancel has already been delivered.
        if (!resultDelivered) {
            listener.onSignOutCancelled();
        }
    }
}
