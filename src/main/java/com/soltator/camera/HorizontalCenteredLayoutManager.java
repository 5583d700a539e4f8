package com.soltator.camera;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Horizontal list of fixed-width thumbnails that stays centred in the available width while the
 * items do not fill it: the unused width is split into equal left and right padding. Once the
 * items fill the width, the list starts at the left edge and scrolls.
 */
public class HorizontalCenteredLayoutManager extends LinearLayoutManager {
    public final float availableWidth;
    public final int itemWidth;

    public HorizontalCenteredLayoutManager(Context context, float availableWidth, int itemWidth) {
        super(context, HORIZONTAL, false);
        this.availableWidth = availableWidth;
        this.itemWidth = itemWidth;
    }

    /** Half of the width the items leave free, or 0 once they fill it. */
    public int centeringPadding() {
        float free = availableWidth - (float) getItemCount() * itemWidth;
        return free > 0 ? (int) (free / 2) : 0;
    }

    @Override
    public int getPaddingLeft() {
        return super.getPaddingLeft() + centeringPadding();
    }

    @Override
    public int getPaddingRight() {
        return super.getPaddingRight() + centeringPadding();
    }
}
