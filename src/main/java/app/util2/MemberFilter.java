package app.util2;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Decides whether the given {@link Field} and {@link Method} match.
 */
public interface MemberFilter {

    /**
     * Returns true when the field and method pair is accepted.
     */
    boolean matches(final Field f, final Method m);
}
