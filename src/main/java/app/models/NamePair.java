/*
 * Pairs two strings: name1 becomes first and name2 becomes second.
 */
package app.models;

public class NamePair {
    public final String first;
    public final String second;

    public NamePair(String name1, String name2) {
        first = name1;
        second = name2;
    }
}
