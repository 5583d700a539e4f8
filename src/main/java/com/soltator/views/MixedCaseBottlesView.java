/*
 * A vertical layout that builds a grid of image slots for a case of six bottles (one row) or
 * twelve (two rows). Each slot is filled from a list of pairs of image uri and placeholder
 * resource. setBottles rebuilds the grid on every call. updateBottleQuantity maps a slot number to
 * its row and column and loads one bottle: through Picasso when there is a uri, or as the
 * placeholder alone otherwise. Slots are found by child index, so updateBottleQuantity needs a
 * grid built for the same quantity.
 */
package com.soltator.views;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.util.Pair;

import com.squareup.picasso.Picasso;

import java.util.List;

/** The bottles of a mixed case in one row (six) or two rows (twelve); each is an image uri with a placeholder. */
public class MixedCaseBottlesView extends LinearLayout {

    public enum BottleQuantity {
        SIX(6, 1),
        TWELVE(12, 2);

        public final int bottles;
        public final int rows;

        BottleQuantity(int bottles, int rows) {
            this.bottles = bottles;
            this.rows = rows;
        }
    }

    private BottleQuantity quantity = BottleQuantity.SIX;

    public MixedCaseBottlesView(Context context) {
        this(context, null);
    }

    public MixedCaseBottlesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setBottles(List<? extends Pair<Uri, Integer>> bottles) {
        setBottles(bottles, BottleQuantity.SIX);
    }

    /** Lays out quantity bottle places and fills them from bottles in order (repeating them when short). */
    public void setBottles(List<? extends Pair<Uri, Integer>> bottles, BottleQuantity quantity) {
        // A null quantity falls back to six.
        this.quantity = quantity != null ? quantity : BottleQuantity.SIX;
        removeAllViews();
        // A null or empty list leaves the view with no slots at all.
        if (bottles == null || bottles.isEmpty()) {
            return;
        }
        // Both sizes give six per row: 6/1 or 12/2.
        int perRow = this.quantity.bottles / this.quantity.rows;
        for (int row = 0; row < this.quantity.rows; row++) {
            LinearLayout rowView = new LinearLayout(getContext());
            rowView.setOrientation(HORIZONTAL);
            for (int i = 0; i < perRow; i++) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Zero width with weight 1 gives each slot an equal share of the row; rows share
                // the height the same way.
                rowView.addView(image, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1F));
            }
            addView(rowView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1F));
        }
        for (int position = 0; position < this.quantity.bottles; position++) {
            // Wraps around the list: with 4 bottles in a case of six, slots 4 and 5 get bottles 0
            // and 1.
            updateBottleQuantity(this, bottles.get(position % bottles.size()), this.quantity, position);
        }
    }

    /** Shows bottle at position of a case of the given quantity. */
    public static void updateBottleQuantity(MixedCaseBottlesView view, Pair<Uri, Integer> bottle, BottleQuantity quantity, int position) {
        int perRow = quantity.bottles / quantity.rows;
        // With six per row, slot 8 is row 1, column 2.
        int row = position / perRow;
        // Skips slots beyond the rows built, such as twelve-bottle positions on a six-bottle grid.
        if (row >= view.getChildCount()) {
            return;
        }
        ImageView image = (ImageView) ((LinearLayout) view.getChildAt(row)).getChildAt(position % perRow);
        if (image == null || bottle == null) {
            return;
        }
        // A placeholder of 0 means none; with neither a uri nor a placeholder, the slot is left
        // unchanged.
        int placeholder = bottle.second != null ? bottle.second : 0;
        if (bottle.first != null) {
            if (placeholder != 0) {
                Picasso.get().load(bottle.first).placeholder(placeholder).into(image);
            } else {
                Picasso.get().load(bottle.first).into(image);
            }
        } else if (placeholder != 0) {
            image.setImageResource(placeholder);
        }
    }
}
