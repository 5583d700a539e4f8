/*
 * Event carrying a single backgrounded flag, serialized under the key "backgrounded" alongside the
 * name and version held by BaseEvent.
 */
package analytics.events;

import annotations.Event;

import com.google.gson.annotations.SerializedName;

@Event(groupId = "backgroundedEvents")
public class BackgroundedEvent extends BaseEvent {
    public BackgroundedEvent(String name, String version, boolean backgrounded) {
        super(name, version);
        this.backgrounded = backgrounded;
    }

    @SerializedName("backgrounded")
    private final boolean backgrounded;
}
