package app.support2;

import android.text.TextUtils;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.database.DaoOpenHelper;

/**
 * The stored countries, and which features the user's country ("pref_key_country") has: the
 * market (shop, orders, market prices) is open in MARKET_COUNTRIES; prices in the US depend on
 * the state, so the US lists are filtered by it.
 */
public class CountryRepository {
    /** Countries where wines can be bought in the app. */
    public static final Set<String> MARKET_COUNTRIES = new HashSet<>(Arrays.asList(
            "US", "GB", "DE", "FR", "IT", "ES", "NL", "BE", "DK", "SE", "CH", "AT", "IE"));
    /** Countries whose lists are filtered by the user's state. */
    public static final Set<String> FILTERED_COUNTRIES = new HashSet<>(Arrays.asList("US"));
    /** How many countries the "top wine producing countries" header lists. */
    public static final int TOP_COUNTRIES = 10;

    /** The user's country code, upper case, or null. */
    public static String getUserCountry() {
        String code = CoreApplication.instance != null
                ? CoreApplication.instance.getPreferences().getString("pref_key_country", null) : null;
        return TextUtils.isEmpty(code) ? null : code.toUpperCase(Locale.US);
    }

    public static boolean isMarketAvailable() {
        return MARKET_COUNTRIES.contains(getUserCountry());
    }

    public static boolean isShopEnabled() {
        return isMarketAvailable();
    }

    public static boolean isOrdersEnabled() {
        return isMarketAvailable();
    }

    public static boolean isMarketPriceEnabled() {
        return isMarketAvailable();
    }

    public static boolean isWishlistEnabled() {
        return getUserCountry() != null;
    }

    public static boolean isTopListsCountry() {
        return getUserCountry() != null;
    }

    public static boolean isFilteredCountry() {
        return FILTERED_COUNTRIES.contains(getUserCountry());
    }

    /** The user's country is one the app knows (stored from the backend). */
    public static boolean isCountrySupported() {
        String code = getUserCountry();
        return code != null && DaoOpenHelper.getCountryDao().queryBuilder()
                .where(CountryDao.Properties.Code.in(code, code.toLowerCase(Locale.US))).count() > 0;
    }

    /** The name of a country in the user's language, from its two-letter code. */
    public static String getCountryName(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            return "";
        }
        return new Locale("", countryCode.toUpperCase(Locale.US)).getDisplayCountry(CoreApplication.locale);
    }

    /** The flag emoji of a two-letter country code. */
    public static String getFlag(String countryCode) {
        if (countryCode == null || countryCode.length() != 2) {
            return "";
        }
        String code = countryCode.toUpperCase(Locale.US);
        int first = Character.codePointAt(code, 0) - 'A' + 0x1F1E6;
        int second = Character.codePointAt(code, 1) - 'A' + 0x1F1E6;
        return new String(Character.toChars(first)) + new String(Character.toChars(second));
    }

    /** The countries with the most wines, most first. */
    public static List<Country> getTopWineCountries() {
        return DaoOpenHelper.getCountryDao().queryBuilder()
                .where(CountryDao.Properties.Wines_count.gt(0))
                .orderDesc(CountryDao.Properties.Wines_count)
                .limit(TOP_COUNTRIES).list();
    }

    /** The countries not among the top ones, by name. */
    public static List<Country> getRemainingCountries() {
        List<Country> top = getTopWineCountries();
        Set<String> topCodes = new HashSet<>();
        for (Country country : top) {
            topCodes.add(country.getCode());
        }
        List<Country> remaining = new ArrayList<>();
        for (Country country : DaoOpenHelper.getCountryDao().queryBuilder().orderAsc(CountryDao.Properties.Name).list()) {
            if (!topCodes.contains(country.getCode())) {
                remaining.add(country);
            }
        }
        return remaining;
    }

    public static void save(Country country) {
        if (country != null && country.getCode() != null) {
            DaoOpenHelper.getCountryDao().insertOrReplace(country);
        }
    }

    public static void saveCountry(Country country) {
        save(country);
    }
}
