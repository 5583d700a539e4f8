package app.dispatch;

/**
 * A view transition that marks the views it runs on: p is the tag id it sets (to the time it ran),
 * q the tag id it clears; -1 when it sets or clears none.
 */
public class ViewTagTransition {
    public int p = -1;
    public int q = -1;
}
