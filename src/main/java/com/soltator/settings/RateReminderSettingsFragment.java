/*
 * Builds a radio-group screen in code, with one button per ReminderInterval in declaration order.
 * Checking a button writes that interval's ordinal straight to the shared preferences, with no
 * separate save step. The fragment keeps no state of its own, so the stored ordinal is the only
 * record of the choice.
 */
package com.soltator.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.soltator.CoreApplication;

/**
 * When the rating reminder comes after a scan: one choice a ReminderInterval, stored as its
 * ordinal under "pref_key_rating_reminder" (RatingReminderListener reschedules on the change).
 */
public class RateReminderSettingsFragment extends Fragment {
    public static final String PREF_KEY = "pref_key_rating_reminder";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final SharedPreferences preferences = CoreApplication.instance.getPreferences();
        // With nothing stored, the 24-hour interval is preselected; a stored ordinal that matches
        // no interval leaves every button unchecked.
        int current = preferences.getInt(PREF_KEY, ReminderInterval.TWENTYFOUR_HOURS.ordinal());
        RadioGroup group = new RadioGroup(inflater.getContext());
        group.setBackgroundColor(0xFFFFFFFF);
        for (ReminderInterval interval : ReminderInterval.values()) {
            RadioButton button = new RadioButton(inflater.getContext());
            // A generated id lets check() and the listener find the button, and the tag carries
            // the interval, so no id-to-interval map is needed.
            button.setId(View.generateViewId());
            button.setText(interval.labelRes);
            button.setTag(interval);
            group.addView(button);
            if (interval.ordinal() == current) {
                // Preselection happens before the listener is attached, so opening the screen does
                // not rewrite the preference.
                group.check(button.getId());
            }
        }
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            ReminderInterval chosen = (ReminderInterval) radioGroup.findViewById(checkedId).getTag();
            preferences.edit().putInt(PREF_KEY, chosen.ordinal()).apply();
        });
        return group;
    }
}
