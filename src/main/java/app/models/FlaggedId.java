/*
 * Pairs a long id with one boolean flag; both are final.
 */
package app.models;

public class FlaggedId {
    public final long id;
    public final boolean flag;

    public FlaggedId(long wineId, boolean flag) {
        id = wineId;
        this.flag = flag;
    }
}
