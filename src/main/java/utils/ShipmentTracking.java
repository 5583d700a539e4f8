/*
 * Chooses how to open shipment tracking by the number of shipments: none, one, or several.
 */
package utils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.soltator.jsonModels.Shipment;

import java.util.List;

import app.listeners.DialogClickListener;
import app.nortador.OfferUtils;
import soltator.web.app.R;

/** Opens the carrier's tracking page of a wine club box; with several shipments the user picks one. */
public class ShipmentTracking {

    public static void showTracking(FragmentActivity activity, String trackingNumber, List<Shipment> shipments) {
        // With no shipments, only the tracking number is passed, with a null URL.
        if (shipments == null || shipments.isEmpty()) {
            OfferUtils.openTracking(activity, trackingNumber, null);
            return;
        }
        // A single shipment opens its own tracking URL directly, with no dialog.
        if (shipments.size() == 1) {
            OfferUtils.openTracking(activity, trackingNumber, shipments.get(0).tracking_url);
            return;
        }
        String[] items = new String[shipments.size()];
        // Labels are numbered from 1: three shipments give items for 1, 2 and 3. The listener
        // receives the activity, the tracking number and the whole list.
        for (int i = 0; i < items.length; i++) {
            items[i] = activity.getString(R.string.shipment_number, i + 1);
        }
        new AlertDialog.Builder(activity)
                .setItems(items, new DialogClickListener(activity, trackingNumber, shipments))
                .show();
    }
}
