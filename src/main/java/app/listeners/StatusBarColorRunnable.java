/*
 * Gives the editor note toolbar an elevation of 1 and sets the status bar to the ruby_bold_247
 * color when run.
 */
package app.listeners;

import com.soltator.activities.EditorNoteActivity;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import soltator.web.app.R;

public class StatusBarColorRunnable implements Runnable {
    public final EditorNoteActivity activity;

    public StatusBarColorRunnable(EditorNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewCompat.setElevation(activity.toolbar, 1.0F);
        // The color is resolved through the activity, so its theme applies.
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.ruby_bold_247));
    }
}
