package app.listeners;

import com.soltator.activities.EditorNoteActivity;

import contextutil.ContextSupport;
import viewutil.ViewSupport;
import soltator.web.app.R;

public class StatusBarColorRunnable implements Runnable {
    public final EditorNoteActivity activity;

    public StatusBarColorRunnable(EditorNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Raises the toolbar slightly and tints the status bar to the ruby colour.
        ViewSupport.ElevationHelper.setElevation(activity.toolbar, 1.0F);
        activity.getWindow().setStatusBarColor(ContextSupport.ColorHelper.getColor(activity, R.color.ruby_bold_247));
    }
}
