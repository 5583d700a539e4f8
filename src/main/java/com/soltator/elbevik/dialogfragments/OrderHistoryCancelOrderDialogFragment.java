/*
 * Asks the user to confirm cancelling the order whose id arrives in the "purchase_id" argument.
 * Confirming passes that id to the host context if the host implements CancelOrderListener. The
 * dialog is cancelable and has no negative button, so dismissing it notifies no one.
 */
package com.soltator.elbevik.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soltator.elbevik.R;

public class OrderHistoryCancelOrderDialogFragment extends DialogFragment {
    public static final int NO_RESULT_CODE = 0;
    public CancelOrderListener cancelListener;

    public interface CancelOrderListener {
        /**
         * Receives the same purchase id that the dialog read from its arguments.
         */
        void onCancelConfirmed(String purchaseId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves the listener null, and then the
        // confirm button only closes the dialog.
        if (context instanceof CancelOrderListener) {
            cancelListener = (CancelOrderListener) context;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The fragment must be created with arguments containing "purchase_id"; otherwise
        // getArguments returns null and this line throws.
        final String purchaseId = getArguments().getString("purchase_id");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The title is a format string that takes the purchase id.
        builder.setTitle(getString(R.string.order_cancel_id, purchaseId));
        builder.setPositiveButton(R.string.order_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (cancelListener != null) {
                    cancelListener.onCancelConfirmed(purchaseId);
                }
            }
        });
        builder.setCancelable(true);
        return builder.create();
    }
}
