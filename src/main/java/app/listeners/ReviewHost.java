package app.listeners;

/**
 * An activity that other screens and adapters call back: to blur its background, and to refresh
 * after signals, stories or reviews changed. Screens that show none of these keep the defaults,
 * which do nothing.
 */
public interface ReviewHost {

    void onBlurRequested();

    default void onSignalsOpened() {
    }

    default void refreshReviews() {
    }

    default void prepareForUpselling() {
    }

    default void onStoryEdited() {
    }
}
