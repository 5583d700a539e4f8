/*
 * Wraps an immutable empty name list; adding to it throws UnsupportedOperationException.
 */
package app.config2;

import java.util.Collection;
import java.util.Collections;

public class EmptyNames {

    public final Collection<String> emptyNames = Collections.emptyList();

}
