package app.touch;

import android.view.MotionEvent;
import android.view.View;

import app.bindings.DecimalReviewButtonsBinding;

import com.soltator.fragments.DecimalReviewFragment;

/**
 * The review screen's sticky chip row lies over the note: a touch on one of its chips goes to the
 * chip, any other touch on the row is taken so it does not reach the views below.
 */
public final class FragmentTouchListener implements View.OnTouchListener {
    public final DecimalReviewFragment fragment;

    public FragmentTouchListener(DecimalReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        DecimalReviewButtonsBinding stickyButtons = fragment.binding.stickyDecimalReviewButtons;
        if (fragment.isTouchInsideView(view, event, stickyButtons.flavourChip)
                || fragment.isTouchInsideView(view, event, stickyButtons.mentionChip)) {
            return false;
        }
        return true;
    }
}
