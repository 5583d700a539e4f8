package support;

/** Flags of the app build that screens may read; none are set. */
public final class AppFlags {
    public static int value;

    private AppFlags() {
    }
}
