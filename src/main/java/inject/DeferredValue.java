package inject;

/**
 * A value that becomes available later; a handler hears when it does.
 */
public interface DeferredValue<T> {

    interface Handler<T> {
        void onAvailable(Supplier<T> supplier);
    }
}
