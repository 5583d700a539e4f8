/*
 * Wraps a Throwable in a public field that callers may reassign later.
 */
package app.models;

public class ErrorHolder {

    public ErrorHolder(Throwable error) {
        this.error = error;
    }

    public Throwable error;

}
