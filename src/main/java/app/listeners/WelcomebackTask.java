/*
 * Runs one of two welcome-back screen actions chosen by kind: kind 0 starts the email login
 * attempt, and any other kind scrolls the scroll view toward its end.
 */
package app.listeners;

import android.widget.ScrollView;

import com.soltator.activities.WelcomebackActivity;

public final class WelcomebackTask implements Runnable {
    // Selects which task this instance runs.
    public final int kind;
    public final WelcomebackActivity activity;

    public WelcomebackTask(WelcomebackActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                WelcomebackActivity welcomebackActivity = this.activity;
                int unsetValue = WelcomebackActivity.UNSET_VALUE;
                welcomebackActivity.attemptEmailLogin();
                return;
            }
            default: {
                ScrollView scrollView = this.activity.scrollView;
                // getBottom is the view's bottom edge within its parent, not the content height;
                // ScrollView clamps the target to its scroll range.
                scrollView.scrollTo(0, scrollView.getBottom());
                return;
            }
        }
    }
}
