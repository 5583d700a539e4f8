/*
 * A dialog click handler with two behaviours picked by constructor: on a new profile screen it
 * shows a blocking progress dialog, stores the credentials on the activity and starts a
 * LoginThread; on a shipment list it opens tracking for the clicked shipment. The fields are
 * shared untyped slots cast back in onClick according to mode.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.soltator.activities.NewProfileActivity;
import com.soltator.jsonModels.Shipment;

import java.util.List;

import app.nortador.OfferUtils;
import io.AnalyticsTracker;
import login.LoginThread;
import soltator.web.app.R;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object context;
    public final String text;
    public final Object data;

    public DialogClickListener(NewProfileActivity activity, String email, String password) {
        mode = 0;
        context = activity;
        text = email;
        data = password;
    }

    /**
     * shipments is expected to hold Shipment objects in the same order as the dialog's items,
     * because onClick indexes it by the clicked position.
     */
    public DialogClickListener(FragmentActivity fa, String trackingNumber, List shipments) {
        mode = 1;
        context = fa;
        text = trackingNumber;
        data = shipments;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                final NewProfileActivity activity = (NewProfileActivity) context;
                final String email = text;
                final String password = (String) data;

                // open a progress dialog and continue with login
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.NEW_PROFILE_BUTTON_LOGIN);
                // The dialog is stored on the activity and is not cancelable, so the user cannot
                // dismiss it while the LoginThread runs; closing it is left to code outside this
                // listener.
                activity.waitDialog = new ProgressDialog(activity);
                activity.waitDialog.setTitle(activity.getResources().getString(R.string.signing_in_txt));
                activity.waitDialog.setMessage(activity.getResources().getString(R.string.please_wait));
                activity.waitDialog.setIndeterminate(false);
                activity.waitDialog.setCancelable(false);
                activity.waitDialog.show();
                // The credentials are saved on the activity before the thread starts, so they are
                // already in place when the login finishes.
                activity.userEmail = email;
                activity.userPassword = password;
                final LoginThread loginThread = new LoginThread(email, password, true);
                loginThread.start();
                break;

            default:
                final FragmentActivity fa = (FragmentActivity) context;
                final String trackingNumber = text;
                final List shipments = (List) data;

                // which is the clicked item's position; an index past the end of shipments throws,
                // and a non-Shipment element fails the cast.
                OfferUtils.openTracking(fa, trackingNumber, ((Shipment) shipments.get(which)).tracking_url);
        }
    }
}
