/*
 * Converts JSON from Android's streaming JsonReader into plain Java values. Objects become
 * insertion-ordered maps and arrays become lists. Numbers become Long or Double, and other scalars
 * become Boolean, String or null. parseFrame and parseEntry both delegate to readObject, which
 * recurses through readValue for nested values, while DATA_ENCODER writes values back out with
 * Gson.
 */
package reportjson;

import android.util.JsonReader;
import android.util.JsonToken;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import encoders.DataEncoder;

/** Reads the parts of a stored crash report back from JSON. */
public final class ReportJsonParser {
    /** Writes report parts as JSON. */
    public static final DataEncoder DATA_ENCODER = value -> new Gson().toJson(value);

    private ReportJsonParser() {
    }

    /** Reads one JSON object of a report into a value. */
    public interface ObjectParser {
        Object parse(JsonReader jsonReader) throws IOException;
    }

    /** A stack frame: its fields by name. */
    public static Object parseFrame(JsonReader jsonReader) {
        return readObject(jsonReader);
    }

    /** A custom key/value entry: its fields by name. */
    public static Object parseEntry(JsonReader jsonReader) {
        return readObject(jsonReader);
    }

    /**
     * Expects the reader to be positioned at the start of an object and leaves it just past the
     * matching end. IOException is wrapped unchecked so the public parse methods, which declare
     * none, can call it.
     */
    static Map<String, Object> readObject(JsonReader jsonReader) {
        try {
            // LinkedHashMap keeps fields in the order they appear. A repeated name keeps its last
            // value at its first position.
            Map<String, Object> fields = new LinkedHashMap<>();
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                fields.put(name, readValue(jsonReader));
            }
            jsonReader.endObject();
            return fields;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static Object readValue(JsonReader jsonReader) throws IOException {
        JsonToken token = jsonReader.peek();
        switch (token) {
            case BEGIN_OBJECT:
                return readObject(jsonReader);
            case BEGIN_ARRAY: {
                List<Object> values = new ArrayList<>();
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    values.add(readValue(jsonReader));
                }
                jsonReader.endArray();
                return values;
            }
            case NUMBER: {
                // The number is read as text so integers keep full long precision. "42" gives 42L,
                // while "4.2" or "1e3" fail parseLong and become Double.
                String number = jsonReader.nextString();
                try {
                    return Long.parseLong(number);
                } catch (NumberFormatException e) {
                    return Double.parseDouble(number);
                }
            }
            case BOOLEAN:
                return jsonReader.nextBoolean();
            case NULL:
                jsonReader.nextNull();
                return null;
            default:
                // STRING tokens land here.
                return jsonReader.nextString();
        }
    }
}
