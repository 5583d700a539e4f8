package sync;

import com.google.gson.Gson;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * What the case requests are made with: the org's instance URL and access token, the HTTP client,
 * the JSON serializer and the dispatcher that runs the calls.
 */
public class RequestContext {
    public final HttpUrl instanceUrl;
    public final String accessToken;
    public final OkHttpClient client;
    public final Gson serializer;
    public final RequestDispatcher dispatcher;

    public RequestContext(HttpUrl instanceUrl, String accessToken, OkHttpClient client, Gson serializer, RequestDispatcher dispatcher) {
        this.instanceUrl = instanceUrl;
        this.accessToken = accessToken;
        this.client = client;
        this.serializer = serializer;
        this.dispatcher = dispatcher;
    }

    public HttpUrl baseUrl() {
        return instanceUrl;
    }

    /** The REST data API: services/data/v44.0. */
    public HttpUrl dataUrl() {
        return instanceUrl.newBuilder().addPathSegments("services/data/v44.0").build();
    }

    public HttpUrl caseObjectUrl() {
        return dataUrl().newBuilder().addPathSegments("sobjects/Case").build();
    }

    public HttpUrl communitiesUrl() {
        return dataUrl().newBuilder().addPathSegments("connect/communities").build();
    }

    /** A request builder carrying the access token. */
    public Request.Builder newRequestBuilder() {
        Request.Builder builder = new Request.Builder();
        if (accessToken != null) {
            builder.header("Authorization", "Bearer " + accessToken);
        }
        return builder;
    }
}
