/*
 * One Runnable type that carries three different UI actions, chosen by the constructor that built
 * it. Each constructor stores its target and flag and fixes kind. run switches on kind, casts the
 * target back to its type and applies the flag to it.
 */
package app.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.salesforce.android.service.common.ui.views.SalesforceConnectionBanner;
import com.soltator.fragments.ProfileOnboardingPagerFragment;
import com.soltator.wine_adventure.activities.MerchandizingFlurpActivity;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    @Override
    public final void run() {
        switch (this.kind) {
            // Kind 0 shows the banner when flag is true and sets it to GONE, so it takes no space,
            // when flag is false.
            case 0:
                ((SalesforceConnectionBanner) this.target).setVisibility(this.flag ? android.view.View.VISIBLE : android.view.View.GONE);
                return;
                
            case 1: {
                ProfileOnboardingPagerFragment fragment = (ProfileOnboardingPagerFragment) this.target;
                boolean visible = this.flag;
                // Kind 1 is inverted for the button: flag true hides the action button and shows
                // the completion text, and false does the reverse.
                fragment.actionButton.setVisibility(visible ? View.GONE : View.VISIBLE);
                fragment.completeText.setVisibility(visible ? View.VISIBLE : View.GONE);
                return;
            }
                
            default: {
                MerchandizingFlurpActivity activity = (MerchandizingFlurpActivity) this.target;
                boolean visible = this.flag;
                Bitmap bitmap = MerchandizingFlurpActivity.backgroundBitmap;
                // Kind 2 finishes the activity with its return transition when flag is true.
                // Otherwise it registers the activity's offset listener on the app bar.
                if (visible) {
                    activity.supportFinishAfterTransition();
                } else {
                    activity.binding.appBar.addOnOffsetChangedListener(activity.offsetChangedListener);
                }
                return;
            }
        }
    }

    // constructor for case 0
    public DeferredAction(SalesforceConnectionBanner obj, boolean flag) {
        this.kind = 0;
        this.target = obj;
        this.flag = flag;
    }

    // constructor for case 1
    public DeferredAction(ProfileOnboardingPagerFragment obj, boolean flag) {
        this.kind = 1;
        this.target = obj;
        this.flag = flag;
    }

    // constructor for default case
    public DeferredAction(MerchandizingFlurpActivity obj, boolean flag) {
        this.kind = 2;
        this.target = obj;
        this.flag = flag;
    }
}
