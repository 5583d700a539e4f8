package app.chat;

import chatmodel.ChatUpdate;

import files.ChatFile;

/**
 * Callbacks registered through ChatClient.setChatListener.
 */
public interface ChatListener {

    void onFileAdded(ChatFile media);

    void onFileChanged(ChatFile file);

    void onUpdate(ChatUpdate update);

    void onActiveChanged(boolean activeState);

    void onError(String error);

    void onClosed();

    void onIdAssigned(String id);
}
