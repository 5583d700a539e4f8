/*
 * Builds the HTTP request that sends a preview of text being typed: a POST to the
 * Chasitor/ChasitorSneakPeek path on the given host. The body holds the text and a position of 0,
 * and the session key, affinity and sequence number go into headers.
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

public class SneakPeekRequest implements RendaVanRequest {

    /**
     * This field is never changed from 0 in the code shown, so every request sends a position of
     * 0.
     */
    @SerializedName("position")
    private int position = 0;

    @SerializedName("text")
    private CharSequence text;

    /**
     * Marked transient so that Gson leaves them out of the body; they are sent only as headers.
     */
    public transient final String sessionKey;
    public transient final String affinity;

    public SneakPeekRequest(CharSequence text, String sessionKey, String affinity) {
        this.text = text;
        this.sessionKey = sessionKey;
        this.affinity = affinity;
    }

    @Override
    public String buildUrl(String fqdn) {
        Pattern podPattern = Validator.POD_PATTERN;
        // A null host fails here with a NullPointerException carrying this message.
        Objects.requireNonNull(fqdn, "RendaVan Pod must not be null");
        return String.format("https://%s/chat/rest/%s", fqdn,
                "Chasitor/ChasitorSneakPeek");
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
        // The sequence is sent as its decimal string, for example 12 becomes "12".
        builder.requestBuilder.addHeader("x-rendavan-sequence", Integer.toString(seq));
        // The body holds only the position and text fields, because the transient header values
        // are skipped.
        RequestBody body = RequestBody.create(RendaVanRequest.MEDIA_TYPE, gson.toJson(this));
        builder.requestBuilder.post(body);
        return new RequestWrapper(builder);
    }

    @Override
    public String serialize(Gson gson) {
        return gson.toJson(this);
    }
}
