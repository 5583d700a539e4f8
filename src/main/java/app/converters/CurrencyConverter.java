/*
 * Room converter that stores a Currency as its currency code and restores it from that code; null
 * is kept as null.
 */
package app.converters;

import androidx.room.TypeConverter;

import java.util.Currency;

public class CurrencyConverter {

    @TypeConverter
    public String toCode(Currency currency) {
        return (currency == null) ? null : currency.getCurrencyCode();
    }

    @TypeConverter
    public Currency fromCode(String currencyCode) {
        Currency currency;
        try {
            currency = (currencyCode != null) ? Currency.getInstance(currencyCode) : null;
        } catch (IllegalArgumentException e) {
            // A code that Currency.getInstance rejects reads back as the US dollar, so a bad value
            // does not fail the query.
            currency = Currency.getInstance("USD");
        }
        return currency;
    }

}
