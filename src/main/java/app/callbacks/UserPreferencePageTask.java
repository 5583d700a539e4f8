package app.callbacks;

import androidx.viewpager2.widget.ViewPager2;

import com.soltator.elbevik.activities.UserPreferenceActivity;

import app.listeners.DeferredAction;

import java.util.TimerTask;

/**
 * Runs on the Timer thread. It reads the current page there and passes it to a DeferredAction that
 * runs on the UI thread.
 */
public class UserPreferencePageTask extends TimerTask {
    public final UserPreferenceActivity activity;

    public UserPreferencePageTask(UserPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int currentItem = ((ViewPager2) activity.binding.viewPager).getCurrentItem();
        activity.runOnUiThread(new DeferredAction(this, currentItem));
    }
}
