/*
 * Binds the views of activity_merchandizing_flurp to fields once at creation, so callers reach
 * them without their own lookups. inflate creates the view tree and the private constructor finds
 * each view by id from the root; getRoot returns that root for setContentView.
 */
package com.soltator.wine_adventure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.wine_adventure.R;

/**
 * View binding of activity_merchandizing_flurp: the snapshot behind, the app bar and the card.
 */
public final class ActivityMerchandizingFlurpBinding {
    public final View root;
    public final ImageView background;
    public final AppBarLayout appBar;
    public final TextView headline;
    public final TextView pitch;
    public final View actionButton;
    public final View closeButton;

    /**
     * Each lookup runs once here; a view missing from the layout leaves its field null.
     */
    private ActivityMerchandizingFlurpBinding(View root) {
        this.root = root;
        background = root.findViewById(R.id.merchandizing_background);
        appBar = root.findViewById(R.id.app_bar);
        headline = root.findViewById(R.id.merchandizing_headline);
        pitch = root.findViewById(R.id.merchandizing_pitch);
        actionButton = root.findViewById(R.id.merchandizing_action);
        closeButton = root.findViewById(R.id.merchandizing_close);
    }

    public static ActivityMerchandizingFlurpBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and attachToRoot false, so the root is attached only when the
        // caller sets it as content.
        return new ActivityMerchandizingFlurpBinding(inflater.inflate(R.layout.activity_merchandizing_flurp, null, false));
    }

    public View getRoot() {
        return root;
    }
}
