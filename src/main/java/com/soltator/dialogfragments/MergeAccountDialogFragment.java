/*
 * Shows a Combine / Keep separate dialog for the login type given to newInstance and sends the
 * answer to the attached context. onAttach stores that context as host. onClick reads the type
 * back from the arguments and calls whichever listener interface host implements.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import soltator.web.app.R;

/**
 * Asks whether a login that already has an account is combined with it. The host hears the
 * answer with the login type the dialog was opened for (Combine forces the merge).
 */
public class MergeAccountDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    /** Host of the registration screens: onMergeChoice keeps the accounts apart. */
    public interface MergeAccountListener {
        void onMergeChoice(int type);

        void onMergeConfirmed(int type);
    }

    public interface Listener {
        void onMergeConfirmed(int type);

        void onMergeDeclined(int type);
    }

    /**
     * Set in onAttach. A host implementing neither interface hears nothing.
     */
    public Object host;

    public static MergeAccountDialogFragment newInstance(int type) {
        MergeAccountDialogFragment fragment = new MergeAccountDialogFragment();
        Bundle args = new Bundle();
        args.putInt("arg_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.merge_account_title)
                .setMessage(R.string.merge_account_message)
                .setPositiveButton(R.string.merge_account_combine, this)
                .setNegativeButton(R.string.merge_account_keep_separate, this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int type = requireArguments().getInt("arg_type");
        // Any button other than the positive one counts as keeping the accounts separate.
        boolean combine = which == DialogInterface.BUTTON_POSITIVE;
        // Checked first, so a host implementing both interfaces is called only through
        // MergeAccountListener.
        if (host instanceof MergeAccountListener) {
            if (combine) {
                ((MergeAccountListener) host).onMergeConfirmed(type);
            } else {
                ((MergeAccountListener) host).onMergeChoice(type);
            }
        } else if (host instanceof Listener) {
            // Listener hosts get a separate call for each answer.
            if (combine) {
                ((Listener) host).onMergeConfirmed(type);
            } else {
                ((Listener) host).onMergeDeclined(type);
            }
        }
    }
}
