package app.model;

/**
 * An item update fanned out by the event dispatcher to its item listeners.
 */
public class ItemInfo {
}
