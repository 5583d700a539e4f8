/*
 * Concrete EventInternal made by its nested Builder. The builder gathers fields through setters
 * that return it for chaining, and build checks the required ones before calling the private
 * constructor. The code has no setter, so it stays null unless the builder's public field is
 * assigned. The metadata map starts empty.
 */
package runtime;

import java.util.HashMap;
import java.util.Map;

/** The event its builder makes; the code stays null unless set. */
public final class EventInternalValue extends EventInternal {
    private final String transportName;
    private final Integer code;
    private final EncodedPayload encodedPayload;
    private final long eventMillis;
    private final long uptimeMillis;
    /**
     * Holds the builder's own map, so later changes made through the builder show here too.
     */
    private final Map<String, String> metadata;

    private EventInternalValue(String transportName, Integer code, EncodedPayload encodedPayload, long eventMillis, long uptimeMillis, Map<String, String> metadata) {
        this.transportName = transportName;
        this.code = code;
        this.encodedPayload = encodedPayload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.metadata = metadata;
    }

    @Override
    public String getTransportName() {
        return transportName;
    }

    @Override
    public Integer getCode() {
        return code;
    }

    @Override
    public EncodedPayload getEncodedPayload() {
        return encodedPayload;
    }

    @Override
    public long getEventMillis() {
        return eventMillis;
    }

    @Override
    public long getUptimeMillis() {
        return uptimeMillis;
    }

    @Override
    public Map<String, String> getMetadata() {
        return metadata;
    }

    public static final class Builder extends EventInternal.Builder {
        public String transportName;
        public Integer code;
        public EncodedPayload encodedPayload;
        /**
         * Boxed so that null means never set. Since build rejects only null, 0 remains a valid
         * time.
         */
        public Long eventMillis;
        public Long uptimeMillis;
        /**
         * Starts empty rather than null, so every built event has a map even with no metadata.
         */
        public Map<String, String> metadata = new HashMap<>();

        @Override
        public EventInternal.Builder setTransportName(String transportName) {
            this.transportName = transportName;
            return this;
        }

        @Override
        public EventInternal.Builder setEventMillis(long eventMillis) {
            this.eventMillis = eventMillis;
            return this;
        }

        @Override
        public EventInternal.Builder setUptimeMillis(long uptimeMillis) {
            this.uptimeMillis = uptimeMillis;
            return this;
        }

        @Override
        public EventInternal.Builder setEncodedPayload(EncodedPayload encodedPayload) {
            this.encodedPayload = encodedPayload;
            return this;
        }

        /** Throws when the name, payload or either time is missing. */
        @Override
        public EventInternal build() {
            // A builder given a name and payload but no uptime throws here.
            if (transportName == null || encodedPayload == null || eventMillis == null || uptimeMillis == null) {
                throw new IllegalStateException("Missing required properties");
            }
            // The boxed times unbox without failing because they were checked above. Events built
            // twice from one builder share its metadata map.
            return new EventInternalValue(transportName, code, encodedPayload, eventMillis, uptimeMillis, metadata);
        }
    }
}
