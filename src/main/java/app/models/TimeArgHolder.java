/*
 * The constructor accepts two longs and an int, but the class stores nothing.
 */
package app.models;

public class TimeArgHolder {
    public TimeArgHolder(long value, long value1, int ARGB) {}
}
