package app.support2;

import java.text.DateFormat;

/** The date format of the log lines (the device's medium date). */
public final class DateUtils {

    public static final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);

    private DateUtils() {
    }
}
