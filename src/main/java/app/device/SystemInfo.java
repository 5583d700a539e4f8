/*
 * Wraps a device context, which the builder takes as a field and hands to the holder.
 */
package app.device;

import android.content.Context;

import java.util.Objects;

/**
 * System facts of the device, built from a context.
 */
public class SystemInfo {

    public final Context context;

    public SystemInfo(SystemInfoBuilder builder) {
        this.context = builder.context;
    }

    public static class SystemInfoBuilder {
        public Context context;

        public SystemInfo build() {
            // An unset context fails here with a NullPointerException, before any SystemInfo
            // exists.
            Objects.requireNonNull(context);
            return new SystemInfo(this);
        }
    }
}
