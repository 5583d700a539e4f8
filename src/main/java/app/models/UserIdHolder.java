/*
 * Wraps a single final long user id.
 */
package app.models;

public class UserIdHolder {
    public final long userId;

    public UserIdHolder(long userId) {
        this.userId = userId;
    }
}
