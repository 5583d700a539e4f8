/*
 * Shows a two-button question that cannot be cancelled, built from fragment arguments, and routes
 * the answer to a target fragment or to the host context. newInstance stores the title, an
 * optional description, both button labels and a calling code. onCreateDialog rebuilds the dialog
 * from those values, adding a message only when a description was given. onClick sends the
 * positive button to onYesClicked and the negative button to onNoClicked, each with the stored
 * code. onAttach requires some listener, and onPause closes the dialog so it does not stay up
 * after the screen is left.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.dispatch2.BundleFactory;

public class QuestionDialogFragment extends DialogFragment implements android.content.DialogInterface
        .OnClickListener {

    public QuestionCallbacks listener;

    public QuestionDialogFragment() {
        // Blocking cancellation here means back presses and outside taps do nothing. The only ways
        // out are the two buttons or a pause.
        setCancelable(false);
    }

    public static QuestionDialogFragment newInstance(String title, String description, String okText, String
            cancelText, int callingCode) {
        QuestionDialogFragment df = new QuestionDialogFragment();
        Bundle args = BundleFactory.bundleOf("arg_title", title);
        // When description is null the "arg_text" key is never written, so the containsKey check
        // in onCreateDialog leaves the dialog without a message.
        if(description != null) {
            args.putString("arg_text", description);
        }

        args.putString("arg_yes_text", okText);
        args.putString("arg_no_text", cancelText);
        args.putInt("arg_calling_code", callingCode);
        df.setArguments(args);
        return df;
    }

    public interface QuestionCallbacks {
        void onYesClicked(int callingCode);
        void onNoClicked(int callingCode);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The target fragment is checked before the context. For example, if both a target
        // fragment and its activity implement QuestionCallbacks, only the fragment receives the
        // answer.
        if (getTargetFragment() instanceof QuestionCallbacks) {
            this.listener = (QuestionCallbacks) getTargetFragment();
        }  else if (context instanceof QuestionCallbacks) {
            this.listener = (QuestionCallbacks) context;
        } else {
            // Attaching without any listener fails right away, so onClick can call listener
            // without a null check.
            throw new ClassCastException("activity must implement callbacks");
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == Dialog.BUTTON_POSITIVE) {
            listener.onYesClicked(getArguments().getInt("arg_calling_code"));
        } else if (which == Dialog.BUTTON_NEGATIVE) {
            listener.onNoClicked(getArguments().getInt("arg_calling_code"));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle(getArguments().getString("arg_title"));
        if(getArguments().containsKey("arg_text")) {
            builder.setMessage(getArguments().getString("arg_text"));
        }

        builder.setPositiveButton(getArguments().getString("arg_yes_text"), this);

        builder.setNegativeButton(getArguments().getString("arg_no_text"), this);
        return builder.create();
    }

    @Override
    public void onPause() {
        super.onPause();
        // This closes the question on every pause, so it is not shown again when the screen
        // returns. The state-loss variant avoids the IllegalStateException that a plain dismiss
        // throws once the host's state has been saved.
        dismissAllowingStateLoss();
    }
}
