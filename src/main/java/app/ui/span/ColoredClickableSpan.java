/*
 * A clickable text span that keeps its own selected flag and paints itself from it, using a fixed
 * text color, a highlight background while selected and an optional underline.
 */
package app.ui.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Base class for clickable layout elements with selection support.
 *
 * Allows to configure selection color and underline for text.
 */
public abstract class ColoredClickableSpan extends ClickableSpan implements Toggleable {
  public final int highlightColor;
  public final int textColor;
  public final boolean colorEnabled;
  public final boolean underlined;

  public boolean selected;

  public ColoredClickableSpan(final int highlightColor, final int textColor, final boolean underlined) {
    this.highlightColor = highlightColor;
    this.textColor = textColor;
    // Always true in this constructor, so updateDrawState uses textColor, not the paint's link
    // color.
    this.colorEnabled = true;
    this.underlined = underlined;
  }

  @Override
  public boolean isSelected() {
    return selected;
  }

  @Override
  public void setSelected(final boolean isSelected) {
    selected = isSelected;
  }

  @Override
  public void updateDrawState(final TextPaint ds) {
    if (colorEnabled) {
      ds.setColor(textColor);
    } else {
      ds.setColor(ds.linkColor);
    }

    if (selected) {
      ds.bgColor = highlightColor;
    } else {
      // Zero gives a fully transparent background, which clears the highlight once selection ends.
      ds.bgColor = 0;
    }

    if (underlined) {
      ds.setUnderlineText(true);
    }
  }
}
