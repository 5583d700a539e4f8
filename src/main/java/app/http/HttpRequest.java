package app.http;

/**
 * A request ready to be sent.
 */
public interface HttpRequest extends ResponseSource {
}
