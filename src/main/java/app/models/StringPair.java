/*
 * Pairs two strings: action becomes first and user becomes second.
 */
package app.models;

public class StringPair {
    public final String second;
    public final String first;

    public StringPair(String action, String user) {
        first = action;
        second = user;
    }
}
