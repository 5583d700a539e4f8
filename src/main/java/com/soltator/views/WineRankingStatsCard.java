/*
 * Builds a card with two side-by-side columns, world and region, each a rank value over a label.
 * Callers show or hide each column and set its rank from a percentile. Both columns start hidden,
 * so a caller must show each one it fills.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/** A card with the wine's rank in the world and in its region, as "top x %". */
public class WineRankingStatsCard extends LinearLayout {
    public final TextView worldRank;
    public final TextView worldLabel;
    public final TextView regionRank;
    public final TextView regionLabel;

    public WineRankingStatsCard(Context context) {
        this(context, null);
    }

    public WineRankingStatsCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        worldRank = new TextView(context);
        worldLabel = new TextView(context);
        regionRank = new TextView(context);
        regionLabel = new TextView(context);
        // Width 0 with weight 1 gives each column an equal share of the card's width.
        addView(column(context, worldRank, worldLabel), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1F));
        addView(column(context, regionRank, regionLabel), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1F));
        showWorldRank(false);
        showRegionRank(false, null);
    }

    private static LinearLayout column(Context context, TextView value, TextView label) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        column.addView(value);
        column.addView(label);
        return column;
    }

    /**
     * Hides the whole column through the rank view's parent, so the label goes with it; GONE also
     * frees the column's space.
     */
    public void showWorldRank(boolean show) {
        ((android.view.View) worldRank.getParent()).setVisibility(show ? VISIBLE : GONE);
    }

    public void showRegionRank(boolean show, String regionName) {
        ((android.view.View) regionRank.getParent()).setVisibility(show ? VISIBLE : GONE);
        // The label text is set even when the column is being hidden.
        regionLabel.setText(regionName);
    }

    /** percentile: the share of wines ranked above this one, 0..100. */
    public void setValueWorldRank(float percentile) {
        worldRank.setText(format(percentile));
    }

    public void setValueRegionRank(float percentile) {
        regionRank.setText(format(percentile));
    }

    private static String format(float percentile) {
        // Rounds to a whole percent with a floor of 1, so no wine shows 0; e.g. 0.3 gives "1 %"
        // and 12.6 gives "13 %".
        return String.format(Locale.getDefault(), "%d %%", Math.max(1, Math.round(percentile)));
    }
}
