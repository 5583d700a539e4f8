/*
 * Handles taps on an announcement screen. One kind of listener closes the activity; the other
 * opens the announcement's link through a request object the activity keeps, and closes the screen
 * instead when there is no link.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;

import app.support2.ResultState;

import com.soltator.activities.AnnouncementActivity;

public final class AnnouncementClickListener implements View.OnClickListener {

    public final AnnouncementActivity activity;

    // 0 closes the screen, any other value opens the announcement link
    public final int kind;

    public AnnouncementClickListener (AnnouncementActivity activity, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick (View view) {
        switch (this.kind) {
        case 0: {
            AnnouncementActivity announcementActivity = this.activity;
            int defaultValue = AnnouncementActivity.DEFAULT_VALUE;
            announcementActivity.supportFinishAfterTransition();
            return;
        }
        default: {
            AnnouncementActivity announcementActivity = this.activity;
            // An empty or null URL leaves nothing to open, so the screen closes exactly as for
            // kind 0.
            if (TextUtils.isEmpty(announcementActivity.announcement.getUrl())) {
                announcementActivity.supportFinishAfterTransition();
                return;
            }
            // The ResultState is created on first use and then reused, reconfigured with the
            // current URL on every tap.
            if (announcementActivity.imageLoadRequest == null) {
                announcementActivity.imageLoadRequest = new ResultState(announcementActivity);
            }
            ResultState state = announcementActivity.imageLoadRequest;
            state.configure(announcementActivity.announcement.getUrl(), null, null, null, null, "AnnouncementActivity");
            state.start();
            return;
        }
        }
    }
}
