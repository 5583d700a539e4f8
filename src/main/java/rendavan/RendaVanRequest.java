package rendavan;

import com.google.gson.Gson;

import app.http.HttpRequest;
import okhttp3.MediaType;

/**
 * A request to the chat server: where it goes, its JSON body and the HTTP request that carries it
 * with the session headers and sequence number.
 */
public interface RendaVanRequest {

    MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    MediaType JSON_MEDIA_TYPE = MEDIA_TYPE;

    String buildUrl(String pod);

    String serialize(Gson gson);

    HttpRequest createRequest(String pod, Gson gson, int sequence);
}
