/*
 * Click handler for three comment-feed actions. Each click goes through LoginGate.requireLoginThen
 * with a CommentFeedActionCallback bound to the activity. The kind given to the constructor picks
 * the callback code: kind 0 maps to 3, kind 1 to 0, and any other value to 2.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.CommentFeedActivity;

import java.util.Objects;

import app.support2.LoginGate;

public final class CommentFeedClickListener implements View.OnClickListener {
    /**
     * No value is rejected: anything other than 0 or 1 takes the default branch.
     */
    public final int kind;
    public final CommentFeedActivity activity;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CommentFeedActivity commentFeedActivity = this.activity;
                int i = CommentFeedActivity.INIT_FLAG;
                Objects.requireNonNull(commentFeedActivity);
                LoginGate.requireLoginThen(commentFeedActivity, new CommentFeedActionCallback(commentFeedActivity, 3));
                return;
            }
            case 1: {
                CommentFeedActivity commentFeedActivity2 = this.activity;
                int i2 = CommentFeedActivity.INIT_FLAG;
                Objects.requireNonNull(commentFeedActivity2);
                LoginGate.requireLoginThen(commentFeedActivity2, new CommentFeedActionCallback(commentFeedActivity2, 0));
                return;
            }
            default: {
                CommentFeedActivity commentFeedActivity3 = this.activity;
                int i3 = CommentFeedActivity.INIT_FLAG;
                Objects.requireNonNull(commentFeedActivity3);
                LoginGate.requireLoginThen(commentFeedActivity3, new CommentFeedActionCallback(commentFeedActivity3, 2));
                return;
            }
        }
    }

    /**
     * The activity is not checked here; Objects.requireNonNull checks it only when a click
     * arrives.
     */
    public CommentFeedClickListener(CommentFeedActivity commentFeedActivity, int i) {
        this.kind = i;
        this.activity = commentFeedActivity;
    }
}
