/*
 * Contract for a chat session client. Six setters register listeners, handlers and a page-change
 * registrar, and each returns the client so calls can be chained. The operations return a Promise:
 * fetching a record by id, toggling activity, sending messages, statuses and notices, and
 * acknowledging an id.
 */
package app.chat;

import async.Promise;

import chatmodel.ChatMessage;
import chatmodel.ChatNotice;
import chatmodel.ChatRecord;
import chatmodel.ChatState;
import chatmodel.ChatStatus;

public interface ChatClient {

    ChatClient setSessionListener(
            final SessionListener listener
    );


    ChatClient setPositionListener(
            final PositionListener listener
    );


    ChatClient setStatusHandler(
            final StatusHandler statusHandler
    );


    ChatClient setPageChangeRegistrar(
            final PageChangeRegistrar notifier
    );


    ChatClient setEventListener(
            final ChatEventListener listener
    );


    ChatClient setChatListener(
            final ChatListener listener
    );


    Promise<ChatRecord> fetchRecord(
            final String id
    );


    Promise<Void> setActive(
            final boolean flag
    );


    Promise<Void> sendMessage(
            final ChatMessage.Builder options
    );


    Promise<Void> sendStatus(
            final ChatStatus.Builder params
    );


    Promise<Void> sendNotice(
            final ChatNotice.Builder options
    );


    Promise<Void> acknowledge(
            final String id
    );


    /**
     * Unlike the other operations, disconnect and getState return directly rather than through a
     * Promise.
     */
    void disconnect();


    ChatState getState();
}
