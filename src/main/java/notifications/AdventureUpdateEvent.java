package notifications;

/** Posted when the signed-in user's adventures have changed, so the profile reloads them. */
public class AdventureUpdateEvent {
}
