/*
 * Tracks a text layout drawn inside a view at offset x, y, plus the span currently pressed in it,
 * so a press can be cleared and only the layout's rectangle redrawn.
 */
package app.ui.span;

import android.text.Layout;
import android.view.View;

public class ClickableTextHolder {
  public final View view;
  public float x;
  public float y;
  public Layout layout;

  /**
   * Currently active clickable span. Null if there is no active span.
   */
  public Toggleable activeSpan;

  public ClickableTextHolder(final View view, final Layout layout) {
    this.view = view;
    this.layout = layout;
  }

  public final void clearActiveSpan() {
    final Toggleable activeSpan = this.activeSpan;
    // Does nothing when no span is active or the active span is already unselected.
    if (activeSpan != null && activeSpan.isSelected()) {
      activeSpan.setSelected(false);
      this.activeSpan = null;
      invalidateSpanArea();
    }
  }

  public final void invalidateSpanArea() {
    view.invalidate((int) x, (int) y, (int)x + layout.getWidth(), (int)y + layout.getHeight());
  }
}
