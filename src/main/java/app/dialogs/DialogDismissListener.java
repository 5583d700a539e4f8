/*
 * Click listener whose four shared instances all just dismiss the dialog. type only selects a
 * switch branch, and every branch calls dismiss, including the default for 3 and any other value.
 */
package app.dialogs;

import android.content.DialogInterface;


public final class DialogDismissListener implements DialogInterface.OnClickListener {

    /**
     * The instances hold no state apart from type, so one can serve many dialogs.
     */
    public static final DialogDismissListener DISMISS = new DialogDismissListener(0);

    public static final DialogDismissListener DEFAULT_ALERT = new DialogDismissListener(1);

    public static final DialogDismissListener DISMISS_REVIEW = new DialogDismissListener(2);

    public static final DialogDismissListener DISMISS_SIGN_IN = new DialogDismissListener(3);

    public final int type;


    public DialogDismissListener(int type) {

        this.type = type;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {

        switch (type) {
            case 0: {
                dialog.dismiss();
                return;
            }

            case 1: {
                // The default alert displayer's button closes the dialog.
                dialog.dismiss();
                return;
            }

            case 2: {
                dialog.dismiss();
                return;
            }

            // Covers DISMISS_SIGN_IN and any other type value.
            default: {
                dialog.dismiss();
            }
        }
    }
}
