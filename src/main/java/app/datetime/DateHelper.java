/*
 * Holds one shared time-of-day format: 24-hour hours, minutes and seconds with US digits, e.g.
 * 14:05:09.
 */
package app.datetime;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The shared time-of-day format.
 */
public final class DateHelper {
    public static final DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);

    private DateHelper() {
    }
}
