/*
 * Battery event whose level is clamped into the range 0 to 100 before it is stored.
 */
package analytics.events;

import annotations.Event;

import com.google.gson.annotations.SerializedName;

@Event(groupId = "batteryEvents")
public class BatteryEvent extends BaseEvent {
    public BatteryEvent(String name, String version, int batteryLevel) {
        super(name, version);
        // Two steps clamp the input: -5 becomes 0, 130 becomes 100, and 57 passes through
        // unchanged.
        batteryLevel = batteryLevel < 0 ? 0 : batteryLevel;
        this.level = batteryLevel > 100 ? 100 : batteryLevel;
    }

    @SerializedName("level")
    private final int level;
}
