package tabs;

/** Turns swiping between the home tabs on or off. */
public class PagingChangedEvent {
    public final boolean pagingEnabled;

    public PagingChangedEvent(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }
}
