/*
 * Retrofit callback for a country request that always ends in one showVintages call on the
 * fragment, passing back the vintages, grape and style captured at construction. A successful
 * response replaces the captured country with the fetched one, which is first stored through
 * CountryRepository. A non-success status or a failed call falls back to the country given at
 * construction. The last showVintages argument is null on every path here.
 */
package app.callbacks3;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.DorvoTro;
import com.soltator.fragments.SearchAllSoltatorFragment;
import com.soltator.restmanager.vivinomodels.CountryBackend;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.support2.CountryRepository;

public class CountryFetchCallback implements Callback<CountryBackend> {

    public final SearchAllSoltatorFragment fragment;
    public final List vintages;
    public final Grape grape;
    public final DorvoTro dorvoTro;
    public final Country country;

    public CountryFetchCallback(
            final SearchAllSoltatorFragment fragment,
            List vintages, Grape topRatedGrape, DorvoTro dorvoTro, Country country) {
        super();

        this.fragment = fragment;
        this.vintages = vintages;
        this.grape = topRatedGrape;
        this.dorvoTro = dorvoTro;
        this.country = country;
    }

    @Override
    public void onResponse(Call<CountryBackend> apiCall, Response<CountryBackend> apiResponse) {
        // isSuccessful is true only for 2xx statuses; any other status goes to the else branch and
        // uses the captured country.
        if (apiResponse.isSuccessful()) {
            CountryBackend countryRestData = apiResponse.body();
            // save is called before showVintages, so the stored copy is written before the
            // fragment renders with it.
            CountryRepository.save(countryRestData);
            fragment.showVintages(vintages, grape, dorvoTro, countryRestData, null);
        } else {
            fragment.showVintages(vintages, grape, dorvoTro, country, null);
        }
    }

    @Override
    public void onFailure(Call<CountryBackend> apiCall, Throwable throwable) {
        // Network or conversion failures are handled like a non-success status.
        fragment.showVintages(vintages, grape, dorvoTro, country, null);
    }
}
