package app.chat;

import chatmodel.ChatMessage;
import chatmodel.ChatNotice;
import chatmodel.ChatStatus;

/**
 * Registered via ChatClient.setEventListener, with one method per event kind.
 */
public interface ChatEventListener {

    void onText(String message);

    void onStatus(ChatStatus status);

    void onMessage(ChatMessage message);

    void onNotice(ChatNotice notice);
}
