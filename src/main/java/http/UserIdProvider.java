package http;

/**
 * Tells the id of the signed-in user.
 */
public interface UserIdProvider {
    String getUserId();
}
