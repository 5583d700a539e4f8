package api.connection;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Makes the empty listener sets that dispatchers fill later; members keep their order of adding.
 */
public final class EmptySets {

    private EmptySets() {
    }

    public static <T> Set<T> empty() {
        return new LinkedHashSet<>();
    }
}
