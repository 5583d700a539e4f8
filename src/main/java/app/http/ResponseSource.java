package app.http;

/**
 * The request a response answers.
 */
public interface ResponseSource {

    BodyProvider getUrl();
}
