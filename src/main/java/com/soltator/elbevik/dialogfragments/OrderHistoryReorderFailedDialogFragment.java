/*
 * Tells the user that a reorder failed and offers to open the details of the order whose id is in
 * the "purchase_id" argument. The positive button starts OrderHistoryDetailsActivity with that id.
 * The dialog is cancelable, and closing it without the button does nothing further.
 */
package com.soltator.elbevik.dialogfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.OrderHistoryDetailsActivity;

public class OrderHistoryReorderFailedDialogFragment extends DialogFragment {
    public static final int NO_RESULT_CODE = 0;

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // The id is read once, when the dialog is built, and the click handler captures it.
        final String purchaseId = getArguments().getString("purchase_id");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.order_history_reorder_failed_title);
        builder.setMessage(R.string.order_history_reorder_failed_message_overview);
        builder.setPositiveButton(R.string.order_history_open_details, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(getActivity(), OrderHistoryDetailsActivity.class);
                intent.putExtra("purchase_id", purchaseId);
                // Because the fragment starts the activity, the result is routed back to this
                // fragment under request code 4554, not to the hosting activity.
                startActivityForResult(intent, 4554);
            }
        });
        builder.setCancelable(true);
        return builder.create();
    }
}
