/*
 * Immutable value holding the backend name, optional extras bytes and priority that events are
 * sent under. It is built through the nested Builder and compared by content, so equal settings
 * give equal objects and equal hash codes.
 */
package runtime;

import java.util.Arrays;

/** The backend, priority and extras that queued events are sent under. */
public final class TransportContext {
    private final String backendName;
    private final byte[] extras;
    private final int priority;

    /**
     * Only reached through Builder.build, which has already rejected a null backend name; extras
     * may be null, and the array is kept as passed.
     */
    private TransportContext(String backendName, byte[] extras, int priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    public String getBackendName() {
        return backendName;
    }

    public byte[] getExtras() {
        return extras;
    }

    public int getPriority() {
        return priority;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TransportContext)) {
            return false;
        }
        TransportContext that = (TransportContext) other;
        // Extras compare by content via Arrays.equals, which also treats two null arrays as equal.
        return backendName.equals(that.backendName) && Arrays.equals(extras, that.extras) && priority == that.priority;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode gives 0 for null extras, which keeps this in step with equals.
        return (backendName.hashCode() * 31 + Arrays.hashCode(extras)) * 31 + priority;
    }

    public static final class Builder {
        private String backendName;
        private byte[] extras;
        /**
         * Stays 0 when setPriority is never called.
         */
        private int priority;

        public Builder setBackendName(String backendName) {
            this.backendName = backendName;
            return this;
        }

        public Builder setExtras(byte[] extras) {
            this.extras = extras;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public TransportContext build() {
            if (backendName == null) {
                throw new IllegalStateException("Missing required properties: backendName");
            }
            return new TransportContext(backendName, extras, priority);
        }
    }
}
