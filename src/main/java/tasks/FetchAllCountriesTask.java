/*
 * In the background, fetches countries from the REST interface and saves each one through
 * CountryRepository. It then reads every stored country from the database, sorted by name. On the
 * UI thread it hands that list to the picker fragment. The database read runs even when the fetch
 * fails, so the picker still gets the countries stored earlier.
 */
package tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.dialogfragments.SelectCountryDialogFragment;
import com.soltator.restmanager.vivinomodels.CountryBackend;
import com.soltator.retrofit.SoltatorSession;

import java.util.List;

import app.database.DaoOpenHelper;
import app.support2.CountryRepository;
import retrofit2.Response;

/**
 * Loads all countries, stored and then listed by name in the country picker.
 */
public class FetchAllCountriesTask extends AsyncTask<Void, Void, Void> {
    public final SelectCountryDialogFragment fragment;
    public List<Country> countries;

    /** Whether the backend is asked for the countries' wine counts. */
    public final boolean withWineCounts;

    public FetchAllCountriesTask(SelectCountryDialogFragment fragment) {
        this(fragment, false);
    }

    /**
     * Protected so FetchWineCountriesTask can pass true; the public constructor asks without wine
     * counts.
     */
    protected FetchAllCountriesTask(SelectCountryDialogFragment fragment, boolean withWineCounts) {
        this.fragment = fragment;
        this.withWineCounts = withWineCounts;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            Response<CountryBackend[]> response = SoltatorSession.getInstance().getRestInterface().getCountries(false, withWineCounts).execute();
            if (response.isSuccessful() && response.body() != null) {
                for (CountryBackend country : response.body()) {
                    CountryRepository.save(country);
                }
            }
        } catch (Exception e) {
            // Network and save errors are only logged, and control falls through to the local
            // query.
            Log.e(getClass().getSimpleName(), "Exception", e);
        }
        countries = DaoOpenHelper.getCountryDao().queryBuilder().orderAsc(CountryDao.Properties.Name).list();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Countries are added only if the task was not cancelled, the fragment's adapter exists
        // and the fragment is still attached to an activity, so a dismissed picker is left alone.
        if (!isCancelled() && fragment.adapter != null && fragment.getActivity() != null) {
            fragment.addCountryItems(countries);
        }
    }
}
