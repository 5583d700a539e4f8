/*
 * Static wrappers around System.currentTimeMillis; currentTimeMillis and now return the same clock
 * value.
 */
package time;

/**
 * The current time in milliseconds.
 */
public final class Clock {

    private Clock() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
