/*
 * Reads the current battery charge as a percentage from the sticky battery-changed broadcast and
 * logs it. The builder checks that a context is set, and the monitor keeps that context and a
 * battery-broadcast filter to reuse on every reading.
 */
package app.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.Objects;

import logging.Logger;
import platform.DeviceHelper;

public class BatteryMonitor {

    public static final Logger LOG = new Logger(BatteryMonitor.class.getSimpleName(), null, 0);

    public final Context context;
    public final IntentFilter batteryFilter;

    public static class BatteryMonitorBuilder {
        public Context context;
        public DeviceHelper helper;

        /**
         * Throws NullPointerException when no context was set.
         */
        public BatteryMonitor build() {
            Objects.requireNonNull(context);
            if (helper == null) {
                helper = new DeviceHelper();
            }
            return new BatteryMonitor(this);
        }
    }

    public BatteryMonitor(BatteryMonitorBuilder builder) {
        this.context = builder.context;
        this.batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    }

    public int readBatteryLevel() {
        // A null receiver registers nothing and just returns the last sticky battery intent, or
        // null if there is none, in which case the level reads as 0.
        Intent batteryIntent = context.registerReceiver(null, batteryFilter);
        if (batteryIntent == null) {
            return 0;
        }

        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int rawScale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        int scale = rawScale != 0 ? rawScale : -1; // avoid division by 0
        // Example: level 45 with scale 100 gives round(0.45 * 100) = 45.
        int batteryLevel = Math.round((level / (float) scale) * 100);
        LOG.log(3, "Battery level: {}", new Object[]{batteryLevel});
        return batteryLevel;
    }
}
