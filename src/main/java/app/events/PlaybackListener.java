/*
 * Declares the six callbacks that EventDispatcher forwards chat events into, covering media set
 * and change, errors, stop, messages and notices.
 */
package app.events;

import app.media.Message;

public interface PlaybackListener {

    void onMediaSet(Message media);

    void onMediaChanged(Message media);

    void onError(String errorMessage);

    void onStop();

    void onMessage(String message);

    void onNotice(String notice);

}
