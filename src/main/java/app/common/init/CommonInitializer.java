/*
 * Construction makes a single static call on zzlw with the label "common".
 */
package app.common.init;

import com.google.android.gms.internal.mlkit_common.zzlw;

import components.ComponentRegistry;

public final class CommonInitializer {

    public CommonInitializer(ComponentRegistry componentRegistry) {

        zzlw.zzb("common");
    }
}
