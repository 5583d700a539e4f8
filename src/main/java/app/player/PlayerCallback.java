package app.player;

import app.media.Message;
import app.model.ItemInfo;

/**
 * Outside listener that the event code forwards media, stop, item and flag changes to.
 */
public interface PlayerCallback {

    void onMediaSet(Message media);

    void onStop();

    void onItemUpdate(ItemInfo item);

    void onFlagChanged(boolean flag);
}
