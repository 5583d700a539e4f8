/*
 * Wraps a single long id that is fixed at construction.
 */
package app.models;

public class IdHolder {
    public final long id;

    public IdHolder(long wineId) {
        id = wineId;
    }
}
