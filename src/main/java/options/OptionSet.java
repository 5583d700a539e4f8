package options;

/**
 * A set of options; subclasses chain their setters through the self-typed Builder.
 */
public class OptionSet {

    public abstract static class Builder<T> {
    }
}
