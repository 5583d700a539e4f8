/*
 * Handles the header's two buttons by an integer code. Code 0 runs a DispatchingListener for the
 * adapter behind the login gate, and any other value logs an analytics event and opens the wine
 * list activity.
 */
package feed;

import android.content.Intent;
import android.view.View;

import app.listeners.DispatchingListener;

import io.AnalyticsTracker;

import app.support2.LoginGate;

public final class HeaderClickListener implements View.OnClickListener {
    public final int type;
    public final HeaderAdapter owner;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                HeaderAdapter headerAdapter = this.owner;
                LoginGate.requireLoginThen(headerAdapter.activity, new DispatchingListener(headerAdapter));
                return;
            default:
                BaseFeedAdapter baseFeedAdapter = this.owner;
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.FRIENDS_STORIES_NEW, "Type", "Rate");
                Intent intent = new Intent();
                // The target is named by string, so it is resolved at runtime within the calling
                // activity's package.
                intent.setClassName(baseFeedAdapter.activity, "com.soltator.activities.MyWinesActivity");
                baseFeedAdapter.activity.startActivity(intent);
                return;
        }
    }

    public HeaderClickListener(HeaderAdapter headerAdapter, int i) {
        this.type = i;
        this.owner = headerAdapter;
    }
}
