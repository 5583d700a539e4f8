/*
 * Shared dialog click listener with three preset instances that differ only by kind: kinds 0 and 2
 * dismiss the dialog and kind 1 cancels it, whatever button was pressed.
 */
package app.listeners;

import android.content.DialogInterface;

import com.soltator.checkout.activities.OrderSummaryBaseActivity;

import checkout3.OrderSummaryController;

public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public static final DialogButtonListener DISMISS_OTHER;
    public static final DialogButtonListener CANCEL_ONE;
    public static final DialogButtonListener DISMISS_ONE;
    public final int kind;

    static {
        DISMISS_ONE = new DialogButtonListener(0);
        CANCEL_ONE = new DialogButtonListener(1);
        DISMISS_OTHER = new DialogButtonListener(2);
    }

    public DialogButtonListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Any kind other than 0 or 1 takes the default branch and dismisses. Cancel differs from
        // dismiss in that the dialog's cancel listener also fires.
        switch (this.kind) {
            case 0:
                int defaultCode = MagicLinkLoginTask.defaultCode;
                dialogInterface.dismiss();
                return;
            case 1:
                int errorCode = OrderSummaryBaseActivity.defaultErrorCode;
                dialogInterface.cancel();
                return;
            default:
                int flag = OrderSummaryController.DEFAULT_FLAG;
                dialogInterface.dismiss();
                return;
        }
    }
}
