package app.callbacks4;

/** Reads a value from the event store (run inside the store's lock). */
public interface StoreReader {
    Object read();
}
