package app.feed;

/**
 * The screen that shows the explore results list with its filter header. The adapter only keeps
 * it and casts it back to the results screen.
 */
public interface ExploreHost {
}
