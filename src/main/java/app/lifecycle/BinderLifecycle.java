package app.lifecycle;

import java.io.IOException;

/**
 * A band of a lazily loaded list: the list loads its bands one after the other, each reporting to
 * the callback when it is done, and pauses, resumes, cancels or resets them with the screen.
 */
public interface BinderLifecycle {

    void load(SuccessCallback callback) throws IOException;

    /** The list's name for load. */
    default void loadData(SuccessCallback callback) throws IOException {
        load(callback);
    }

    void onResume();

    void onPause();

    void cancel();

    /** Drops what the band has loaded; bands that keep nothing need not override it. */
    default void reset() {
    }
}
