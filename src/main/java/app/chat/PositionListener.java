package app.chat;

public interface PositionListener {

    void onPositionChanged(final int id);

    /**
     * Reports both ids in a single call, aId first, then bId.
     */
    void onPositionsChanged(final int aId, final int bId);
}
