package app.core;

/**
 * Marks the generated component constructors that only the component itself calls.
 */
public final class ConstructorMarker {
}
