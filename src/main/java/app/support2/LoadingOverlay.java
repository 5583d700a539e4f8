package app.support2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.SelectShippingDestinationActivity;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.address.Field;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import soltator.web.app.R;

/**
 * The ship-to state banner of the market and wine club screens: it shows the state the user ships
 * to (or asks for one) and opens the state picker when tapped. Also answers which address parts a
 * country's ship-to rules ask for.
 */
public class LoadingOverlay {

    /** The banner view shown by the last show(); null until then or when the screen has none. */
    public View indicator;

    public interface TierSelectListener {
    }

    /**
     * Shows the banner inside rootView with the stored state; tapping it opens the state picker
     * for the stored country, offering only the given states when they are not null.
     */
    public void show(final ActivitySource source, final Activity activity, final Long shoppingCartId, View rootView,
            final String sourceName, final QuantityPickerBottomSheetDialogFragment.PickerArgs pickerArgs, final List<String> states) {
        View banner = rootView != null ? rootView.findViewById(R.id.state_banner) : null;
        indicator = banner;
        if (banner == null) {
            return;
        }
        String state = CoreApplication.instance.getPreferences().getString("pref_key_state", null);
        TextView text = banner.findViewById(R.id.state_banner_text);
        if (text != null) {
            text.setText(TextUtils.isEmpty(state) ? activity.getString(R.string.select_state) : state);
        }
        banner.setVisibility(View.VISIBLE);
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SelectShippingDestinationActivity.class);
                intent.putExtra("countryCode", CoreApplication.instance.getPreferences().getString("pref_key_country", null));
                intent.putExtra("FROM_SCREEN", source);
                if (shoppingCartId != null) {
                    intent.putExtra("ARG_SHOPPING_CART_ID", shoppingCartId);
                }
                if (sourceName != null) {
                    intent.putExtra("source", sourceName);
                }
                if (pickerArgs != null) {
                    intent.putExtra("arg_model", pickerArgs);
                }
                if (states != null) {
                    intent.putExtra("ARG_STATE_FILTERS", (Serializable) new ArrayList<>(states));
                }
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Refreshes the banner of a list screen: shown while no state is stored, hidden otherwise;
     * the list is padded by the banner's height (plus offset) while it shows.
     */
    public void update(ActivitySource source, Activity activity, RecyclerView recyclerView, View rootView, float offset) {
        if (activity == null || rootView == null) {
            return;
        }
        String state = CoreApplication.instance.getPreferences().getString("pref_key_state", null);
        if (TextUtils.isEmpty(state)) {
            show(source, activity, null, rootView, null, null, null);
        } else {
            indicator = rootView.findViewById(R.id.state_banner);
            if (indicator != null) {
                indicator.setVisibility(View.GONE);
            }
        }
        if (recyclerView != null) {
            int top = indicator != null && indicator.getVisibility() == View.VISIBLE ? indicator.getHeight() + Math.round(offset) : 0;
            recyclerView.setPadding(recyclerView.getPaddingLeft(), top, recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
        }
    }

    public static boolean requiresZip(ShipTo shipTo) {
        return shipTo != null && shipTo.zip;
    }

    public static boolean requiresState(ShipTo shipTo) {
        return shipTo != null && shipTo.state;
    }

    /**
     * The codes of the field's list entries (each entry's first key) that are among the given
     * state codes, in list order; null when the field has no list.
     */
    public static List<String> filterStateCodes(Field field, List<String> stateFilters) {
        if (field == null || field.list == null || field.list.entries == null) {
            return null;
        }
        List<String> codes = new ArrayList<>();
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
}
