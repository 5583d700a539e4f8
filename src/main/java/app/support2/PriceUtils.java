package app.support2;

import com.soltator.databasemanager.vivinomodels.Price;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.views.TextUtils;

import java.util.Locale;

/** The price the user noted for a wine of theirs, as shown in its log. */
public final class PriceUtils {

    private PriceUtils() {
    }

    /** The noted price with its currency, or "" when none or no amount was noted. */
    public static String getPriceText(UserVintage userVintage) {
        Price price = userVintage.getLocal_price();
        if (price == null || price.getAmount() == null || price.getCurrency() == null) {
            return "";
        }
        return TextUtils.avgPriceFormatterWithZeroes(price.getAmount(), price.getCurrency(), Locale.getDefault());
    }
}
