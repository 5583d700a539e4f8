/*
 * Holds a CartOverviewAdapter owner with a position and an index as a CartOps.Callback; it only
 * stores these three final values.
 */
package app.feed;

import app.support2.CartOps;

public final class PositionedCallback implements CartOps.Callback
{
    public PositionedCallback(final CartOverviewAdapter owner, final int position, final int index) {
        this.index = index;
        this.owner = owner;
        this.position = position;
    }

    public final int index;
    public final CartOverviewAdapter owner;
    public final int position;
}
