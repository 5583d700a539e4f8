/*
 * Holds one final int size taken from the quantity argument.
 */
package app.models;

public class SizeHolder {
    public final int size;

    public SizeHolder(int quantity) {
        this.size = quantity;
    }
}
