/*
 * Supplies the icon, title and intro text for a signup-flow card about ratings and preferences,
 * with no button label.
 */
package app.ixdatix.binders;

import com.soltator.elbevik.R;
import app.adapter.AdapterConfig;

public class RatingsSignupAdapter extends SignupFlowAdapter {

    public RatingsSignupAdapter(AdapterConfig context) {
        super(context);
    }

    @Override
    public int iconRes() {
        return R.drawable.ic_vwc_cheers;
    }

    @Override
    public int titleRes() {
        return R.string.sip_rate_love;
    }

    @Override
    public int introRes() {
        return R.string.your_ratings_and_prefs;
    }

    @Override
    public int buttonTextRes() {
        // Returning 0 makes bindView leave the button's layout text unchanged.
        return 0;
    }
}
