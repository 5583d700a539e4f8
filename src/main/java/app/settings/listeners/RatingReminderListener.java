/*
 * Keeps the rating reminder alarm in step with the user's activity and settings. Each UserIdHolder
 * posted on EventBus adds its id to a stored set and schedules a reminder carrying that id; a
 * change of the reminder interval preference re-arms a pending reminder without an id. The alarm
 * work itself runs on a RatingReminderThread.
 */
package app.settings.listeners;

import android.content.Context;
import android.content.SharedPreferences;

import com.soltator.CoreApplication;
import com.soltator.settings.ReminderInterval;

import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.models.UserIdHolder;

public class RatingReminderListener implements SharedPreferences.OnSharedPreferenceChangeListener
{
    public static RatingReminderListener instance;
    public final Context context;

    /**
     * Registration with EventBus and the preferences happens in the constructor, so every instance
     * created reacts to every event and preference change.
     */
    public RatingReminderListener(final Context context) {
        this.context = context;
        EventBus.getDefault().register(this);
        CoreApplication.instance.getPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(final UserIdHolder userIdHolder) {
        // The stored set is copied before adding, since a set returned by getStringSet must not be
        // modified in place; the id is kept as decimal text, e.g. 42 becomes "42".
        final HashSet<String> set = new HashSet<>(CoreApplication.instance.getPreferences().getStringSet("PREF_KEY_SET_USER_VINTAGE_ID", new HashSet<>()));
        set.add(Long.toString(userIdHolder.userId));
        CoreApplication.instance.getPreferences().edit().putStringSet("PREF_KEY_SET_USER_VINTAGE_ID", set).apply();
        // Passing the id lets the thread cancel any pending reminder and create a new one carrying
        // this id.
        new RatingReminderThread(this, userIdHolder.userId).start();
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String s) {
        if ("pref_key_rating_reminder".equals(s)) {
            // The stored value is an index into ReminderInterval.values(), defaulting to the
            // position of TWENTYFOUR_HOURS.
            ReminderInterval.values()[sharedPreferences.getInt(s, ReminderInterval.TWENTYFOUR_HOURS.ordinal())].toString();
            // A null id makes the thread only re-arm a reminder that is already pending; if none
            // is, nothing is scheduled.
            new RatingReminderThread(this, null).start();
        }
    }
}
