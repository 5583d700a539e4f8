package components;

import inject.DeferredValue;
import inject.Supplier;

/**
 * A provider whose value is given once, later; until then it holds the empty marker and a handler
 * waiting for the value.
 */
public class OnceProvider<T> {
    public Object delegate = ProviderSentinels.EMPTY;
    public DeferredValue.Handler<T> pendingHandler;

    public OnceProvider(DeferredValue.Handler<T> pendingHandler) {
        this.pendingHandler = pendingHandler;
    }

    public Supplier<T> supplier() {
        return delegate == ProviderSentinels.EMPTY ? null : (Supplier<T>) delegate;
    }
}
