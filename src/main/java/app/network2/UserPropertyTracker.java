package app.network2;

/**
 * Keeps a property of the user for the analytics events that follow.
 */
public interface UserPropertyTracker {

    void setUserProperty(String name, String value);
}
