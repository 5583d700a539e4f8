package app.callbacks4;

/** Writes to the event store and answers what was written (run inside the store's lock). */
public interface StoreWriter {
    Object write();
}
