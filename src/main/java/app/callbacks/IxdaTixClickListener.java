/*
 * Sends a click on the preview screen to the activity: selector 0 closes it, while 1 and every
 * other value start signup.
 */
package app.callbacks;

import android.view.View;

import com.soltator.elbevik.activities.IxdaTixPreviewBaseActivity;

public final class IxdaTixClickListener implements View.OnClickListener {

    /**
     * Set once in the constructor, so each listener instance keeps the same action for its whole
     * life.
     */
    public final int selector;
    public final IxdaTixPreviewBaseActivity activity;

    public IxdaTixClickListener(IxdaTixPreviewBaseActivity theActivity, int mode) {
        selector = mode;
        activity = theActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (selector) {
            case 0: {
                IxdaTixPreviewBaseActivity target = activity;
                target.handleClose();
                break;
            }
            case 1: {
                IxdaTixPreviewBaseActivity target = activity;
                target.handleSignup();
                break;
            }
            default: {
                IxdaTixPreviewBaseActivity target = activity;
                target.handleSignup();
            }
        }
    }
}
