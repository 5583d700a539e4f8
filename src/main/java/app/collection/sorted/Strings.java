/*
 * Concatenates a string and an object; if either is null, the text null appears in its place.
 */
package app.collection.sorted;

public final class Strings {

    public static String concat(String stringValue, Object object) {

        return stringValue + object;
    }
}
