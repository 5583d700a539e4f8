/*
 * Gathers the app's package name, version label, device model and OS release into one object. The
 * builder needs a context, fills in missing collaborators with defaults or looks them up through
 * the package manager, then hands itself to the constructor, which reads the package info and
 * Build constants.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;
import java.util.Objects;

import platform.BuildProperties;

public class DeviceInfo {

    public String packageName;
    public String appVersion;
    public String deviceModel;
    public String osVersion;

    public static class DeviceInfoBuilder {
        public Context context;
        public PackageInfo packageInfo;
        public BuildProperties cache;
        public SystemInfo systemInfo;
        public String packageName;

        public DeviceInfo build() {
            Objects.requireNonNull(context);
            // Any caller-supplied package name is overwritten with the context's own.
            packageName = context.getPackageName();
            if (cache == null) {
                cache = new BuildProperties();
            }
            if (packageInfo == null) {
                try {
                    packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    // A package that cannot be found surfaces as an unchecked RuntimeException
                    // wrapping the original.
                    throw new RuntimeException(e);
                }
            }
            if (systemInfo == null) {
                SystemInfo.SystemInfoBuilder systemInfoBuilder = new SystemInfo.SystemInfoBuilder();
                systemInfoBuilder.context = context;
                systemInfo = systemInfoBuilder.build();
            }
            return new DeviceInfo(this);
        }
    }

    public DeviceInfo(DeviceInfoBuilder builder) {
        PackageInfo packageInfo = builder.packageInfo;
        this.packageName = builder.packageName;
        // With versionName "3.2" and versionCode 57 this yields "3.2 (57)".
        this.appVersion = String.format(Locale.getDefault(), "%s (%d)", packageInfo.versionName, Integer.valueOf(packageInfo.versionCode));
        // Produces "android", the manufacturer and the model separated by single spaces.
        this.deviceModel = String.format("%s %s %s", "android", Build.MANUFACTURER, Build.MODEL);
        this.osVersion = Build.VERSION.RELEASE;
    }
}
