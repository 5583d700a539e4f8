package reviews;

/** Posted on the event bus once the winery reviews shown with a vintage have been stored. */
public class WineryReviewsEvent {
    public final long vintageId;

    public WineryReviewsEvent(long vintageId) {
        this.vintageId = vintageId;
    }
}
