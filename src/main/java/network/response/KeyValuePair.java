/*
 * Pairs a String key with an Object value in two final public fields.
 */
package network.response;

public class KeyValuePair {

    public final Object value;
    public final String key;

    public KeyValuePair(String key, Object value) {
        this.value = value;
        this.key = key;
    }

}
