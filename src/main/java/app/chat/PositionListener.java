/*
 * Receives an item count, and a pair of ints when positions change.
 */
package app.chat;

public interface PositionListener {

    void onItemCount(final int id);

    void onPositionChanged(final int aId, final int bId);
}
