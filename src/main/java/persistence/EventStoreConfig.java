package persistence;

/** The limits of the event store. */
public abstract class EventStoreConfig {
    /** 10 MB of storage, 80 kB blobs, events kept a week, 200 read per batch, 15 s lock wait. */
    public static final EventStoreConfig DEFAULT = new EventStoreConfigValue(10485760L, 200, 10000, 604800000L, 81920);

    public abstract long getMaxStorageSize();

    public abstract int getLoadBatchSize();

    public abstract int getCriticalSectionEnterTimeoutMs();

    public abstract long getEventCleanUpAge();

    public abstract int getMaxBlobSize();
}
