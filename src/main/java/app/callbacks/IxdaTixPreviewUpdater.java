/*
 * Runnable that changes the preview activity's image to the given drawable resource through
 * AnimationUtils. It changes the text as well only when showText is set.
 */
package app.callbacks;

import com.soltator.elbevik.activities.IxdaTixPreviewBaseActivity;
import com.soltator.views.AnimationUtils;

public final class IxdaTixPreviewUpdater implements Runnable {
    public final IxdaTixPreviewBaseActivity activity;
    public final int imageResId;
    public final boolean showText;
    /**
     * Read only when showText is true, so it may be left null otherwise.
     */
    public final String text;

    public IxdaTixPreviewUpdater(IxdaTixPreviewBaseActivity activity, int imageResId, boolean showText, String text) {

        this.activity = activity;
        this.imageResId = imageResId;
        this.showText = showText;
        this.text = text;
    }

    @Override
    public void run() {
        AnimationUtils.changeImage(this.activity.binding.imageView, this.imageResId);
        if (this.showText) {
            AnimationUtils.changeText(this.activity.binding.textView, this.text);
        }
    }
}
