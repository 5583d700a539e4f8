/*
 * Gives the upselling fragment's toolbar an elevation of 1 and sets the host window's status bar
 * to the ruby_bold_247 color resource, resolved against the fragment's activity.
 */
package app.elbevik;

import com.soltator.elbevik.R;
import com.soltator.elbevik.UpsellingFragment;


public class UpsellingToolbarRunnable implements Runnable {

    public final UpsellingFragment fragment;

    public UpsellingToolbarRunnable(UpsellingFragment upsellingFragment) {
        this.fragment = upsellingFragment;
    }

    @Override
    public void run() {
        androidx.core.view.ViewCompat.setElevation(fragment.toolbar, 1.0F);
        fragment.activity.getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(fragment.activity, R.color.ruby_bold_247));
    }
}
