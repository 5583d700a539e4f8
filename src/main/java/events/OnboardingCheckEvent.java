package events;

/** Posted to ask the home feed to check again whether the follow prompt should show. */
public class OnboardingCheckEvent {
}
