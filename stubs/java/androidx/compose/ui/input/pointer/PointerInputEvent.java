// Stand-in for Jetpack Compose UI pointer-input internals: androidx.compose.ui:ui is served, but the app's merged copy calls members that are private there (inline-class constructors); not the real library.
package androidx.compose.ui.input.pointer;

import java.util.List;

public final class PointerInputEvent {
    private final long uptime;
    private final List<PointerInputEventData> pointers;

    public PointerInputEvent(long uptime, List<PointerInputEventData> pointers) {
        this.uptime = uptime;
        this.pointers = pointers;
    }

    public long getUptime() { return uptime; }
    public List<PointerInputEventData> getPointers() { return pointers; }
}
