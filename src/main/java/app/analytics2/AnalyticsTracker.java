/*
 * Routes app analytics events to Firebase Analytics (through RemoteConfigManager) and to Mixpanel,
 * and optionally into an on-screen tracking log. Constructing a tracker makes it the delegate of
 * the shared io.AnalyticsTracker instance, so events passed to that delegate end up in track. The
 * constructor also opens the Mixpanel client that identifyUser and track rely on. track turns its
 * varargs into key/value pairs and merges them with country, state and super properties. It then
 * sends the pairs alone to Firebase and the merged set to Mixpanel. Static helpers log login and
 * sign-up and identify the user, while screen and generic events go straight to Firebase when its
 * client exists.
 */
package app.analytics2;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.soltator.CoreApplication;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import app.support2.ActionCallback;
import app.support2.RemoteConfigManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import crash.CrashReporter;
import logging.LogSettings;

/**
 * <pre>
 * Observe screens and user interaction with general and custom events.
 * Used for statistics.
 * </pre>
 */
public class AnalyticsTracker extends io.AnalyticsTracker implements app.network2.AnalyticsTracker
{
    public static long lastSentTime;
    /**
     * Time-of-day format whose zone the constructor switches to UTC; until a tracker is built it
     * formats in the device's default zone.
     */
    public static final DateFormat timeFormat = new SimpleDateFormat ("HH:mm:ss", Locale.US);
    public static AnalyticsTracker instance2;
    /**
     * The log that track feeds while the tracking preference is on; the adapter's entry list is
     * static, so any adapter instance shows the same entries.
     */
    public static TrackingLogAdapter trackingLog = new TrackingLogAdapter ();

