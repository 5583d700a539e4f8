package encoders;

/** Writes a value as text. */
public interface DataEncoder {
    String encode(Object value);
}
