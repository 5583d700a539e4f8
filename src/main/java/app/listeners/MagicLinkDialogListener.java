/*
 * Implements dialog button handling chosen by kind, with three shared instances. Kind 0 dismisses,
 * kind 1 cancels, and any other kind dismisses and logs a cart upsell band event recording that
 * the user stayed on the warning dialog.
 */
package app.listeners;

import android.content.DialogInterface;

import io.AnalyticsTracker;

/**
 * Dialog button listeners shared by several screens.
 */
public final class MagicLinkDialogListener implements DialogInterface.OnClickListener {
    public static final MagicLinkDialogListener magicLinkDismiss = new MagicLinkDialogListener(0);
    public static final MagicLinkDialogListener cancelDialog = new MagicLinkDialogListener(1);
    public static final MagicLinkDialogListener upsellStay = new MagicLinkDialogListener(2);
    public final int kind;

    public MagicLinkDialogListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch (kind) {
            case 0:
                dialogInterface.dismiss();
                break;
            case 1:
                // Unlike dismiss, cancel also runs the dialog's cancel listener before closing it.
                dialogInterface.cancel();
                break;
            default:
                dialogInterface.dismiss();
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.CART_UPSELL_BAND, "Band type", "Warning dialog", "Action", "Stay");
                break;
        }
    }
}
