package support;

/** The lock shared by the adventure screens and their background sync. */
public final class SharedState {
}
