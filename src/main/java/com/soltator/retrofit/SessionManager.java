/*
 * Builds Scarlet WebSocket services for user search over the session's OkHttp client and decodes
 * their messages with the app's Gson. createSocketService makes a client on the session if it has
 * none yet and builds the search endpoint, with user ids when given. When given a lifecycle owner,
 * it ties the connection to that owner through ownerLifecycle, which turns Android lifecycle
 * events into Scarlet states.
 */
package com.soltator.retrofit;

import androidx.lifecycle.Lifecycle.Event;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.tinder.scarlet.Lifecycle;
import com.tinder.scarlet.Scarlet;
import com.tinder.scarlet.lifecycle.LifecycleRegistry;
import com.tinder.scarlet.messageadapter.gson.GsonMessageAdapter;
import com.tinder.scarlet.websocket.okhttp.OkHttpClientWebSocketConnectionEstablisher;
import com.tinder.scarlet.websocket.okhttp.OkHttpWebSocket;

import java.util.List;

import app.network2.ApiClient;
import app.websocket.UrlRequestFactory;
import okhttp3.OkHttpClient;
import search.SearchService;

/**
 * Makes the session's sockets. They share the session's HTTP client and stay connected while the
 * given lifecycle owner is started.
 */
public class SessionManager {
    public static SessionManager instance;

    /**
     * Synchronized so that two threads calling it first at the same time share one instance.
     */
    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /** The user search socket; with user ids the search is limited to those users. */
    public SearchService createSocketService(List<Long> userIds, LifecycleOwner lifecycleOwner) {
        SoltatorSession session = SoltatorSession.getInstance();
        // Reuses the REST client when getRestInterface has built one, so both share connections;
        // otherwise a plain client is kept on the session, and getRestInterface replaces it when
        // it next rebuilds.
        if (session.httpClient == null) {
            session.httpClient = new OkHttpClient.Builder().build();
        }
        String endpoint = "search";
        if (userIds != null && !userIds.isEmpty()) {
            StringBuilder ids = new StringBuilder();
            for (Long id : userIds) {
                // Joins the ids with commas, so [3, 7] gives search?user_ids=3,7; a null or empty
                // list leaves the endpoint as plain search.
                ids.append(ids.length() == 0 ? "" : ",").append(id);
            }
            endpoint += "?user_ids=" + ids;
        }
        Scarlet.Builder builder = new Scarlet.Builder()
                .webSocketFactory(new OkHttpWebSocket.Factory(new OkHttpClientWebSocketConnectionEstablisher(session.httpClient, new UrlRequestFactory(endpoint))))
                .addMessageAdapterFactory(new GsonMessageAdapter.Factory(ApiClient.gson));
        if (lifecycleOwner != null) {
            builder.lifecycle(ownerLifecycle(lifecycleOwner));
        }
        return builder.build().create(SearchService.class);
    }

    /** Started from ON_START to ON_STOP, destroyed with the owner. */
    public static Lifecycle ownerLifecycle(LifecycleOwner owner) {
        LifecycleRegistry registry = new LifecycleRegistry(0L);
        // androidx replays earlier events to a new observer, so an owner that has already started
        // sends ON_START at once.
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            // Other events, such as ON_PAUSE, are ignored, so the socket stays up until ON_STOP.
            if (event == Event.ON_START) {
                registry.onNext(Lifecycle.State.Started.INSTANCE);
            } else if (event == Event.ON_STOP) {
                registry.onNext(new Lifecycle.State.Stopped.WithReason());
            } else if (event == Event.ON_DESTROY) {
                registry.onNext(Lifecycle.State.Destroyed.INSTANCE);
            }
        });
        return registry;
    }
}
