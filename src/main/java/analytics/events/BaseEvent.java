/*
 * Common base for analytics events: every field is transient, so Gson leaves them out of the JSON
 * and subclasses add only their own keyed fields.
 */
package analytics.events;

import java.util.Date;

public abstract class BaseEvent {
    public transient final Date timestamp;
    public transient final String name;
    public transient String sessionId;
    public transient String orgId;
    public transient final String version;

    public BaseEvent(String name, String version) {
        this.timestamp = new Date();
        this.name = name;
        this.orgId = "00D000000000000";
        this.version = version;
    }
}
