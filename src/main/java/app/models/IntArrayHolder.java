/*
 * Keeps a final int array reference; callers can still change the array's elements.
 */
package app.models;

public class IntArrayHolder {
    public final int[] values;

    public IntArrayHolder(int[] values) {
        this.values = values;
    }
}
