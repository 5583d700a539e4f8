package events;

/** Posted to make the home feed reload from the first page, as pull-to-refresh does. */
public class FeedRefreshEvent {
}
