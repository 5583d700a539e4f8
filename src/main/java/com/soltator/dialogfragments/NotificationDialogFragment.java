/*
 * Shows a cancelable alert with a single OK button, taking its title and message from the fragment
 * arguments, and reports the outcome to the hosting context if that context implements
 * NotificationCallbacks. newInstance packs the title, the text and an integer code into the
 * arguments. onCreateDialog reads them back when the dialog is built. Pressing OK hands the stored
 * code to onConfirm, and a cancel such as a back press goes to onCancel. If the host does not
 * implement the interface, listener stays null and both outcomes are dropped.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class NotificationDialogFragment extends DialogFragment implements android.content.DialogInterface.OnClickListener {

    public NotificationCallbacks listener;

    /**
     * The values are kept in the arguments Bundle so they are still there when the fragment is
     * re-created. The calling code lets one host tell apart which notification was confirmed.
     */
    public static NotificationDialogFragment newInstance(String title, String description, int callingCode) {
        NotificationDialogFragment df = new NotificationDialogFragment();
        Bundle args = new Bundle();
        args.putString("arg_title", title);
        args.putString("arg_text", description);
        args.putInt("arg_code", callingCode);
        df.setArguments(args);
        return df;
    }

    public interface NotificationCallbacks {
        void onConfirm(int callingCode);
        void onCancel();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the attaching context is checked, so a parent or target fragment cannot receive
        // these callbacks.
        if (context instanceof NotificationCallbacks) {
            listener = (NotificationCallbacks) context;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The null check covers hosts that do not implement the callbacks, and the button check
        // passes only OK presses to onConfirm.
        if (listener != null && which == Dialog.BUTTON_POSITIVE) {
            listener.onConfirm(getArguments().getInt("arg_code"));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setTitle(getArguments().getString("arg_title"));
        builder.setMessage(getArguments().getString("arg_text"));
        builder.setPositiveButton(android.R.string.ok, this);

        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
