package listeners;

/**
 * What a band's load reports to: the loaded data, or an error. The data calls under their several
 * names all deliver it.
 */
public interface EventListener {

    void deliver(Object... data);

    void onError();

    default void onSuccess(Object data) {
        deliver(data);
    }

    default void onLoaded(Object data) {
        deliver(data);
    }

    default void onResult(Object data) {
        deliver(data);
    }

    default void onEditorialLoaded(Object data) {
        deliver(data);
    }
}
