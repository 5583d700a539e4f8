package app.support2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.SelectShippingDestinationActivity;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.address.Field;
import com.soltator.retrofit.SoltatorSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The ship-to state of the market and wine-club screens: an indicator with the session's state
 * that opens the shipping destination picker, and the address-format rules on zip and state.
 */
public final class LoadingOverlay {

    /** Told which price tier the user picked. */
    public interface TierSelectListener {
        void onPositionSelected(int position);
    }

    /** The state indicator, once shown. */
    public View indicator;

    /** Whether the address format asks for a zip code. */
    public static boolean requiresZip(ShipTo shipTo) {
        return shipTo != null && shipTo.zip;
    }

    /** Whether the address format asks for a state. */
    public static boolean requiresState(ShipTo shipTo) {
        return shipTo != null && shipTo.state;
    }

    /** The state codes of the field's list that are among the filters, in the list's order. */
    public static List<String> filterStateCodes(Field field, List<String> stateFilters) {
        List<String> codes = new ArrayList<>();
        if (field == null || field.list == null || field.list.entries == null || stateFilters == null) {
            return codes;
        }
        for (HashMap<String, String> entry : field.list.entries) {
            if (entry.isEmpty()) {
                continue;
            }
            String code = entry.keySet().iterator().next();
            if (stateFilters.contains(code)) {
                codes.add(code);
            }
        }
        return codes;
    }

    /**
     * Shows the indicator with the session's state at the top of root; a click opens the shipping
     * destination picker, offering only the given states when there are any.
     */
    public void show(ActivitySource source, Activity activity, String countryCode, ViewGroup root,
                     String trackingSource, View anchor, List<String> states) {
        if (indicator == null) {
            TextView view = new TextView(activity);
            root.addView(view, 0);
            indicator = view;
        }
        ((TextView) indicator).setText(SoltatorSession.getStateCode());
        indicator.setVisibility(View.VISIBLE);
        indicator.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SelectShippingDestinationActivity.class);
            intent.putExtra("countryCode", countryCode != null ? countryCode : SoltatorSession.getCountryCode());
            intent.putExtra("FROM_SCREEN", source);
            if (trackingSource != null) {
                intent.putExtra("source", trackingSource);
            }
            if (states != null && !states.isEmpty()) {
                intent.putExtra("ARG_STATE_FILTERS", new ArrayList<>(states));
            }
            activity.startActivity(intent);
        });
    }

    /** After the location changed: shows the indicator again with the new state, lifted by elevation. */
    public void update(ActivitySource source, Activity activity, RecyclerView list, View root, float elevation) {
        if (activity == null || !(root instanceof ViewGroup)) {
            return;
        }
        show(source, activity, null, (ViewGroup) root, null, list, null);
        indicator.setElevation(elevation);
    }
}
