/*
 * Promise result callback that logs one fixed event when the client is created; a result that
 * isn't a ChatClient fails the cast.
 */
package app.chat;

import async.Promise;

import logging.EventLogger;

public class ChatInitListener implements Promise.ResultCallback {

    public ChatInitListener(ChatComponents components) {

    }


    @Override
    public void onResult(Promise task, Object result) {

        ChatClient chatClient = (ChatClient) result;

        EventLogger.log("CHAT_RESPONSE_INITIALIZED_CLIENT");
    }
}
