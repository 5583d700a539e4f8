package events;

/** Posted on the EventBus when the user's shopping cart holds items. */
public class ShoppingCartEvent {
}
