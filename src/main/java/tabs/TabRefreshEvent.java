package tabs;

/** Asks the home screen to rebuild its tab icons and title. */
public class TabRefreshEvent {
}
