package app.support2;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Convenience class for formatting-related operations
 */

public class FormatUtils {

    /**
     * @param context
     * @param colorResourceId for the desired color
     * @return hex representation of said color resource ie #ffffff
     */
    public static String getHexString(Context context, int colorResourceId) {
        // substring(2) drops the first two hex digits, e.g. 0xffff0000 gives "ffff0000" and then
        // "#ff0000".
        return "#" + Integer.toHexString(androidx.core.content.ContextCompat.getColor(context, colorResourceId)).substring(2);
    }

    /**
     *
     * @param date
     * @return Date formatted as ISO 8601 in UTC
     */
    public static String getISO8601Date(Date date) {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        // Locale.US keeps the digits ASCII whatever the device locale is. The 'Z' is a literal, so
        // it is only correct because the zone is forced to UTC below.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        df.setTimeZone(tz);

        return df.format(date);
    }

    /**
     * Returns the number followed by its English ordinal suffix, e.g. 1st, 2nd, 3rd, 11th
     */
    public static String getOrdinalSuffix(final int value) {
        // Example: for 112, hunRem is 12 and the tens digit is 1, so the result is "112th". For
        // 122, tenRem is 2, so the result is "122nd".
        int hunRem = value % 100;
        int tenRem = value % 10;

        // 11, 12 and 13 (also 111, 212 and so on) take "th" whatever their last digit is.
        if (hunRem / 10 == 1)
            return value + "th";

        switch (tenRem) {
            case 1:
                return value + "st";

            case 2:
                return value + "nd";

            case 3:
                return value + "rd";

            default:
                return value + "th";
        }


    }

    /**
     * Returns true if string contains any letter
     *
     * Example:
     * FormatUtils.isContainsLetter("geek1") -> true
     * FormatUtils.isContainsLetter("1234!@#$%123") - > false
     */
    public static boolean isContainsLetter(CharSequence charSequence) {
        char[] c = charSequence.toString().toCharArray();
        int l = c.length;
        for (int i = 0; i < l; i++) {
            if (Character.isLetter(c[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Nulls are removed in place from the caller's list when it allows removal. If removal throws,
     * a copy is filtered instead and the caller's list is left as it was. An empty list gives "".
     */
    public static String joinWithoutNulls(List<?> words) {
        final String SEPARATOR = ",";
        List<?> validWords;

        try {
            removeNulls(words);

            validWords = words;
        } catch (Exception e) {
            List<Object> immutableList = new LinkedList<>(words);
            removeNulls(immutableList);
            validWords = immutableList;
        }

        return TextUtils.join(SEPARATOR, validWords);
    }

    private static void removeNulls(List<?> list) {
        // removeAll with a singleton null removes every null entry, not just the first.
        list.removeAll(Collections.singleton(null));
    }
}
