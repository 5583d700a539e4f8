package knowledge;

import android.app.Activity;

import app.config.LocaleConfig;
import async.AsyncResult;
import knowledgeui.ClientInitializer;

/**
 * A request for a help-center client with the given configuration, started from an activity.
 */
public class ClientRequest {
    public final LocaleConfig config;
    public Activity activity;

    public ClientRequest(LocaleConfig config) {
        this.config = config;
    }

    public ClientRequest start(Activity activity) {
        this.activity = activity;
        return this;
    }

    /** The client is ready at once; the result is the activity to open the help center from. */
    public AsyncResult<Activity> then(ClientInitializer initializer) {
        return AsyncResult.completed(initializer.initialize(activity));
    }
}
