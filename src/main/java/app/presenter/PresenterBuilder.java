package app.presenter;

import app.client.ChatUiClient;

/**
 * Builds one kind of chat presenter for a host; the key tells the kinds apart.
 */
public interface PresenterBuilder {

    Presenter build();

    PresenterBuilder setHost(ChatUiClient host);

    int getKey();
}
