/*
 * Decides whether an in-app census survey is due and, if so, posts it after a delay.
 * showSurveyIfDue checks the enabled flag, a next-displayable time kept in preferences, the stored
 * country and the test-account state. It then reads the remote trigger config once through
 * SurveyTriggerHandler, which calls isSegmentDisplayable and then scheduleSurvey. The survey
 * reaches the UI as a sticky EventBus event posted from a one-shot Timer thread, so a subscriber
 * that registers after the post still receives it.
 */
package app.support2;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.soltator.CoreApplication;
import com.soltator.models.CensusSegmentConfig;
import com.soltator.retrofit.SoltatorSession;

import app.models.SegmentConfigEntry;
import com.google.firebase.database.DatabaseReference;
import survey.TriggerStrategy;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class CensusSurveyManager {
    public static CensusSurveyManager instance;

    /**
     * Checked first by showSurveyIfDue; false stops every survey check before any preference or
     * remote read.
     */
    public boolean enabled = true;

    /**
     * Lazily creates the shared instance; synchronized so that concurrent first calls create only
     * one.
     */
    public static synchronized CensusSurveyManager getInstance() {
        if (instance == null) {
            instance = new CensusSurveyManager();
        }
        return instance;
    }

    /**
     * Compares the time elapsed since registration, in epoch milliseconds, with 30 days
     * (2,592,000,000 ms). A gap of exactly 30 days returns false, and a registration time in the
     * future gives a negative gap and also false.
     */
    public boolean isOlderThan30Days(long registration) {
        long now = System.currentTimeMillis();
        long timeSince = now - (registration);
        return timeSince > TimeUnit.DAYS.toMillis(30);
    }

    /**
     * The inclusive complement: true up to and including exactly 30 days.
     */
    public boolean isWithin30Days(long registration) {
        return !isOlderThan30Days(registration);
    }

    public void showSurveyIfDue(TriggerStrategy triggerStrategy) {
        if (!enabled) {
            return;
        }
        // The default of 0 means no stored time, so the check passes.
        long timeToDisplay = CoreApplication.instance.getPreferences().getLong("census next displayable", 0);
        if (System.currentTimeMillis() < timeToDisplay) {
            return;
        }
        String country = CoreApplication.instance.getPreferences().getString("pref_key_country", null);
        // A stored country is required because segments are looked up by country in
        // isSegmentDisplayable.
        if (country == null || SoltatorSession.isTestAccount()) {
            return;
        }

        // A null reference means no read is made and no survey is shown.
        DatabaseReference triggersRef = RemoteConfigManager.getInstance().getDatabaseReference("in_app_survey_config/v2/triggers");
        if (triggersRef != null) {
            // Reads the value once; SurveyTriggerHandler does the remaining work on its own
            // thread.
            triggersRef.addListenerForSingleValueEvent(new SurveyTriggerHandler(this, triggerStrategy));
        }
    }

    /**
     * Returns false for a missing country, a null map, a country absent from the map, or an entry
     * with an empty button, headline or message. Otherwise the result is URLUtil's validity check
     * on the entry's url.
     */
    public boolean isSegmentDisplayable(HashMap<String, CensusSegmentConfig> segmentMap) {
        String country = CoreApplication.instance.getPreferences().getString("pref_key_country", null);
        if (country == null || segmentMap == null) {
            return false;
        }
        CensusSegmentConfig segmentConfig = segmentMap.get(country);
        if (segmentConfig == null || TextUtils.isEmpty(segmentConfig.action_button) || TextUtils.isEmpty(segmentConfig.headline) || TextUtils.isEmpty(segmentConfig.message)) {
            return false;
        }
        return URLUtil.isValidUrl(segmentConfig.url);
    }

    public void scheduleSurvey(final CensusSegmentConfig config, final String id, boolean surveyAlreadyShown) {
        long time;
        if (surveyAlreadyShown) {
            // A trigger that has been shown before uses a fixed delay of 2000 ms.
            time = 2 * 1000;
        } else {
            // Remote delay is given in seconds
            time = RemoteConfigManager.getInstance()
                    .getLongTweak(FeatureFlag.survey_trigger_time) * 1000L;
        }
        // Each call creates its own Timer thread. Cancelling it in finally ends that thread after
        // the single run, even if posting throws.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    SegmentConfigEntry message = new SegmentConfigEntry(config, id);
                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(message);
                } finally {
                    timer.cancel();
                }
            }
        }, time);
    }
}
