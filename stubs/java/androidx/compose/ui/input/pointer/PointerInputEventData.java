// Stand-in for Jetpack Compose UI pointer-input internals: androidx.compose.ui:ui is served, but the app's merged copy calls members that are private there (inline-class constructors); not the real library.
package androidx.compose.ui.input.pointer;

public final class PointerInputEventData {
    private final long id;
    private final long uptime;
    private final long positionOnScreen;
    private final long position;
    private final boolean down;
    private final int type;

    public PointerInputEventData(long id, long uptime, long positionOnScreen, long position, boolean down, int type) {
        this.id = id;
        this.uptime = uptime;
        this.positionOnScreen = positionOnScreen;
        this.position = position;
        this.down = down;
        this.type = type;
    }

    public long getId() { return id; }
    public long getUptime() { return uptime; }
    public long getPositionOnScreen() { return positionOnScreen; }
    public long getPosition() { return position; }
    public boolean getDown() { return down; }
    public int getType() { return type; }
}
