package components;

/** A value that becomes available later; handlers are told when it does. */
public interface DeferredValue<T> {
    void whenAvailable(Handler<T> handler);

    interface Handler<T> {
        void handle(ValueProvider<T> provider);
    }
}
