package app.events;

/**
 * Generic boolean property listener used to propagate simple on/off state changes.
 */
public interface FlagListener {

    /**
     * Indicates that a tracked boolean attribute has changed.
     * @param enabled updated value of the attribute
     */
    void onFlagChanged(boolean enabled);

}
