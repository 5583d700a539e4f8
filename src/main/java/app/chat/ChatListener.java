/*
 * Callback interface for chat traffic: sent, typing and received messages, connection changes,
 * errors, closing and joined users.
 */
package app.chat;

import app.media.Message;
import app.model.ItemInfo;

public interface ChatListener {

    void onMessageSent(Message media);

    void onTyping(Message file);

    void onMessageReceived(ItemInfo update);

    void onConnectionChanged(boolean activeState);

    void onError(String error);

    void onClosed();

    void onUserJoined(String id);
}
