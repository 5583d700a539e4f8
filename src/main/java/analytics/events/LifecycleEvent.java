/*
 * Lifecycle event recording a current and a previous state plus an optional reason.
 */
package analytics.events;

import annotations.Event;

import com.google.gson.annotations.SerializedName;

@Event(groupId = "lifecycleEvents")
public class LifecycleEvent extends BaseEvent {

    /**
     * The four-argument form sets reason to null, the same as calling the five-argument form with
     * a null reason.
     */
    public LifecycleEvent(String name, String version, String current, String previous) {
        super(name, version);
        this.current = current;
        this.previous = previous;
        this.reason = null;
    }

    public LifecycleEvent(String name, String version, String current, String previous, String reason) {
        super(name, version);
        this.current = current;
        this.previous = previous;
        this.reason = reason;
    }

    @SerializedName("current")
    private final String current;
    @SerializedName("previous")
    private final String previous;
    /**
     * May be null from either constructor.
     */
    @SerializedName("reason")
    private final String reason;
}
