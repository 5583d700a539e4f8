/*
 * Turns an upload response body into a ParsedResponse holding the wait before the next request.
 */
package q5;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads an upload response body; "nextRequestWaitMillis" gives the wait, 0 when it is absent.
 */
public final class ResponseParser {

    private ResponseParser() {
    }

    public static ParsedResponse parse(Reader reader) throws IOException {
        try {
            JsonElement element = JsonParser.parseReader(reader);
            long delay = 0L;
            // A body that is not an object, such as an array or a bare number, keeps the delay at
            // 0.
            if (element.isJsonObject()) {
                JsonObject body = element.getAsJsonObject();
                if (body.has("nextRequestWaitMillis")) {
                    delay = body.get("nextRequestWaitMillis").getAsLong();
                }
            }
            return new ParsedResponse(delay);
        } catch (RuntimeException e) {
            // Gson reports malformed JSON, or a wait value it cannot read as a long, with runtime
            // exceptions. These are rethrown as IOException so callers handle one checked type.
            throw new IOException(e);
        }
    }
}
