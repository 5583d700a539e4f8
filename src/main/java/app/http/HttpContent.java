package app.http;

/**
 * The content of a response.
 */
public interface HttpContent {
}
