package app.ui.span;

import android.view.View;

/**
 * An interface for a layout element that can be selected / pressed.
 */
public interface Toggleable {

  /**
   * @return true if current element is being toggled.
   */
  boolean isSelected();

  /**
   * Sets toggle state for current element.
   *
   * @param isSelected true if element should appear to be pressed / highlighted, false otherwise.
   */
  void setSelected(boolean isSelected);

  /**
   * Performs all actions associated with press.
   *
   * @param view Current View instance.
   */
  void onClick(View view);
}
