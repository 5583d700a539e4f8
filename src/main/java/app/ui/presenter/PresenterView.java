/*
 * Callbacks a view receives on start, stop, and when items are added or removed.
 */
package app.ui.presenter;

public interface PresenterView<T> {
  void onStart();
  void onStop();
  void onItemAdded(T item);
  void onItemRemoved(T item);
}
