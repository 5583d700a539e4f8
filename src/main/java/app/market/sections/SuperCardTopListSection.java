/*
 * Super card for the number one wine, titled with the user's region: the stored state name for the
 * US, otherwise the country's display name.
 */
package app.market.sections;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.elbevik.R;

import java.util.Locale;

import market.MarketContext;
import app.model.SectionType;

public class SuperCardTopListSection extends BaseSuperCard {

    public SuperCardTopListSection(MarketContext marketContext, FragmentActivity activity) {
        super(marketContext, activity);
    }

    @Override
    public SectionType getBandType() {
        return SectionType.SUPER_CARD_TOPLIST;
    }

    @Override
    public String getHeadline() {
        return activity.getString(R.string.supercard_headline_number_one_wine);
    }

    @Override
    public String getTitle() {
        String countryCode = CoreApplication.instance.getPreferences().getString("pref_key_country", "");
        // For example, country "fr" with an English app language gives "France", while "us" gives
        // the state name for pref_key_state from the resources. An empty country preference gives
        // an empty display name.
        return "us".equals(countryCode) ? Address.getStateName(CoreApplication.instance.getPreferences().getString("pref_key_state", ""), activity.getResources()) : new Locale(CoreApplication.locale.getLanguage(), countryCode).getDisplayCountry();
    }
}
