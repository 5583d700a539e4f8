/*
 * Holds a boxed Long id, so the id may be null.
 */
package app.models;

public class OptionalId {
    public final Long id;

    public OptionalId(Long wineId) {
        id = wineId;
    }
}
