/*
 * Opens one of two legal pages through the profile screen's openWebPage when the link is clicked.
 * The page is picked by mode.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.NewProfileActivity;

import callbacks.OnClickCallback;

public final class LegalLinkClickListener implements OnClickCallback {
    /**
     * Mode 0 opens the terms of use; any other value opens the privacy page.
     */
    public final int mode;

    public final NewProfileActivity activity;

    public LegalLinkClickListener(NewProfileActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                NewProfileActivity activity = this.activity;
                int marker = NewProfileActivity.INIT_MARKER;
                // The second argument is a label string passed along with the page address.
                activity.openWebPage("https://www.company.example/terms", "Android - Terms of use");
                return;
            }
            default: {
                NewProfileActivity activity = this.activity;
                int marker = NewProfileActivity.INIT_MARKER;
                activity.openWebPage("https://www.company.example/privacy", "Android - Privacy");
                return;
            }
        }
    }
}
