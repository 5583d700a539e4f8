/*
 * Receives a chosen Country, or the text typed to filter countries.
 */
package callbacks;

import com.soltator.databasemanager.vivinomodels.Country;

public interface CountrySelectionListener {

    void onCountrySelected(Country country);

    void onCountryFilter(String text);
}
