/*
 * Handles the retry button on WineryDetailsActivity. When online, it returns the view flipper to
 * its first child and reloads the winery; when offline, it shows the flipper's third child with
 * no-connection messages.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.WineryDetailsActivity;

import network.NetworkStatus;
import soltator.web.app.R;

public class WineryRetryClickListener implements View.OnClickListener {
    public final WineryDetailsActivity activity;

    public WineryRetryClickListener(WineryDetailsActivity wineryDetailsActivity) {
        this.activity = wineryDetailsActivity;
    }

    @Override
    public void onClick(View view) {
        // The connectivity check happens at click time, so a retry while still offline never sends
        // a request.
        if (NetworkStatus.isOnline()) {
            // The flipper is switched before loadWinery runs, so the view changes while the load
            // is in progress.
            this.activity.viewFlipper.setDisplayedChild(0);
            this.activity.loadWinery();
            return;
        }
        WineryDetailsActivity wineryDetailsActivity = this.activity;
        // Child 2 shows the error state with the try-again text and the no-internet message.
        wineryDetailsActivity.viewFlipper.setDisplayedChild(2);
        wineryDetailsActivity.tryAgainView.setText(wineryDetailsActivity.getResources().getString(R.string.try_again_when_you_are_online));
        wineryDetailsActivity.errorMessageView.setText(wineryDetailsActivity.getString(R.string.no_internet_connection));
    }
}
