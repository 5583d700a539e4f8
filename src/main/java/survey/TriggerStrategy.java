package survey;

/**
 * The app events that may trigger the in-app survey; the remote survey config lists, per trigger,
 * the survey segment of each country.
 */
public enum TriggerStrategy {
    CLUB_ABANDONED,
    CLUB_PREVIEW_ABANDONED,
    CLUB_SUBSCRIBED,
    CLUB_PREVIEW_SUBSCRIBED
}
