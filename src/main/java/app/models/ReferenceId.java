/*
 * Wraps a single long reference id that is final after construction.
 */
package app.models;

public class ReferenceId {
    public final long reference;

    public ReferenceId(long refId) {
        this.reference = refId;
    }
}
