/*
 * Holds the five event store limits as final values passed to the constructor, and each getter
 * returns its field unchanged.
 */
package persistence;

/** The limits as plain values. */
public final class EventStoreConfigValue extends EventStoreConfig {
    public final long maxStorageSize;
    public final int loadBatchSize;
    public final int criticalSectionEnterTimeoutMs;
    public final long eventCleanUpAge;
    public final int maxBlobSize;

    /**
     * Arguments follow the field order: in DEFAULT, 10485760L is the storage size in bytes, 200
     * the load batch size, 604800000L the clean-up age in milliseconds and 81920 the blob size.
     */
    public EventStoreConfigValue(long maxStorageSize, int loadBatchSize, int criticalSectionEnterTimeoutMs, long eventCleanUpAge, int maxBlobSize) {
        this.maxStorageSize = maxStorageSize;
        this.loadBatchSize = loadBatchSize;
        this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
        this.eventCleanUpAge = eventCleanUpAge;
        this.maxBlobSize = maxBlobSize;
    }

    @Override
    public long getMaxStorageSize() {
        return maxStorageSize;
    }

    @Override
    public int getLoadBatchSize() {
        return loadBatchSize;
    }

    @Override
    public int getCriticalSectionEnterTimeoutMs() {
        return criticalSectionEnterTimeoutMs;
    }

    @Override
    public long getEventCleanUpAge() {
        return eventCleanUpAge;
    }

    @Override
    public int getMaxBlobSize() {
        return maxBlobSize;
    }
}
