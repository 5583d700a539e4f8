/*
 * Injection contract; InjectableVintageDetailsActivity casts its generated component to it to
 * inject the activity.
 */
package app.listeners;

import com.soltator.activities.VintageDetailsActivity;

public interface VintageDetailsCallback {

    void inject(VintageDetailsActivity activity);
}
