package runtime;

import java.util.Map;

/** One event queued for a transport: its name, times, payload, code and metadata. */
public abstract class EventInternal {
    public abstract String getTransportName();

    public abstract Integer getCode();

    public abstract EncodedPayload getEncodedPayload();

    public abstract long getEventMillis();

    public abstract long getUptimeMillis();

    public abstract Map<String, String> getMetadata();

    public static Builder builder() {
        return new EventInternalValue.Builder();
    }

    /** Sets the parts of an event; the metadata starts empty. */
    public abstract static class Builder {
        public abstract Builder setTransportName(String transportName);

        public abstract Builder setEventMillis(long eventMillis);

        public abstract Builder setUptimeMillis(long uptimeMillis);

        public abstract Builder setEncodedPayload(EncodedPayload encodedPayload);

        public abstract EventInternal build();
    }
}
