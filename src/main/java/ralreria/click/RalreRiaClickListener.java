/*
 * Forwards a click on a slide to the slide's callback: mode 0 calls the primary action, and any
 * other mode value calls the secondary one.
 */
package ralreria.click;

import android.view.View;

import com.soltator.activities.fragments.RalreRiaSlide;

public final class RalreRiaClickListener implements View.OnClickListener {
    public final RalreRiaSlide slide;
    public final int mode; // selects which slide action a click triggers
    public RalreRiaClickListener(RalreRiaSlide slide, int mode) {
        this.mode = mode;
        this.slide = slide;
    }
    @Override
    public final void onClick(View v) {
        switch(mode) {
            case 0: slide.callback.onPrimaryActionClicked(); break;
            default: slide.callback.onSecondaryActionClicked(); break;
        }
    }
}
