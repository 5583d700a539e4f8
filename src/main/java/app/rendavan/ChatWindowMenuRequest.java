/*
 * Sends one chat menu selection as a RendaVanRequest. The constructor wraps the index and value in
 * a single MenuAction. Gson serializes only the actions array, because the session key and
 * affinity token are transient and travel as headers. createRequest joins the URL from buildUrl,
 * the headers and the JSON body into a POST wrapped in a RequestWrapper.
 */
package app.rendavan;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;
import java.util.regex.Pattern;

import okhttp3.RequestBody;
import rendavan.RendaVanRequest;
import app.http.HttpRequest;
import net.misarex.RequestWrapper;
import validation.Validator;

public class ChatWindowMenuRequest implements RendaVanRequest {

    /**
     * Always holds one element, so index 0 with value "Billing" gives
     * {"actions":[{"type":"ChatWindowMenu","index":0,"value":"Billing"}]}.
     */
    @SuppressWarnings("FieldCanBeLocal")
    @SerializedName("actions")
    private MenuAction[] actions;
    /**
     * Marking this and the affinity token transient keeps them out of the JSON body; they are sent
     * only as headers.
     */
    public final transient String sessionKey;
    public final transient String affinityToken;

    public ChatWindowMenuRequest(
            int index, String value, String sessionKey, String affinityToken) {
        this.actions = new MenuAction[] {new MenuAction(index, value)};
        this.sessionKey = sessionKey;
        this.affinityToken = affinityToken;
    }

    @Override
    public String buildUrl(String pod) {
        // Reading the field makes sure Validator is initialized before the null check.
        Pattern podPattern = Validator.PATTERN;
        return String.format(
                "https://%s/chat/rest/%s",
                Objects.requireNonNull(pod, "RendaVan Pod must not be null"),
                "Chasitor/RichMessage");
    }

    @Override
    public HttpRequest createRequest(String pod, Gson gson, int sequence) {
        RequestWrapper.Builder requestWrapperBuilder = new RequestWrapper.Builder();
        // buildUrl runs first, so a null pod aborts before any header is added.
        requestWrapperBuilder.requestBuilder.url(buildUrl(pod));
        requestWrapperBuilder.requestBuilder.addHeader("Accept", "application/json; charset=utf-8");
        requestWrapperBuilder.requestBuilder.addHeader("x-rendavan-api-version", "43");
        requestWrapperBuilder.requestBuilder.addHeader("x-rendavan-session-key", sessionKey);
        requestWrapperBuilder.requestBuilder.addHeader("x-rendavan-affinity", affinityToken);
        // The sequence is sent as its decimal text, so 5 becomes the header value "5".
        requestWrapperBuilder.requestBuilder.addHeader(
                "x-rendavan-sequence", Integer.toString(sequence));
        // The body comes from the same gson.toJson call that serialize uses, so both give the same
        // JSON.
        RequestBody body =
                RequestBody.create(RendaVanRequest.JSON_MEDIA_TYPE, gson.toJson(this));
        requestWrapperBuilder.requestBuilder.post(body);
        return new RequestWrapper(requestWrapperBuilder);
    }

    @Override
    public String serialize(Gson gson) {
        return gson.toJson(this);
    }

    /**
     * Each field is written under its SerializedName key, and type is fixed, so every action
     * reports itself as a ChatWindowMenu.
     */
    @SuppressWarnings("unused")
    public static class MenuAction {

        @SuppressWarnings("FieldCanBeLocal")
        @SerializedName("type")
        private final String type = "ChatWindowMenu";

        @SerializedName("index")
        private int index;

        @SerializedName("value")
        private String value;

        public MenuAction(int index, String value) {
            this.index = index;
            this.value = value;
        }
    }
}
