package fenrerex;

/**
 * The fact rows of a wine page.
 */
public final class FenreRex {

    private FenreRex() {
    }

    /** A fact row that sorts by its position among the facts. */
    public interface Entry {
        int getOrder();
    }
}
