/*
 * The constructor takes a long, but the class stores no state.
 */
package app.models;

public class LongArgHolderTwo {
    public LongArgHolderTwo(long value) {}
}
