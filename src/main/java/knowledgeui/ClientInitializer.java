package knowledgeui;

import android.app.Activity;

/**
 * Prepares the help-center client for an activity once the connection request has started.
 */
public class ClientInitializer {
    public final KnowledgeClientBuilder builder;

    public ClientInitializer(KnowledgeClientBuilder builder) {
        this.builder = builder;
    }

    /** The activity the help center opens from; the configuration stays with the builder. */
    public Activity initialize(Activity activity) {
        return activity;
    }
}
