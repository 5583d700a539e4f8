package app.client;

import app.lifecycle.ReadyNotifier;
import chatmodel.ChatState;

/**
 * The chat UI host the presenters attach to: it holds the UI state and the ready notifier.
 */
public class ChatUiClient {

    /** What the chat UI shows now. */
    public static class UiState {
        public ChatState chatState;
        public int selectedIndex = -1;
    }

    public final UiState uiState = new UiState();

    public final ReadyNotifier readyNotifier = new ReadyNotifier();

    /** Counts the refreshes asked for by the presenters. */
    public int refreshCount;

    public void refresh() {
        refreshCount++;
    }
}
