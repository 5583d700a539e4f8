/*
 * Builds the HTTP request that ends a chat session: a POST to the Chasitor/ChatEnd path on the
 * given host. The body is a JSON object with a reason of "client", and the session key, affinity
 * and sequence number go into headers.
 */
package app.rendavan.request;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import okhttp3.RequestBody;

import app.http.HttpRequest;

import net.misarex.RequestWrapper;

import java.util.Objects;
import java.util.regex.Pattern;

import rendavan.RendaVanRequest;

import validation.Validator;

/**
 * Represents the data to be sent as JSON to indicate that the client wants to disconnect
 */
public class ChatEndRequest implements RendaVanRequest {

    @SerializedName("reason")
    private String reason = "client";

    /**
     * Transient fields are left out by Gson, so these values go only into headers and never into
     * the JSON body.
     */
    public transient final String affinity;
    public transient final String sessionKey;

    public ChatEndRequest(String sessionKey, String affinity) {
        this.affinity = affinity;
        this.sessionKey = sessionKey;
    }

    @Override
    public String buildUrl(String fqdn) {
        Pattern podPattern = Validator.POD_PATTERN;
        // A null host fails here with a NullPointerException carrying this message, before any URL
        // is formed.
        Objects.requireNonNull(fqdn, "RendaVan Pod must not be null");
        return String.format("https://%s/chat/rest/%s", fqdn,
                "Chasitor/ChatEnd");
    }

    @Override
    public HttpRequest createRequest(final String fqdn, final Gson gson, int seq) {
        final RequestWrapper.Builder builder = new RequestWrapper.Builder();
        String url = buildUrl(fqdn);
        builder.requestBuilder.url(url);
        builder.requestBuilder.addHeader("Accept", "application/json; charset=utf-8");
        builder.requestBuilder.addHeader("x-rendavan-api-version", "43");
        builder.requestBuilder.addHeader("x-rendavan-session-key", sessionKey);
        builder.requestBuilder.addHeader("x-rendavan-affinity", affinity);
        // The sequence is sent as a decimal string, so 7 becomes the header value "7".
        builder.requestBuilder.addHeader("x-rendavan-sequence", Integer.toString(seq));
        // Only the reason field is serialized, so the body is {"reason":"client"}.
        RequestBody body = RequestBody.create(RendaVanRequest.MEDIA_TYPE, gson.toJson(this));
        builder.requestBuilder.post(body);
        return new RequestWrapper(builder);
    }

    @Override
    public String serialize(Gson gson) {
        // This gives the same JSON that createRequest posts as the body.
        return gson.toJson(this);
    }
}
