package events;

/**
 * Posted on the EventBus after a cart was changed on the server, so cart screens reload it.
 */
public class CartUpdateEvent {
}
