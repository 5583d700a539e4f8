/*
 * Writes any object as JSON into the caller's writer with one Gson instance, turning Gson's I/O
 * wrapper exception into the encoder's own checked exception.
 */
package ya;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import java.io.IOException;
import java.io.Writer;

import wa.DataEncoder;
import wa.EncodingException;

/**
 * Encodes an object as JSON and flushes the writer.
 */
public class JsonDataEncoder implements DataEncoder {
    public final Gson gson = new Gson();

    @Override
    public void encode(Object value, Writer writer) throws EncodingException, IOException {
        try {
            gson.toJson(value, writer);
        } catch (JsonIOException e) {
            throw new EncodingException(e.getMessage());
        }
        // The flush runs only after a successful write; a failed write throws before reaching it.
        writer.flush();
    }
}
