/*
 * Super card for the number one wine, whose title names the user's region.
 */
package app.market.sections;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.elbevik.R;

import java.util.Locale;

import market.MarketContext;
import app.model.SectionType;

public class NumberOneWineCard extends BandBase {
    public NumberOneWineCard(MarketContext marketContext, FragmentActivity activity) {
        super(marketContext, activity);

    }

    @Override
    public SectionType getType() {
        return SectionType.SUPER_CARD_NUMBER_ONE_WINE;
    }

    @Override
    public String getHeadline() {
        return activity.getString(R.string.supercard_headline_number_one_wine);
    }

    @Override
    public String getTitle() {
        // For any country other than "us", the title is that country's name in the app locale;
        // "fr" shows as France in English. For "us" it is the name of the saved state. An empty
        // country preference is not "us", so it yields an empty display name.
        String country = CoreApplication.instance.getPreferences().getString("pref_key_country", "");
        String title = !"us".equals(country)
                ? new Locale(CoreApplication.locale.getLanguage(), country).getDisplayCountry(CoreApplication.locale)
                : Address.getStateName(CoreApplication.instance.getPreferences().getString("pref_key_state", ""), activity.getResources());

        return title;
    }
}
