/*
 * Static formatting helpers. Every price overload ends in formatPrice, which builds a currency
 * NumberFormat for a locale (taken from a Context, or the default) and fixes the number of
 * fraction digits. getTime chooses between a date, compact units and the platform's relative span.
 * addFilterBolding marks case-insensitive matches of search terms, and getFormattedAddress joins
 * the non-blank address parts into lines.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import dates.DateStyle;

/** Text formatting shared by the screens: prices, ratings, relative times, search-term bolding. */
public class TextUtils {

    /** A price in the given currency; whole amounts show no decimals. */
    public static String avgPriceFormatter(double amount, String currency, Locale locale) {
        // amount % 1 != 0 decides the decimals: 12.0 prints with none, and 12.5 prints with the
        // currency's usual number.
        return formatPrice(amount, currency, locale, amount % 1 != 0);
    }

    public static String avgPriceFormatter(double amount, String currency, Context context) {
        return avgPriceFormatter(amount, currency, localeOf(context));
    }

    public static String avgPriceFormatter(double amount, Currency currency, Locale locale) {
        // A null currency is passed on as a null code, which keeps the locale's own currency.
        return avgPriceFormatter(amount, currency != null ? currency.getCurrencyCode() : null, locale);
    }

    public static String avgPriceFormatter(double amount, Currency currency, Context context) {
        return avgPriceFormatter(amount, currency != null ? currency.getCurrencyCode() : null, context);
    }

    public static String avgPriceFormatterWithZeroes(double amount, Currency currency, Locale locale) {
        return avgPriceFormatterWithZeroes(amount, currency != null ? currency.getCurrencyCode() : null, locale);
    }

    public static String avgPriceFormatterWithZeroes(double amount, Currency currency, Context context) {
        return avgPriceFormatterWithZeroes(amount, currency != null ? currency.getCurrencyCode() : null, context);
    }

    /** A price in the given currency, always with its decimals. */
    public static String avgPriceFormatterWithZeroes(double amount, String currency, Locale locale) {
        return formatPrice(amount, currency, locale, true);
    }

    public static String avgPriceFormatterWithZeroes(double amount, String currency, Context context) {
        return avgPriceFormatterWithZeroes(amount, currency, localeOf(context));
    }

    private static String formatPrice(double amount, String currency, Locale locale, boolean decimals) {
        // A null locale falls back to the default locale.
        NumberFormat format = NumberFormat.getCurrencyInstance(locale != null ? locale : Locale.getDefault());
        if (currency != null) {
            try {
                format.setCurrency(Currency.getInstance(currency));
            } catch (IllegalArgumentException e) {
                // unknown currency code: keep the locale's
            }
        }
        // Setting both the minimum and the maximum fixes the digit count: 2 for USD, so 12.5 shows
        // as 12.50, and 0 for JPY. Math.max turns the -1 reported by currencies without digits
        // into 0.
        int digits = decimals ? Math.max(format.getCurrency() != null ? format.getCurrency().getDefaultFractionDigits() : 2, 0) : 0;
        format.setMinimumFractionDigits(digits);
        format.setMaximumFractionDigits(digits);
        return format.format(amount);
    }

