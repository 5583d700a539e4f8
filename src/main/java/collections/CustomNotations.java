package collections;

import java.util.Collections;
import java.util.List;

/** Extra mask characters beyond the built-in ones ("[0]" digit, "[_]" letter or digit). */
public final class CustomNotations {

    /** No extra characters. */
    public static final List<Character> EMPTY = Collections.emptyList();

    private CustomNotations() {
    }
}
