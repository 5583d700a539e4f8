/*
 * Wraps an inflated row of review chips: bind looks up the five child views by id, fails at once
 * with the name of the first id it cannot find, and otherwise returns the views together with
 * their root. A binding is only made through bind or the constructor; it does not look anything up
 * again later.
 */
package app.bindings;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import soltator.web.app.R;

/**
 * View binding of a row of review chips (flavours, mentions) in a horizontal scroller.
 */
public final class DecimalReviewButtonsBinding {
    public final View root;
    public final ConstraintLayout container;
    public final HorizontalScrollView scrollView;
    public final ChipGroup chipGroup;
    public final Chip flavourChip;
    public final Chip mentionChip;

    public DecimalReviewButtonsBinding(View root, ConstraintLayout container, HorizontalScrollView scrollView, ChipGroup chipGroup,
                                       Chip flavourChip, Chip mentionChip) {
        this.root = root;
        this.container = container;
        this.scrollView = scrollView;
        this.chipGroup = chipGroup;
        this.flavourChip = flavourChip;
        this.mentionChip = mentionChip;
    }

    public static DecimalReviewButtonsBinding bind(View view) {
        // The order of these ids must match the array indexes used in the casts below: container
        // at 0, then the scroll view, the chip group, the flavour chip and the mention chip at 4.
        int[] ids = {R.id.container, R.id.scroll_view, R.id.chip_group, R.id.flavour_chip, R.id.mention_chip};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = view.findViewById(ids[i]);
            if (views[i] == null) {
                // The message ends with the full resource name from getResourceName, in the form
                // package:id/name, so the missing id can be read from the error.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // A view that exists but is of another class fails here with a ClassCastException instead.
        return new DecimalReviewButtonsBinding(view, (ConstraintLayout) views[0], (HorizontalScrollView) views[1],
                (ChipGroup) views[2], (Chip) views[3], (Chip) views[4]);
    }
}
