/*
 * Runnable that applies one visual change to PostUserStoryActivity, chosen by mode: either a
 * blurred overlay of the root view, or a pair of toolbar elevation and status bar color settings.
 */
package app.listeners;

import com.soltator.activities.PostUserStoryActivity;
import com.soltator.activityfeed.R;

import java.util.Objects;

/**
 * Mode 0 blurs the root view. Mode 1 passes 0 for the toolbar and sets a
 * transparent status bar. Other modes pass 1 and use the ruby color.
 */
public final class PostUserStoryRunnable implements Runnable {
    public final int mode;
    public final PostUserStoryActivity activity;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                PostUserStoryActivity postUserStoryActivity = this.activity;
                Objects.requireNonNull(postUserStoryActivity);
                try {
                    // Blurry renders a blurred copy of rootView with radius 10, from a bitmap
                    // scaled down by a sampling factor of 2, off the main thread and with a fade
                    // animation.
                    jp.wasabeef.blurry.Blurry.Composer builder = jp.wasabeef.blurry.Blurry.with(postUserStoryActivity);
                    builder.animate();
                    builder.radius(10);
                    builder.sampling(2);
                    builder.async();
                    builder.onto(postUserStoryActivity.rootView);
                    return;
                } catch (Exception e) {
                    // A failure to blur is swallowed and the screen stays unblurred.
                    return;
                }
            case 1:
                PostUserStoryActivity postUserStoryActivity2 = this.activity;
                // ViewCompat.setElevation takes pixels, so 0 removes the toolbar's elevation and
                // the default branch sets 1 pixel.
                androidx.core.view.ViewCompat.setElevation(postUserStoryActivity2.toolbar, 0.0f);
                // getColor turns the resource id into the packed ARGB value that setStatusBarColor
                // expects.
                postUserStoryActivity2.getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(postUserStoryActivity2.getBaseContext(), android.R.color.transparent));
                return;
            default:
                PostUserStoryActivity postUserStoryActivity3 = this.activity;
                androidx.core.view.ViewCompat.setElevation(postUserStoryActivity3.toolbar, 1.0f);
                postUserStoryActivity3.getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(postUserStoryActivity3.getBaseContext(), R.color.ruby_bold_247));
                return;
        }
    }

    public PostUserStoryRunnable(PostUserStoryActivity postUserStoryActivity, int i) {
        this.mode = i;
        this.activity = postUserStoryActivity;
    }
}
