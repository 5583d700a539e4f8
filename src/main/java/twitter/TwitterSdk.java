package twitter;

import android.util.Log;

import com.twitter.sdk.android.core.Logger;

/** The Twitter sign-in's shared parts: its logger writes to the Android log. */
public final class TwitterSdk {

    private static final Logger LOGGER = new Logger() {
        @Override
        public void e(String tag, String message) {
            Log.e(tag, message);
        }
    };

    private TwitterSdk() {
    }

    public static Logger getLogger() {
        return LOGGER;
    }
}
