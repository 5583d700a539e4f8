/*
 * Maps java.util.Currency to and from its ISO 4217 code string, such as "EUR". Reading yields
 * null, instead of throwing, for any code or token it cannot turn into a currency.
 */
package com.soltator.gsonserializers;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.Currency;

public class CurrencyTypeAdapter extends TypeAdapter<Currency> {
    @Override
    public void write(com.google.gson.stream.JsonWriter out, Currency value) throws IOException {
        out.value(value.getCurrencyCode());
    }

    @Override
    public Currency read(JsonReader in) throws IOException {
        try {
            String currencyCode = in.nextString();
            // Currency.getInstance throws for unknown codes, such as "XYZ", and the catch below
            // turns that into null.
            return Currency.getInstance(currencyCode);

        } catch (Exception e) {
            return null;
        }
    }
}
