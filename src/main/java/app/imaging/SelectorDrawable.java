/*
 * Shows one drawable in every state and tints it with selectedColor, using SRC_ATOP, only while
 * the state set includes state_selected.
 */
package app.imaging;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class SelectorDrawable extends StateListDrawable {

    public int selectedColor;

    public SelectorDrawable(Drawable drawable, int color) {
        this.selectedColor = color;
        addState(new int[]{android.R.attr.state_selected}, drawable);
        // StateListDrawable uses the first entry that matches, and the empty state set matches any
        // state. It therefore has to follow the selected entry.
        addState(new int[0], drawable);
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        boolean isSelected = false;
        for (int state : stateSet) {
            if (state == android.R.attr.state_selected) {
                isSelected = true;
            }
        }
        if (isSelected) {
            setColorFilter(this.selectedColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
        return super.onStateChange(stateSet);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

}
