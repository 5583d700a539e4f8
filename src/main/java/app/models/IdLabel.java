/*
 * Pairs a long id with a display label; both are final.
 */
package app.models;

public class IdLabel {
    public final long id;
    public final String label;

    public IdLabel(long wineId, String displayName) {
        this.id = wineId;
        this.label = displayName;
    }
}
