package contract;

/**
 * Marks a class of static helpers; it asks nothing of them.
 */
public interface Marker {
}
