package http;

/**
 * Handles the response of a model's request.
 */
public interface ResponseHandler {
}
