package app.api;

/**
 * A service answer read from JSON by the network mapper; it carries no fields the app reads.
 */
public class ApiResponse {
}
