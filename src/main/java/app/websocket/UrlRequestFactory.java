package app.websocket;

import com.tinder.scarlet.websocket.okhttp.request.RequestFactory;

import app.network2.ApiClient;
import okhttp3.Request;

/**
 * Opening request of a socket: the backend's base URL (read again on every connect, so a changed
 * setting applies) followed by "/ws/" and the endpoint.
 */
public class UrlRequestFactory implements RequestFactory {
    public final String endpoint;

    public UrlRequestFactory(String endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public Request createRequest() {
        return new Request.Builder().url(ApiClient.getBaseUrl() + "/ws/" + endpoint).build();
    }
}
