/*
 * Dismisses the merchandizing activity as if back were pressed once its app bar has collapsed far
 * enough. On every offset change it measures how much of the bar is still expanded and compares
 * that with a threshold fixed at construction.
 */
package app.adventure.ui;

import android.graphics.Bitmap;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.wine_adventure.activities.MerchandizingFlurpActivity;

/** Closes the activity once the app bar is collapsed beyond the threshold */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final MerchandizingFlurpActivity activity;
    public final int                        collapseThreshold;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        MerchandizingFlurpActivity merchandizingFlurpActivity = this.activity;
        int threshold = this.collapseThreshold;
        Bitmap bitmap = MerchandizingFlurpActivity.backgroundBitmap;

        // The offset is 0 when the bar is fully expanded and negative while it collapses, so the
        // sum is the height still showing. For example, a range of 300 and an offset of -280 leave
        // 20, which is below a threshold of 50 and closes the screen.
        if (appBarLayout.getTotalScrollRange() + offset < threshold) {
            merchandizingFlurpActivity.onBackPressed();
        }
    }

    public AppBarOffsetListener(MerchandizingFlurpActivity flurpActivity, int threshold) {
        super();
        this.activity = flurpActivity;
        this.collapseThreshold = threshold;
    }
}
