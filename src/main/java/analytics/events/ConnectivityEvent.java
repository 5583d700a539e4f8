/*
 * Event recording a network technology and radio type as two string fields, stored exactly as
 * passed, so null arguments stay null in the event.
 */
package analytics.events;

import annotations.Event;

import com.google.gson.annotations.SerializedName;

@Event(groupId = "connectivityEvents")
public class ConnectivityEvent extends BaseEvent {
    public ConnectivityEvent(String name, String version, String technology, String radioType) {
        super(name, version);
        this.technology = technology;
        this.radioType = radioType;

    }

    @SerializedName("technology")
    private final String technology;
    @SerializedName("radioType")
    private final String radioType;
}
