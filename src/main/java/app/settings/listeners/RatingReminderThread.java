/*
 * Schedules, moves or cancels the one-shot rating reminder alarm that delivers to
 * RatingReminderAlarmReceiver. The delay comes from the chosen ReminderInterval unless a positive
 * remote tweak overrides it, and a delay of zero turns reminders off. With a user vintage id a new
 * PendingIntent carrying that id is built; without one, only a reminder already pending is
 * re-armed.
 */
package app.settings.listeners;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.SystemClock;

import com.soltator.CoreApplication;
import com.soltator.settings.RatingReminderAlarmReceiver;
import com.soltator.settings.ReminderInterval;

import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import app.support2.FeatureFlag;
import app.support2.RemoteConfigManager;

public class RatingReminderThread extends Thread {
    public final RatingReminderListener listener;
    public final Long vintageId;

    public RatingReminderThread(final RatingReminderListener listener, final Long vintageId) {
        this.listener = listener;
        this.vintageId = vintageId;
    }

    @Override
    public void run() {
        final Intent intent = new Intent(this.listener.context, RatingReminderAlarmReceiver.class);
        final Long vintageId = this.vintageId;
        if (vintageId != null) {
            intent.putExtra("LOCAL_USER_VINTAGE_ID", (long)vintageId);
        }
        final AlarmManager alarmManager = (AlarmManager)this.listener.context.getSystemService("alarm");
        if (alarmManager == null) {
            return;
        }
        // FLAG_NO_CREATE only looks up a matching pending reminder with request code 0 and yields
        // null if there is none.
        PendingIntent broadcast = PendingIntent.getBroadcast(this.listener.context, 0, intent, PendingIntent.FLAG_NO_CREATE);
        // The preference value indexes ReminderInterval.values(); a positive tweak given in
        // seconds replaces it, e.g. a tweak of 3600 becomes 3,600,000 ms.
        long interval = ReminderInterval.values()[CoreApplication.instance.getPreferences().getInt("pref_key_rating_reminder", 5)].millis;
        final long longTweak = RemoteConfigManager.getInstance().getLongTweak(FeatureFlag.rating_reminder_frequency);
        if (longTweak > 0L) {
            interval = TimeUnit.MILLISECONDS.convert(longTweak, TimeUnit.SECONDS);
        }
        // An existing alarm is always taken off the AlarmManager; the PendingIntent itself is also
        // cancelled when reminders are off or a new id will replace it.
        if (broadcast != null) {
            if (interval == 0L || this.vintageId != null) {
                broadcast.cancel();
            }
            alarmManager.cancel(broadcast);
        }
        if (interval == 0L) {
            // Turning reminders off also forgets the stored ids, so counting starts again from an
            // empty set.
            CoreApplication.instance.getPreferences().edit().remove("PREF_KEY_SET_USER_VINTAGE_ID").apply();
            return;
        }
        final Intent intent2 = new Intent(this.listener.context, RatingReminderAlarmReceiver.class);
        final Long vintageId2 = this.vintageId;
        if (vintageId2 != null) {
            intent2.putExtra("LOCAL_USER_VINTAGE_ID", (long)vintageId2);
        }
        // More than one stored id sets ARG_ARE_SEVERAL_WINES, otherwise ARG_IS_ONE_WINE; e.g. ids
        // "7" and "9" give the several-wines flag.
        if (new HashSet<>(CoreApplication.instance.getPreferences().getStringSet("PREF_KEY_SET_USER_VINTAGE_ID", new HashSet<>())).size() > 1) {
            intent2.putExtra("ARG_ARE_SEVERAL_WINES", true);
        }
        else {
            intent2.putExtra("ARG_IS_ONE_WINE", true);
        }
        // Only a call with an id builds a new PendingIntent, and FLAG_UPDATE_CURRENT replaces the
        // extras of a matching pending one; without an id intent2 goes unused and the looked-up
        // reminder is re-armed as it was.
        if (this.vintageId != null) {
            broadcast = PendingIntent.getBroadcast(this.listener.context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        if (broadcast != null) {
            // Fires once, interval milliseconds after the current elapsed-realtime reading; set
            // replaces any alarm with an equal PendingIntent.
            alarmManager.set(3, SystemClock.elapsedRealtime() + interval, broadcast);
        }
    }
}
