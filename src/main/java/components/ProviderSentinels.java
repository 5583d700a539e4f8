package components;

import inject.Supplier;

/**
 * Marks a provider that has no value yet.
 */
public final class ProviderSentinels {
    public static final Supplier<Object> EMPTY = new Supplier<Object>() {
        @Override
        public Object get() {
            return null;
        }
    };

    private ProviderSentinels() {
    }
}
