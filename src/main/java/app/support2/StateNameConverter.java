package app.support2;

import android.content.res.Resources;
import android.text.TextUtils;

import com.soltator.CoreApplication;
import com.soltator.views.R;

import java.util.Arrays;
import java.util.List;

public class StateNameConverter {

    /**
     * Expands a two-letter US state code into the state's name. Any other value is returned unchanged.
     */
    public static String expandStateCode(String state) {
        // Only length-2 strings are looked up. Anything else, including null, is returned as
        // given.
        boolean isStateACodeName = !TextUtils.isEmpty(state) && state.length() == 2;
        if (isStateACodeName) {
            Resources res = CoreApplication.instance.getResources();
            // Textual state names
            String[] usStatesNames = res.getStringArray(R.array.us_states);
            List<String> usStatesNamesList = Arrays.asList(usStatesNames);

            // Short state codes (e.g. RI)
            String[] usStatesCodes = res.getStringArray(R.array.us_state_codes);
            List<String> usStateCodesList = Arrays.asList(usStatesCodes);

            // Codes and names are paired by index, so both arrays must list states in the same
            // order. The lookup is case-sensitive, so "ri" is returned unchanged.
            int stateIndex = usStateCodesList.indexOf(state);
            if (stateIndex != -1) {
                // State stored is a code, expand it into its name
                state = usStatesNamesList.get(stateIndex);
            }
        }
        return state;
    }
}
