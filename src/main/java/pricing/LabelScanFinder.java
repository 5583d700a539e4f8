package pricing;

import android.content.Context;

import com.soltator.restmanager.vivinomodels.PriceRange;

import java.text.NumberFormat;
import java.util.Currency;

/** Prices of the price-range slider: slider steps to prices and prices to labels. */
public final class LabelScanFinder {
    /** The slider runs from step 0 (the range's lowest price) to this step (its highest). */
    public static final int STEPS = 100;

    private LabelScanFinder() {
    }

    /** The price at the slider step, linear over the range's default minimum to maximum. */
    public static float toPrice(PriceRange priceRange, int step) {
        float min = priceRange.defaults.minimum;
        float max = priceRange.defaults.maximum;
        return min + (max - min) * Math.max(0, Math.min(STEPS, step)) / STEPS;
    }

    /** The amount in the currency without decimals; the range's highest price reads as "and up". */
    public static String formatPrice(double amount, Currency currency, Context context, PriceRange priceRange) {
        NumberFormat format = NumberFormat.getCurrencyInstance(context.getResources().getConfiguration().getLocales().get(0));
        if (currency != null) {
            format.setCurrency(currency);
        }
        format.setMaximumFractionDigits(0);
        String text = format.format(amount);
        return amount >= priceRange.defaults.maximum ? text + "+" : text;
    }
}
