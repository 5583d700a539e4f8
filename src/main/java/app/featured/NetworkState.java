/*
 * The stages a featured-user request moves through: RUNNING, then SUCCESSFUL or FAILED.
 */
package app.featured;

public enum NetworkState {
    RUNNING, SUCCESSFUL, FAILED
}
