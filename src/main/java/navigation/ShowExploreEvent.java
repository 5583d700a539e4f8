package navigation;

/** Asks the home screen to switch to the explore tab. */
public class ShowExploreEvent {
}
