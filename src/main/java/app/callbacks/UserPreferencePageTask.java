package app.callbacks;

import androidx.viewpager2.widget.ViewPager2;

import com.soltator.elbevik.activities.UserPreferenceActivity;

import app.listeners.DeferredAction;

import java.util.TimerTask;

/**
 * Runs on the Timer thread. It posts to the UI thread, which reads the current page and passes it to a
 * DeferredAction run there.
 */
public class UserPreferencePageTask extends TimerTask {
    public final UserPreferenceActivity activity;

    public UserPreferencePageTask(UserPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> {
            int currentItem = ((ViewPager2) activity.binding.viewPager).getCurrentItem();
            new DeferredAction(this, currentItem).run();
        });
    }
}
