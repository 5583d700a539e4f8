package components;

import inject.Supplier;

import java.util.HashSet;
import java.util.Set;

/**
 * A set of values given by suppliers: suppliers are kept as pending until the set is resolved, then
 * their values are added at once.
 */
public class LazySupplierSet<T> {
    public Set<T> resolved;
    public final Set<Supplier<T>> pending = new HashSet<>();
}
