/*
 * Holds chat settings and storage in two final fields; the ChatInitListener and ErrorLogger
 * constructors take it.
 */
package app.chat;

import storage.ChatStorage;

public class ChatComponents {

    public final ChatSettings settings;

    public final ChatStorage storage;


    public ChatComponents(final ChatSettings settings, final ChatStorage storage) {
        this.settings = settings;
        this.storage = storage;
    }
}
