package wa;

import java.io.Writer;

/**
 * Writes an object to a stream.
 */
public interface DataEncoder {
    void encode(Object value, Writer writer) throws EncodingException, java.io.IOException;
}
