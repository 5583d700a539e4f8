package cg;

/**
 * Receives the changes a ChangeNotifier reports.
 */
public interface ChangeHandler {
}
