package app.callbacks4;

/** The owner of the event store's database, handed to work that runs on it. */
public interface DatabaseHelper {
}