    private static Locale localeOf(Context context) {
        if (context == null) {
            return Locale.getDefault();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the first locale in the list is used; older versions read the single
            // locale field.
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        return context.getResources().getConfiguration().locale;
    }

    /**
     * Lowercasing each char on its own keeps the length and every index equal to the original's,
     * which String.toLowerCase does not promise (for example with 'İ'); addFilterBolding relies on
     * this to place spans in the original text.
     */
    private static String lowerKeepingLength(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    /** A rating with one decimal ("4.2"). */
    public static String getRatingString(float rating) {
        // The default locale sets the decimal separator, so 4.16 gives "4.2" in English and "4,2"
        // in German.
        return String.format(Locale.getDefault(), "%.1f", rating);
    }

    /** A review's rating with one decimal, "" without a review or rating. */
    public static String getRatingString(com.soltator.databasemanager.vivinomodels.Review review) {
        return review != null && review.getRating() != null ? getRatingString(review.getRating()) : "";
    }

    public static String getTime(Date date, Locale locale, Context context) {
        return getTime(date, locale, context, DateStyle.FULL);
    }

    public static String getTime(Date date, Context context, Locale locale) {
        return getTime(date, locale, context, DateStyle.FULL);
    }

    /** How long ago date was: "3d" (SHORT) or "3 days ago" (FULL); older than a week, the date itself. */
    public static String getTime(Date date, Locale locale, Context context, DateStyle style) {
        if (date == null) {
            return "";
        }
        long now = System.currentTimeMillis();
        long time = date.getTime();
        // Dates in the future count as 0 ms ago.
        long diff = Math.max(0, now - time);
        // At one week or more, the date itself is shown, abbreviated in SHORT style.
        if (diff >= DateUtils.WEEK_IN_MILLIS) {
            int flags = DateUtils.FORMAT_SHOW_DATE | (style == DateStyle.SHORT ? DateUtils.FORMAT_ABBREV_ALL : 0);
            return DateUtils.formatDateTime(context, time, flags);
        }
        if (style == DateStyle.SHORT) {
            // Under a minute still shows "1m", never "0m".
            if (diff < DateUtils.MINUTE_IN_MILLIS) {
                return "1m";
            }
            if (diff < DateUtils.HOUR_IN_MILLIS) {
                // Integer division truncates, so 59 minutes 59 seconds gives "59m", and 150
                // minutes falls through to the next branch as "2h".
                return diff / DateUtils.MINUTE_IN_MILLIS + "m";
            }
            if (diff < DateUtils.DAY_IN_MILLIS) {
                return diff / DateUtils.HOUR_IN_MILLIS + "h";
            }
            return diff / DateUtils.DAY_IN_MILLIS + "d";
        }
        // FULL style under a week uses the platform's relative wording at minute resolution.
        return DateUtils.getRelativeTimeSpanString(time, now, DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /** name with every occurrence of the terms in bold (and in colorRes unless plain). */
    public static CharSequence addFilterBolding(String name, String[] terms, boolean plain, int colorRes) {
        if (name == null || terms == null || terms.length == 0) {
            return name;
        }
        SpannableString spannable = new SpannableString(name);
        // Both the name and each term are lowercased, so matching ignores case while the indices
        // still fit the original name.
        String lower = lowerKeepingLength(name);
        // The colour is resolved once per call, even when plain leaves it unused.
        int color = ContextCompat.getColor(CoreApplication.instance, colorRes);
        for (String term : terms) {
            // An empty term has to be skipped: indexOf("") returns the position it was given, so
            // the loop below would never end.
            if (term == null || term.isEmpty()) {
                continue;
            }
            String needle = lowerKeepingLength(term);
            int index = lower.indexOf(needle);
            while (index >= 0) {
                int end = index + needle.length();
                spannable.setSpan(new StyleSpan(Typeface.BOLD), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (!plain) {
                    spannable.setSpan(new ForegroundColorSpan(color), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The search resumes after each match, so "aa" in "aaa" marks only index 0;
                // matches of different terms may overlap, and their spans stack.
                index = lower.indexOf(needle, end);
            }
        }
        return spannable;
    }

    /** Text with simple HTML markup (bold, colour) turned into spans. */
    public static Spanned getFormattedText(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // A null html string becomes an empty Spanned.
            return Html.fromHtml(html != null ? html : "", Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html != null ? html : "");
    }

    /** An address on lines: name, street, street 2, zip and city, state, country. */
    public static String getFormattedAddress(Address address) {
        if (address == null) {
            return "";
        }
        List<String> lines = new ArrayList<>();
        add(lines, address.name);
        add(lines, address.street);
        add(lines, address.street2);
        // Zip and city share one line, and trim drops the joining space when either is missing:
        // zip "1000" with no city gives "1000".
        String zipCity = ((address.zip != null ? address.zip : "") + " " + (address.city != null ? address.city : "")).trim();
        add(lines, zipCity);
        add(lines, address.state);
        if (address.country != null && !address.country.isEmpty()) {
            // The country is read as a region code and shown by name in the default locale, so
            // "FR" gives "France" in English.
            add(lines, new Locale("", address.country).getDisplayCountry());
        }
        // Lines are joined with newlines; an address with no usable parts gives "".
        return android.text.TextUtils.join("\n", lines);
    }

    private static void add(List<String> lines, String line) {
        // Blank parts are skipped, and kept parts are trimmed.
        if (line != null && !line.trim().isEmpty()) {
            lines.add(line.trim());
        }
    }
}
