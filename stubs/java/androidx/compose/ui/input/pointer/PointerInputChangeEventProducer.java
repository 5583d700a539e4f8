// Stand-in for Jetpack Compose UI pointer-input internals: androidx.compose.ui:ui is served, but the app's merged copy calls members that are private there (inline-class constructors); not the real library.
package androidx.compose.ui.input.pointer;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PointerInputChangeEventProducer {
    private final Map<PointerId, PointerInputData> previousPointerInputData = new LinkedHashMap<>();

    public Map<PointerId, PointerInputData> getPreviousPointerInputData() {
        return previousPointerInputData;
    }

    public static final class PointerInputData {
        private final long uptime;
        private final long positionOnScreen;
        private final boolean down;

        public PointerInputData(long uptime, long positionOnScreen, boolean down, DefaultConstructorMarker marker) {
            this.uptime = uptime;
            this.positionOnScreen = positionOnScreen;
            this.down = down;
        }

        public long getUptime() { return uptime; }
        public long getPositionOnScreen() { return positionOnScreen; }
        public boolean getDown() { return down; }
    }
}
