package app.callbacks;

/**
 * Told when a request described by a {@link app.http.RequestMetadata} is answered.
 */
public interface Callback {
}
