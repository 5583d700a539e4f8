/*
 * Holds a single int count that is fixed by the constructor argument.
 */
package app.models;

public class CountHolder {
    public CountHolder(int count) {
        this.count = count;
    }

    public final int count;
}
