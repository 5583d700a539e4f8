package feed;

import android.app.Activity;

/**
 * Loads the country manager of the user's country for an activity; the request itself runs in
 * app.callbacks.DispatchRunnable.
 */
public final class CountryManagerLoader {
    public final Activity activity;

    public CountryManagerLoader(Activity activity) {
        this.activity = activity;
    }
}
