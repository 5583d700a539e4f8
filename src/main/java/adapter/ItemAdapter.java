package adapter;

/**
 * Handles the items of a configuration; a holder keeps a list of them.
 */
public interface ItemAdapter {
}
