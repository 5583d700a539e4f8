/*
 * Handles the remote survey trigger config on a background thread and decides whether to schedule
 * the survey for one trigger. handle picks the per-country segment map by the trigger's enum name
 * and lets CensusSurveyManager check the current country's entry. It then records in preferences
 * that this trigger was shown and schedules the survey, with a short fixed delay if it had been
 * shown before. Cancelled reads are ignored.
 */
package app.support2;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.soltator.CoreApplication;
import com.soltator.models.CensusSegmentConfig;

import java.util.HashMap;

import survey.TriggerStrategy;

public class SurveyTriggerHandler implements ValueEventListener {

    public final CensusSurveyManager manager;
    public final TriggerStrategy config;

    public SurveyTriggerHandler(CensusSurveyManager manager, TriggerStrategy config) {
        this.manager = manager;
        this.config = config;
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // Errors are ignored
    }

    @Override
    public void onDataChange(final DataSnapshot triggerDispatcher) {
        final TriggerStrategy config = this.config;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                handle(manager, triggerDispatcher, config);
            }
        };
        // Parsing the snapshot and reading preferences run on a new thread rather than the
        // listener's thread.
        new Thread(task).start();
    }

    /** The config maps each trigger to its survey segment per country. */
    public static void handle(CensusSurveyManager manager, DataSnapshot triggerDispatcher, TriggerStrategy config) {
        HashMap<String, HashMap<String, CensusSegmentConfig>> triggers = triggerDispatcher.getValue(
                new GenericTypeIndicator<HashMap<String, HashMap<String, CensusSegmentConfig>>>() {
                });
        // A null snapshot value or an unknown trigger name gives null, which isSegmentDisplayable
        // rejects.
        HashMap<String, CensusSegmentConfig> segments = triggers != null ? triggers.get(config.name()) : null;
        if (manager.isSegmentDisplayable(segments)) {
            // Uses the same preference that isSegmentDisplayable checked, so the entry exists
            // unless the country changed between the two reads.
            String country = CoreApplication.instance.getPreferences().getString("pref_key_country", null);
            String shownKey = "census shown " + config.name();
            // The old flag is read before it is written. The first display gets shownBefore false
            // and uses the remote delay, survey_trigger_time seconds times 1000. Every later
            // display gets true and waits 2000 ms.
            boolean shownBefore = CoreApplication.instance.getPreferences().getBoolean(shownKey, false);
            CoreApplication.instance.getPreferences().edit().putBoolean(shownKey, true).apply();
            manager.scheduleSurvey(segments.get(country), config.name(), shownBefore);
        }
    }
}
