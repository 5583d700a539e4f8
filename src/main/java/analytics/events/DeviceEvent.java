/*
 * Event describing the device, SDK, application, application version and operating system as plain
 * strings, each serialized under a key matching its field name.
 */
package analytics.events;

import annotations.Event;

import com.google.gson.annotations.SerializedName;

@Event(groupId = "deviceEvents")
public class DeviceEvent extends BaseEvent {
    /**
     * The parameters run sdk then device, while the assignments run device first; callers must
     * follow the parameter order, not the field order.
     */
    public DeviceEvent(String name, String version, String sdk, String device, String application, String applicationVersion, String os) {
        super(name, version);
        this.device = device;
        this.sdk = sdk;
        this.application = application;
        this.applicationVersion = applicationVersion;
        this.os = os;
    }

    @SerializedName("device")
    private final String device;
    @SerializedName("sdk")
    private final String sdk;
    @SerializedName("application")
    private final String application;
    @SerializedName("applicationVersion")
    private final String applicationVersion;
    @SerializedName("os")
    private final String os;
}
