/*
 * A LinkClickPlugin.Callback that adds no members of its own.
 */
package app.support2;

public class NoOpSignInCallback implements LinkClickPlugin.Callback {
    public NoOpSignInCallback() {
    }
}
