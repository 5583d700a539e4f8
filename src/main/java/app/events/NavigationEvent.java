package app.events;

/** Asks the main screen to show one of its tabs (by index), posted on the EventBus. */
public class NavigationEvent {
    public final int tab;

    public NavigationEvent(int tab) {
        this.tab = tab;
    }
}
