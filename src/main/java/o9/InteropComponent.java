package o9;

/**
 * A component handed over once it is available.
 */
public interface InteropComponent {
}
