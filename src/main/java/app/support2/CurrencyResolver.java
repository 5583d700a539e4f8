/*
 * Picks the currency used for prices by falling back through a fixed order. The order is the
 * current price range's currency, a currency code stored in preferences, the stored country's
 * currency if its code has a row in the local currency table, EUR for country code "we", and
 * finally USD. Lookup exceptions in the country and fixed-code steps are logged, and the chain
 * moves on. Null is returned only when the USD lookup itself fails.
 */
package app.support2;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.DbCurrencyDao;
import com.soltator.restmanager.vivinomodels.PriceRange;

import app.database.DaoOpenHelper;
import pricing.PriceRangeProvider;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.Currency;
import java.util.Locale;

public class CurrencyResolver {

    public static Currency resolveCurrency() {
        PriceRange priceRange = PriceRangeProvider.getPriceRange();
        if (priceRange != null) {
            Currency rangeCurrency = priceRange.currency;
            if (rangeCurrency != null) {
                return rangeCurrency;
            }
        }
        if (CoreApplication.instance.getPreferences().contains("pref_key_currency")) {
            Currency storedCurrency = Currency.getInstance(CoreApplication.instance.getPreferences().getString("pref_key_currency", null));
            if (storedCurrency != null) {
                return storedCurrency;
            }
        }
        String countryCode = CoreApplication.instance.getPreferences().getString("pref_key_country", null);
        Currency currency = null;
        if (countryCode != null) {
            try {
                // Builds a locale with an empty language and the country code.
                // Currency.getInstance throws IllegalArgumentException for a country it does not
                // support, which leaves currency null.
                currency = Currency.getInstance(new Locale("", countryCode));
            } catch (IllegalArgumentException | NullPointerException e) {
                CoreApplication.instance.logException(e);
            }
        }
        if (currency != null) {
            // Only use the country's currency if it is known in the database
            String currencyCode = currency.getCurrencyCode();
            // unique() returns null when no row has this code. In that case the country's currency
            // is skipped and the result is USD, not EUR; for example, country "ch" gives CHF, but
            // with no CHF row the result is USD.
            QueryBuilder queryBuilder = DaoOpenHelper.getDbCurrencyDao().queryBuilder();
            WhereCondition condition = DbCurrencyDao.Properties.Code.eq(currencyCode);
            queryBuilder.where(condition, new WhereCondition[0]);
            if (queryBuilder.unique() != null) {
                return currency;
            }
        } else if ("we".equals(countryCode)) {
            try {
                return Currency.getInstance("EUR");
            } catch (IllegalArgumentException | NullPointerException e) {
                CoreApplication.instance.logException(e);
            }
        }
        try {
            return Currency.getInstance("USD");
        } catch (IllegalArgumentException | NullPointerException e) {
            CoreApplication.instance.logException(e);
            return null;
        }
    }
}
