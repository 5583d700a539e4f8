/*
 * Reads the next JSON property name, throwing NullPointerException rather than returning null.
 */
package app.callbacks2;

import android.util.JsonReader;

import java.io.IOException;
import java.util.Objects;

public final class JsonNameReader {
    public static String readName(JsonReader jsonReader) throws IOException {
        return Objects.requireNonNull(jsonReader.nextName());
    }
}
