package app.presenter;

/**
 * A presenter that is attached to and detached from its host; V is the kind of view it drives.
 */
public interface Presenter<V> {

    void attach();

    void detach();
}
