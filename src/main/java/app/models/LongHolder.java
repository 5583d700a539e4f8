/*
 * Holds one final long value, taken from the id argument.
 */
package app.models;

public class LongHolder {
    public final long value;

    public LongHolder(long id) {
        value = id;
    }
}
