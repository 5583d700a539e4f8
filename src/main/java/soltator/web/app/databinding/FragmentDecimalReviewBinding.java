package soltator.web.app.databinding;

import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.actions.ReviewActionsBinding;
import app.bindings.DecimalReviewButtonsBinding;
import app.review.AddReviewBinding;

import com.google.android.material.chip.Chip;

/**
 * View binding of fragment_decimal_review. The field names are the ones the review screen reads:
 * c note part, d guideline, e motion layout, f rating chip, g action card, h sticky background,
 * i sticky chip row.
 */
public final class FragmentDecimalReviewBinding {
    public final CoordinatorLayout b;
    public final AddReviewBinding c;
    public final Guideline d;
    public final MotionLayout e;
    public final Chip f;
    public final ReviewActionsBinding g;
    public final View h;
    public final DecimalReviewButtonsBinding i;

    public FragmentDecimalReviewBinding(CoordinatorLayout root, AddReviewBinding addReview, Guideline guideline,
                                        MotionLayout motionLayout, Chip rating, ReviewActionsBinding reviewActions,
                                        View stickyButtonsBackground, DecimalReviewButtonsBinding stickyButtons) {
        this.b = root;
        this.c = addReview;
        this.d = guideline;
        this.e = motionLayout;
        this.f = rating;
        this.g = reviewActions;
        this.h = stickyButtonsBackground;
        this.i = stickyButtons;
    }

    public CoordinatorLayout getRoot() {
        return b;
    }
}
