/*
 * Makes one UI change on the mixed-case screen, picked by type: 0 and 3 show the progress view, 1
 * hides the overlay, 2 hides the banner, and 4, 5 and every other value hide the progress view.
 */
package app.callbacks;

import android.view.View;

import com.soltator.elbevik.activities.BaseMixedCaseActivity;
import com.soltator.elbevik.activities.MixedCaseActivity;

public final class MixedCaseRunnable implements Runnable {
    public final MixedCaseActivity activity;

    public final int type;

    public MixedCaseRunnable(MixedCaseActivity activity, int type) {
        this.type = type;
        // The switch has only a default branch, so every type stores the activity the same way.
        switch (type) {
            default:
                this.activity = activity;
                return;
        }
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // progressView is read through the BaseMixedCaseActivity type, while overlayView
                // and bannerView are read on MixedCaseActivity.
                BaseMixedCaseActivity activity3 = this.activity;
                activity3.progressView.show();
                return;

            case 1:
                this.activity.overlayView.setVisibility(View.GONE);
                return;

            case 2:
                this.activity.bannerView.setVisibility(View.GONE);
                return;

            case 3:
                BaseMixedCaseActivity activity4 = this.activity;
                activity4.progressView.show();
                return;

            case 4:
                BaseMixedCaseActivity activity = this.activity;
                activity.progressView.hide();
                return;

            case 5:
                BaseMixedCaseActivity activity5 = this.activity;
                activity5.progressView.hide();
                return;

            default:
                BaseMixedCaseActivity activity2 = this.activity;
                activity2.progressView.hide();
                return;
        }
    }
}
