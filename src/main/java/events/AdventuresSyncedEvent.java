package events;

/** Posted on the EventBus once the user's adventures from the backend are stored. */
public class AdventuresSyncedEvent {
}
