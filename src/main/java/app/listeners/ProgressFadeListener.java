package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Ends the progress bar fade of SortFilterLoadTask: once faded out, the bar is hidden. */
public class ProgressFadeListener extends AnimatorListenerAdapter {
    public final SortFilterLoadTask task;

    public ProgressFadeListener(SortFilterLoadTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (task.activity.progressBar != null) {
            task.activity.progressBar.setVisibility(View.GONE);
        }
    }
}
