package analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import org.json.JSONException;
import org.json.JSONObject;

import app.network2.AnalyticsTracker;

/**
 * The tracker the component hands to screens: screens, events and user properties go to Firebase
 * Analytics, and to Mixpanel when the component was given one.
 */
public class AnalyticsTrackerImpl implements AnalyticsTracker {

    public final Context context;
    public final MixpanelAPI mixpanel;

    public AnalyticsTrackerImpl(Context context, MixpanelAPI mixpanel) {
        this.context = context;
        this.mixpanel = mixpanel;
    }

    private FirebaseAnalytics firebase() {
        return FirebaseAnalytics.getInstance(context);
    }

    @Override
    public void setUserProperty(String name, String value) {
        firebase().setUserProperty(name, value);
        if (mixpanel != null) {
            mixpanel.getPeople().set(name, value);
        }
    }

    @Override
    public void trackScreen(String screenName) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        firebase().logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
        if (mixpanel != null) {
            mixpanel.track("Screen - " + screenName);
        }
    }

    @Override
    public void trackEvent(String category, String event, String label, long value) {
        Bundle params = new Bundle();
        params.putString("category", category);
        params.putString("label", label);
        params.putLong(FirebaseAnalytics.Param.VALUE, value);
        firebase().logEvent(event, params);
        if (mixpanel != null) {
            JSONObject properties = new JSONObject();
            try {
                properties.put("Category", category);
                properties.put("Label", label);
                properties.put("Value", value);
            } catch (JSONException e) {
                // the keys are fixed, so this does not happen
            }
            mixpanel.track(event, properties);
        }
    }
}
