package adapters;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.wineexplorer.fragments.CountryFragment;

import java.util.ArrayList;

/** What the filter lists ask of the screen that holds the choices. */
public final class FilterListeners {
    private FilterListeners() {
    }

    /** The countries of a tab and their state; a tapped country is toggled by the screen. */
    public interface CountryFilterListener {
        ArrayList<Country> getCountriesForType(CountryFragment.CountryType type);

        boolean isCountrySelected(Country country);

        boolean isCountryDisabled(Country country);

        void onCountryToggled(Country country);
    }
}
