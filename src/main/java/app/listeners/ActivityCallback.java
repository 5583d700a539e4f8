/*
 * Contract for callbacks that are handed a BaseActivity, either to act on it or to receive it by
 * injection.
 */
package app.listeners;

import com.soltator.activities.BaseActivity;

public interface ActivityCallback {
    void apply(BaseActivity baseActivity);

    void injectBaseActivity(BaseActivity activity);
}
