/*
 * Holds a long count that starts at the given limit and can be changed afterwards.
 */
package app.models;

public class CounterHolder {
    public long count;

    public CounterHolder(long limit) {
        count = limit;
    }
}
