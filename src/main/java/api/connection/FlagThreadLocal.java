/*
 * Per-thread boolean flag that starts as false on every thread.
 */
package api.connection;

public final class FlagThreadLocal extends ThreadLocal<Boolean> {
    @Override
    public final Boolean initialValue() {
        return false;
    }
}
