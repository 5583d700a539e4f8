/*
 * A stateless click listener whose behaviour depends only on its mode, so NEXT_SLIDE and SHOW_HELP
 * can be shared across views. Mode 0 advances ProductShowcaseAdapter's shared slide controller.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.ProductShowcaseAdapter;
import com.soltator.fragments.ProfileHeaderAdapter;

public final class SlideClickListener implements View.OnClickListener {
    /**
     * Shared instances for modes 0 and 1, with no per-view state.
     */
    public static final SlideClickListener NEXT_SLIDE = new SlideClickListener(0);
    public static final SlideClickListener SHOW_HELP = new SlideClickListener(1);

    public final int mode;

    public SlideClickListener(int i) {
        this.mode = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                int i = ProductShowcaseAdapter.PresentSlide.DEFAULT_VALUE;
                // Advances the static slide controller, which every showcase using it shares.
                ProductShowcaseAdapter.slideController.next();
                return;
            default:
                int i2 = ProfileHeaderAdapter.ProfileViewHolder.DEFAULT_VALUE;
                return;
        }
    }
}
