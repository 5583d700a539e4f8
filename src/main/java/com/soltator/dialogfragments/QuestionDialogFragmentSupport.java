/*
 * Shows a yes/no question that cannot be cancelled and reports the answer with a calling code,
 * like QuestionDialogFragment but without a factory method. Whoever creates it must set arguments
 * under "arg_title", "arg_yes_text", "arg_no_text" and "arg_calling_code", plus "arg_text" if a
 * message is wanted, before it is shown. onAttach takes the listener from the target fragment
 * first, then from the context, and throws if neither implements QuestionSupportCallbacks. Unlike
 * the other question dialog, it does not dismiss itself on pause.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import crash.CrashReporter;

public class QuestionDialogFragmentSupport extends DialogFragment implements android.content.DialogInterface
        .OnClickListener {

    public QuestionSupportCallbacks listener;
    /**
     * This is the simple class name, written as a crash-report breadcrumb each time the dialog is
     * built.
     */
    public final String tag = QuestionDialogFragmentSupport.class.getSimpleName();

    public QuestionDialogFragmentSupport() {
        setCancelable(false);
    }

    public interface QuestionSupportCallbacks {
        void onYesClicked(int callingCode);
        void onNoClicked(int callingCode);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getTargetFragment() instanceof QuestionDialogFragmentSupport.QuestionSupportCallbacks) {
            this.listener = (QuestionDialogFragmentSupport.QuestionSupportCallbacks) getTargetFragment();
        }  else if (context instanceof QuestionDialogFragmentSupport.QuestionSupportCallbacks) {
            this.listener = (QuestionDialogFragmentSupport.QuestionSupportCallbacks) context;
        } else {
            // A missing listener fails at attach time rather than later in onClick.
            throw new ClassCastException("activity must implement callbacks");
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // There is no explicit dismiss here; AlertDialog buttons close the dialog on their own
        // after this listener returns.
        if (which == Dialog.BUTTON_POSITIVE) {
            listener.onYesClicked(getArguments().getInt("arg_calling_code"));
        } else if (which == Dialog.BUTTON_NEGATIVE) {
            listener.onNoClicked(getArguments().getInt("arg_calling_code"));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The breadcrumb is logged on every build, including when the dialog is re-created after a
        // configuration change.
        CrashReporter.getInstance().log(tag);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle(getArguments().getString("arg_title"));
        // The message is shown only if the creator put "arg_text" into the arguments.
        if(getArguments().containsKey("arg_text")) {
            builder.setMessage(getArguments().getString("arg_text"));
        }

        builder.setPositiveButton(getArguments().getString("arg_yes_text"), this);

        builder.setNegativeButton(getArguments().getString("arg_no_text"), this);
        return builder.create();
    }
}
