// Stand-in for Jetpack Compose UI pointer-input internals: androidx.compose.ui:ui is served, but the app's merged copy calls members that are private there (inline-class constructors); not the real library.
package androidx.compose.ui.input.pointer;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PointerInputChange {
    private final long id;
    private final long uptimeMillis;
    private final long position;
    private final boolean pressed;
    private final long previousUptimeMillis;
    private final long previousPosition;
    private final boolean previousPressed;
    private final ConsumedData consumed;
    private final int type;

    public PointerInputChange(long id, long uptimeMillis, long position, boolean pressed, long previousUptimeMillis,
            long previousPosition, boolean previousPressed, ConsumedData consumed, int type, DefaultConstructorMarker marker) {
        this.id = id;
        this.uptimeMillis = uptimeMillis;
        this.position = position;
        this.pressed = pressed;
        this.previousUptimeMillis = previousUptimeMillis;
        this.previousPosition = previousPosition;
        this.previousPressed = previousPressed;
        this.consumed = consumed;
        this.type = type;
    }

    /**
     * Uptimes, previous position and type are stored but have no getters here, unlike the Compose
     * class.
     */
    public long getId() { return id; }
    public long getPosition() { return position; }
    public boolean getPressed() { return pressed; }
    public boolean getPreviousPressed() { return previousPressed; }
    public ConsumedData getConsumed() { return consumed; }
}
