package app.dispatch;

/**
 * A view transition that marks the views it runs on: setTagId is the tag id it sets (to the time it ran),
 * clearTagId the tag id it clears; -1 when it sets or clears none.
 */
public class ViewTagTransition {
    public int setTagId = -1;
    public int clearTagId = -1;
}
