/*
 * Event that maps a rotation's degrees to an orientation label.
 */
package analytics.events;

import annotations.Event;

import com.google.gson.annotations.SerializedName;

import display.Rotation;

@Event(groupId = "orientationEvents")
public class OrientationEvent extends BaseEvent {
    public OrientationEvent(String name, String version, Rotation domainRotation) {
        super(name, version);

        // Only exact values match: 90 or 270 gives LANDSCAPE_LEFT, 0 or 180 gives PORTRAIT, and
        // any other value such as 45 gives UNDEFINED; a null rotation throws.
        boolean landscapeLeft = domainRotation.degrees == 90 || domainRotation.degrees == 270;
        boolean portrait = domainRotation.degrees == 0 || domainRotation.degrees == 180;

        if (landscapeLeft) {
            this.orientation = "LANDSCAPE_LEFT";
        } else if (portrait) {
            this.orientation = "PORTRAIT";
        } else {
            this.orientation = "UNDEFINED";
        }
    }

    @SerializedName("orientation")
    private final String orientation;

}
