package app.models;

/**
 * Posted when the user's profile background image changed.
 */
public class ProfileBackgroundChangedEvent {
}
