package app.model;

/**
 * A media item received in the chat, passed on to the chat event listeners.
 */
public class SearchFilterFragment {
}
