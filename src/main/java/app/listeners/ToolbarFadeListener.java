/*
 * Fades the toolbar title and subtitle in, and the logo out, as the app bar collapses.
 */
package app.listeners;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarFadeListener implements AppBarLayout.OnOffsetChangedListener {
    public final Toolbar toolbar;
    public final ImageView logo;
    public ToolbarFadeListener(Toolbar toolbar, ImageView logo) {
        this.toolbar = toolbar;
        this.logo = logo;
    }
    @Override
    public final void onOffsetChanged(final AppBarLayout appBarLayout, final int i) {
        Toolbar toolbar = this.toolbar;
        ImageView wineImage = this.logo;
        // i runs from 0 to minus the total scroll range, so p runs from -53 to 202. The log curve
        // keeps alpha at 0 until p reaches 75, which is about half collapsed (127.5 rounds to 128,
        // less 53). Fully collapsed gives log(202/75) ≈ 0.991, times 255, which is 252. Negative
        // and NaN results clamp to 0.
        float p = Math.abs(i / (float)appBarLayout.getTotalScrollRange()) * 255.0f;
        p = Math.round(p) - 53;
        int max = Math.max((int)(Math.log(p / 75.0f) * 255.0), 0);
        toolbar.setTitleTextColor(Color.argb(max, 255, 255, 255));
        toolbar.setSubtitleTextColor(Color.argb(max, 255, 255, 255));
        // The logo's alpha is the inverse, so at full collapse it is 3.
        wineImage.setImageAlpha(255 - max);
    }
}
