/*
 * Dialog button listener whose shared instances choose by mode how a click closes the dialog. Mode
 * 1 (CANCEL) calls cancel, which also notifies any cancel listener. Every other mode, including
 * DISMISS and DISMISS_FALLBACK, just dismisses.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DialogButtonAction implements DialogInterface.OnClickListener {

    public static final DialogButtonAction DISMISS = new DialogButtonAction(0);

    public static final DialogButtonAction CANCEL = new DialogButtonAction(1);

    public static final DialogButtonAction DISMISS_FALLBACK = new DialogButtonAction(2);

    public final int mode;

    public DialogButtonAction(int i) {
        this.mode = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 1:
                dialog.cancel();
                break;
            default:
                dialog.dismiss();
                break;
        }

    }
}
