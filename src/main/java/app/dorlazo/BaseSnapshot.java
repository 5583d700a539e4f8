package app.dorlazo;

/**
 * Something whose current state can be copied out.
 */
public abstract class BaseSnapshot {
    public abstract Object snapshot();
}
