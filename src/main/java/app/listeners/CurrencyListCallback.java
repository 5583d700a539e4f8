/*
 * Stores currencies fetched by a Retrofit call in the local currency table and then asks the
 * currency selection screen to reload its list. Failures, error replies and empty replies change
 * nothing.
 */
package app.listeners;

import com.soltator.activities.SelectCurrencyActivity;
import com.soltator.databasemanager.vivinomodels.DbCurrency;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.database.DaoOpenHelper;

public class CurrencyListCallback
        implements Callback<List<DbCurrency>> {

    public final SelectCurrencyActivity activity;

    public CurrencyListCallback(SelectCurrencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<DbCurrency>> call,
                           Response<List<DbCurrency>> response) {
        // A null or empty body skips both the store and the reload, so the screen keeps the
        // currencies it already had.
        if (response.isSuccessful() && response.body() != null
                && !response.body().isEmpty()) {
            for (DbCurrency dbCurrency : response.body()) {
                // insertOrReplace overwrites a currency already stored under the same key instead
                // of adding a duplicate.
                DaoOpenHelper.getDbCurrencyDao().insertOrReplace(dbCurrency);
            }
            activity.loadCurrencies();
        }
    }

    @Override
    public void onFailure(Call<List<DbCurrency>> call,
                          Throwable t) {
    }
}
