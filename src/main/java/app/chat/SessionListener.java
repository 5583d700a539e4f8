/*
 * Receives chat state changes and separate session events.
 */
package app.chat;

import chatmodel.ChatState;
import chatmodel.SessionEvent;

public interface SessionListener {

    void onStateChanged(final ChatState state);

    void onSessionEvent(final SessionEvent event);
}
