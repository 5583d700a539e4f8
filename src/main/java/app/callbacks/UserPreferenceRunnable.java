/*
 * Runs one UI step on the taste preference screen, chosen by type. Type 2 does the setup after
 * loading: it starts the page timer, animates the stardust views onto the first chip, shows the
 * content and posts type 4 for one second later. Type 4 falls to the default branch, which expands
 * the stardust and fades the pager in.
 */
package app.callbacks;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.views.InactiveCircleAnimationView;
import com.soltator.views.StardustTextureView;

public final class UserPreferenceRunnable implements Runnable {
    public final UserPreferenceActivity activity;
    public final int type;

    public UserPreferenceRunnable(UserPreferenceActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (type) {
            // Types 0 and 1 both move the stardust onto the first chip.
            case 0:
                UserPreferenceActivity activity2 = this.activity;
                ((StardustTextureView) activity2.binding.stardustView).moveTo(activity2.chipGroup.getChildAt(0));
                return;

            case 1:
                UserPreferenceActivity activity3 = this.activity;
                ((StardustTextureView) activity3.binding.stardustView).moveTo(activity3.chipGroup.getChildAt(0));
                return;

            case 2:
                final UserPreferenceActivity activity = this.activity;
                ((InactiveCircleAnimationView) activity.binding.inactiveCircleView).show();
                try {
                    // UserPreferencePageTask first runs after 4000 ms and then every 4000 ms on
                    // the timer's thread.
                    activity.timer.schedule(new UserPreferencePageTask(activity), 4000L, 4000L);
                } catch (IllegalStateException illegalStateException) {
                    // The timer may already be cancelled.
                }
                activity.refreshHeader();
                ((StardustTextureView) activity.binding.backgroundStardustView).shrink();
                ((StardustTextureView) activity.binding.stardustView).moveTo(activity.chipGroup.getChildAt(0));
                ((StardustTextureView) activity.binding.stardustView).postDelayed(new UserPreferenceRunnable(activity, 4), 1000L);
                // The runnable posted just above runs 1000 ms later on the UI thread, after these
                // steps.
                activity.binding.progressView.setVisibility(View.GONE);
                activity.refreshContent();
                // Re-applies the checked chip's handling after the content refresh.
                activity.onChipChecked(activity.chipGroup.getCheckedChipId());
                return;

            case 3:
                final UserPreferenceActivity activity4 = this.activity;
                // Type 3 refreshes the content before the header.
                activity4.refreshContent();
                activity4.refreshHeader();
                return;

            default:
                final UserPreferenceActivity activity5 = this.activity;
                ((StardustTextureView) activity5.binding.stardustView).expand();
                ((ViewPager2) activity5.binding.viewPager).animate().alpha(1.0f).start();
        }
    }
}