    /**
     * Logs a Firebase VIEW_ITEM event with the screen name as item category; when
     * RemoteConfigManager has no Firebase client yet, nothing is sent.
     */
    @Override
    public synchronized void trackScreen (String screenName)
    {
        Bundle bundle = new Bundle ();
        bundle.putString (FirebaseAnalytics.Param.ITEM_CATEGORY, screenName);
        FirebaseAnalytics analytics = RemoteConfigManager.getInstance ().firebaseAnalytics;
        if (analytics != null)
            analytics.logEvent (FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    /**
     * The event string is used directly as the Firebase event name, with category, label and value
     * as its parameters; the event is dropped when Firebase is not set up.
     */
    @Override
    public synchronized void trackEvent (final String category, final String event, final String label, final long value)
    {
        Bundle bundle = new Bundle ();
        bundle.putString (FirebaseAnalytics.Param.ITEM_CATEGORY, category);
        bundle.putString ("label", label);
        bundle.putLong ("value", value);
        FirebaseAnalytics analytics = RemoteConfigManager.getInstance ().firebaseAnalytics;
        if (analytics != null)
            analytics.logEvent (event, bundle);
    }

    public AnalyticsTracker (Context context, ActionCallback callback)
    {
        // This tracker starts without a listener; the shared instance, which the app's events go
        // through, hands each event on to this tracker.
        listener = null;
        // Whatever delegate the shared instance had is replaced, so the most recently constructed
        // tracker is the one that receives events.
        io.AnalyticsTracker.getInstance ().delegate = new app.network2.NoOpListeners.NoOpListener ()
        {
            @Override
            public void trackEvent (io.AnalyticsTracker.AnalyticsEvent event, Serializable... args)
            {
                track (event, args);
            }
        };

        // timeFormat is static, so this changes the zone for every user of it, not just this
        // tracker.
        timeFormat.setTimeZone (TimeZone.getTimeZone ("UTC"));

        LogSettings.level = android.util.Log.ERROR;

        try
        {
            // If the client cannot be created, the exception is logged and reported and mixpanel
            // keeps its earlier value; with no earlier client, identifyUser and track skip
            // Mixpanel through their null checks.
            mixpanel = MixpanelAPI.getInstance (context, "YOUR_MIXPANEL_TOKEN", false);
        }
        catch (final Exception e)
        {
            android.util.Log.e ("b","Exception: " + e);
            CrashReporter.getInstance ().report (e);
        }
    }

    /**
     * Log a login event.
     *
     */
    public static void logLogin (io.AnalyticsTracker.SignInMethod method)
    {
        // Sends the same AUTHORIZATION_SUCCESS event as logSignUp; only the Firebase event, LOGIN
        // here and SIGN_UP there, tells the two apart.
        io.AnalyticsTracker.getInstance ().track (io.AnalyticsTracker.AnalyticsEvent.AUTHORIZATION_SUCCESS);

        Bundle bundle = new Bundle ();
        bundle.putString (FirebaseAnalytics.Param.METHOD, method.label);
        FirebaseAnalytics analytics = RemoteConfigManager.getInstance ().firebaseAnalytics;
        if (analytics != null)
            analytics.logEvent (FirebaseAnalytics.Event.LOGIN, bundle);
    }

    /**
     * Log a sign-up event.
     *
     */
    public static void logSignUp (io.AnalyticsTracker.SignInMethod method)
    {
        io.AnalyticsTracker.getInstance ().track (io.AnalyticsTracker.AnalyticsEvent.AUTHORIZATION_SUCCESS);

        Bundle bundle = new Bundle ();
        bundle.putString (FirebaseAnalytics.Param.METHOD, method.label);
        FirebaseAnalytics analytics = RemoteConfigManager.getInstance ().firebaseAnalytics;
        if (analytics != null)
            analytics.logEvent (FirebaseAnalytics.Event.SIGN_UP, bundle);
    }

    @Deprecated
    public static AnalyticsTracker getInstance2 ()
    {
        // Created on the first call with the application context and no callback; building it also
        // makes it the shared instance's delegate.
        if (instance2 == null)
            instance2 = new AnalyticsTracker (CoreApplication.instance, null);
        return instance2;
    }

    public static void identifyUser (long userId)
    {
        // Only a positive id is sent, as its decimal string (42 becomes "42"), to both the event
        // identity and the People profile; zero, negative ids or a missing client leave identity
        // unchanged.
        if (mixpanel != null && userId > 0)
        {
            String uid = Long.toString (userId);
            mixpanel.identify (uid, true);
            mixpanel.getPeople ().identify (uid);
        }
    }

	@Override
	public void setUserProperty (String fieldTitle, String fieldValue)
	{
		io.AnalyticsTracker.trackStringProperty (fieldTitle, fieldValue);
		io.AnalyticsTracker.updateUserProperty (fieldTitle, fieldValue);
	}

    @Override
    public void track (io.AnalyticsTracker.AnalyticsEvent event, Serializable... params)
    {
        // A null event stops here, before anything is sent, since event.label is needed for
        // Firebase, the log and Mixpanel.
        if (event == null)
        {
            android.util.Log.w ("b", "No event provided!");
            return;
        }

        Bundle bundle = new Bundle();
        JSONObject props = new JSONObject();

        //add country to track
        try
        {
            // Country and state come from preferences, empty when unset, and go only into props
            // for Mixpanel and the log, not into the Firebase bundle.
            props.put ("Country app", CoreApplication.instance.getPreferences ().getString ("pref_key_country", ""));
            props.put ("State app", CoreApplication.instance.getPreferences ().getString ("pref_key_state", ""));
        }
        catch (JSONException e)
        {
            e.printStackTrace ();
        }

        // Super properties are copied after country and state, so a super property with the same
        // key overwrites them, and event params below overwrite both.
        superProperties.forEach (new JsonPutConsumer (props));

        if (params != null)
        {
            // params are read as alternating key/value pairs and a trailing key with no value is
            // skipped; for example ("Result", "ok", "Event occurences", 3) gives Result=ok and
            // Event occurences=3, all turned into strings by concatenation, so a null becomes
            // "null".
            for (int i = 0; i < params.length; i += 2)
            {
                try
                {
                    int j = i + 1;

                    if (j < params.length)
                    {
                        String key = "" + params[i];
                        String value = "" + params[j];
                        bundle.putString (key, value);
                        boolean isItem = false;
                        // A key that equals a FeatureEvent label, ignoring case, marks its value
                        // as JSON array text; for example key "filters" with value ["red","dry"]
                        // is stored in props as an array.
                        for (FeatureEvent event2 : FeatureEvent.class.getEnumConstants ())
                        {
                            if (event2.label.equalsIgnoreCase (key))
                            {
                                isItem = true;
                            }
                        }

                        if (isItem)
                        {
                            // If the text is not a valid array, the exception is caught per pair
                            // and the key is left out of props, although it is already in the
                            // bundle.
                            props.put (key, new JSONArray (value));
                        }
                        else
                        {
                            props.put (key, value);
                        }
                    }
                }
                catch (Exception e)
                {
                    android.util.Log.e ("b","Exception : ", e);
                }
            }
        }

        // Add the event to Tracking Log
        if (CoreApplication.instance.getPreferences ().getBoolean ("pref_is_tracking_enabled", false))
        {
            // props are flattened into alternating key and value entries so the log row shows
            // every merged property next to the event.
            ArrayList<Serializable> parsed = new ArrayList<> (Collections.emptyList ());

            Iterator<?> keys = props.keys ();
            while( keys.hasNext () )
            {
                String key = (String)keys.next ();
                parsed.add (key);
                try
                {
                    parsed.add (props.getString (key));
                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                }
            }

            trackingLog.addEntry (event, parsed.toArray (new Serializable[0]));
        }

        // Firebase receives only the event params from the bundle, without country, state or super
        // properties.
        RemoteConfigManager.getInstance ().logAnalyticsEvent (event.label, bundle);

        String name = event.label;
        props.toString ();

        // Mixpanel is skipped when its client was never created or the user has opted out;
        // otherwise it gets the full merged props.
        if (AnalyticsTracker.mixpanel != null && !AnalyticsTracker.mixpanel.hasOptedOutTracking ())
        {
            mixpanel.track (name, props);
        }
    }

    /**
     * Features whose values in track are parsed as JSON arrays, matched against param keys without
     * regard to case.
     */
    public enum FeatureEvent
    {
        HIGHLIGHTS ("Highlights"),
        FILTERS ("Filters");

        public String label;

        FeatureEvent (String value)
        {
            label = value;
        }
    }

    public enum LoginMethod {
        OPEN,
        CAMERA_SCAN,
        CLICK
    }

    /**
     * Increments the base class's occurrence count for the scan-result event and sends it with the
     * scan type; type "qr" and count 3 produce Result=qr and Event occurences=3.
     */
    public void trackScanResult (String type) {
        final io.AnalyticsTracker.AnalyticsEvent ev = io.AnalyticsTracker.AnalyticsEvent.WLS_CAMERA_FLOW_RESPONSE_SCAN_RESULT;
        Integer eventCounter = io.AnalyticsTracker.incrementEventOccurrences (ev);

        try {
            track (ev, "Result", type, "Event occurences", eventCounter);
        } catch (Exception e) {
            android.util.Log.e ("b","error",e);
        }
    }
}
