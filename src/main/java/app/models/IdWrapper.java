/*
 * Wraps a single final long id passed in at construction.
 */
package app.models;

public class IdWrapper {
    public final long id;

    public IdWrapper(long wineId) {
        id = wineId;
    }
}
