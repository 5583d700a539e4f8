package app.support2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.soltator.CoreApplication;

/**
 * Records how the user meets the market's bands (shown, tapped), so that the bands can be put in
 * order of interest ("smart order"); every event is also written to the debug log.
 */
public class DebugLog {
    public static final String TAG = "DebugLog";
    static final String PREFERENCES = "smart_order";
    static final String KEY_MODE = "smart_order_mode";
    static final String DISPLAYED = "displayed_";
    static final String TAPPED = "tapped_";

    /** Band events: CARD_DISPLAYED counts a showing, every other one a tap. */
    public enum Event {
        CARD_DISPLAYED,
        WINE_TAPPED,
        PRICE_TAPPED,
        ADD_TO_CART_BUTTON_TAPPED,
        PREFERENCE_BUTTON_TAPPED,
        PREFERENCE_LIST_ITEM_TAPPED,
        SEE_YOUR_PREVIEW_BUTTON_TAPPED_OR_LEARN_MORE,
        WHAT_IS_IN_THE_CASE_BUTTON_TAPPED;

        /** Records the event for the band (or screen) named by source. */
        public void log(Object source) {
            record(name(), source, this == CARD_DISPLAYED ? DISPLAYED : TAPPED);
        }

        public void track(Object source) {
            log(source);
        }
    }

    /** Taps on the explore list (its filter selection as source); logged only. */
    public enum DebugEvent {
        WINE_TAPPED,
        PRICE_TAPPED;

        public void log(Object source) {
            Log.d(TAG, name() + " " + source);
        }
    }

    /** Taps on the refer-a-friend band. */
    public enum ReferralEvent {
        LETS_DO_IT_BUTTON_TAPPED;

        public void track(Object source) {
            record(name(), source, TAPPED);
        }
    }

    static SharedPreferences preferences() {
        return CoreApplication.instance.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    static synchronized void record(String event, Object source, String counter) {
        Log.d(TAG, event + " " + source);
        if (source == null || CoreApplication.instance == null) {
            return;
        }
        String key = counter + source;
        SharedPreferences preferences = preferences();
        preferences.edit().putInt(key, preferences.getInt(key, 0) + 1).apply();
    }

    /** 1 when the bands are put in smart order, else 0. */
    public static int getMode() {
        return CoreApplication.instance == null ? 0 : preferences().getInt(KEY_MODE, 0);
    }

    /** Taps per showing of a band, or null while it has never been shown. */
    public static Float getSmartOrderScore(Object band) {
        if (band == null || CoreApplication.instance == null) {
            return null;
        }
        SharedPreferences preferences = preferences();
        int displayed = preferences.getInt(DISPLAYED + band, 0);
        if (displayed == 0) {
            return null;
        }
        return preferences.getInt(TAPPED + band, 0) / (float) displayed;
    }

    /** Forgets the counts (the mode stays). */
    public static synchronized void reset() {
        SharedPreferences preferences = preferences();
        int mode = preferences.getInt(KEY_MODE, 0);
        preferences.edit().clear().putInt(KEY_MODE, mode).apply();
    }

    /** Forgets everything (on sign-out). */
    public static synchronized void clear() {
        preferences().edit().clear().apply();
    }
}
