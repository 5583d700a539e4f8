package components;

/** Hands out a value once it is there. */
public interface ValueProvider<T> {
    T get();
}
