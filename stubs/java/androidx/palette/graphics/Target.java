// Stand-in for androidx.palette (not served), not the real one.
package androidx.palette.graphics;

public final class Target {
    public static final Target DARK_MUTED = new Target();

    private Target() {
    }
}
