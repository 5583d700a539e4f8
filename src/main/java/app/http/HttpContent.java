package app.http;

/**
 * A client that sends requests.
 */
public interface HttpContent {
}
