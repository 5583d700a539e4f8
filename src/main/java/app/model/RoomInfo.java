package app.model;

/**
 * A chat room update passed on to the chat event listeners.
 */
public class RoomInfo {
}
