package events;

/**
 * Posted on the EventBus when a wine was added to the wishlist; carries the local id of the new
 * user vintage.
 */
public class WishlistAddedEvent {
    public final Long userVintageLocalId;

    public WishlistAddedEvent(Long userVintageLocalId) {
        this.userVintageLocalId = userVintageLocalId;
    }
}
