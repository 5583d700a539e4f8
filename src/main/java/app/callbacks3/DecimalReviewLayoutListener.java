/*
 * On every global layout pass, sizes the review note input to the add-review container's height
 * minus the review actions' height and the note's top margin. It clones the container's current
 * constraints, sets the note's fixed and minimum height to that space, and applies them back.
 */
package app.callbacks3;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintSet;

import com.soltator.fragments.DecimalReviewFragment;

public final class DecimalReviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DecimalReviewFragment fragment;

    public DecimalReviewLayoutListener(DecimalReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        DecimalReviewFragment fragment = this.fragment;
        int rootHeight = fragment.binding.addReviewContainer.root.getHeight();
        int primaryScrollHeight = fragment.binding.reviewActions.root.getHeight();
        ViewGroup.LayoutParams param = fragment.binding.addReviewContainer.reviewNote.getLayoutParams();
        // The top margin counts only when the note's params carry margins; otherwise 0 is
        // subtracted.
        int margin = param instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) param).topMargin : 0;
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning first keeps every other constraint as it is, so applyTo changes only the note's
        // height.
        constraintSet.clone(fragment.binding.addReviewContainer.addReviewConstraintLayout);
        int remainingSpace = rootHeight - primaryScrollHeight - margin;

        // Let the note input fill the space left below the other content
        if (remainingSpace > 100) {
            // Applied only when more than 100 px remain. For example, a container of 900, review
            // actions of 500 and a margin of 16 give 384 for both heights, while a result of 80
            // leaves the layout untouched.
            constraintSet.constrainHeight(fragment.binding.addReviewContainer.reviewNote.getId(), remainingSpace);
            constraintSet.constrainMinHeight(fragment.binding.addReviewContainer.reviewNote.getId(), remainingSpace);
            constraintSet.applyTo(fragment.binding.addReviewContainer.addReviewConstraintLayout);
        }
    }
}
