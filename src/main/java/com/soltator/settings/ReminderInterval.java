package com.soltator.settings;

import java.util.concurrent.TimeUnit;

import soltator.web.app.R;

/**
 * How long after a scan the rating reminder comes; the setting stores the ordinal. NEVER (0 ms)
 * turns reminders off.
 */
public enum ReminderInterval {
    NEVER(0L, R.string.reminder_never),
    ONE_HOUR(TimeUnit.HOURS.toMillis(1), R.string.reminder_one_hour),
    THREE_HOURS(TimeUnit.HOURS.toMillis(3), R.string.reminder_three_hours),
    SIX_HOURS(TimeUnit.HOURS.toMillis(6), R.string.reminder_six_hours),
    TWELVE_HOURS(TimeUnit.HOURS.toMillis(12), R.string.reminder_twelve_hours),
    TWENTYFOUR_HOURS(TimeUnit.HOURS.toMillis(24), R.string.reminder_twentyfour_hours);

    public final long millis;
    public final int labelRes;

    ReminderInterval(long millis, int labelRes) {
        this.millis = millis;
        this.labelRes = labelRes;
    }
}
