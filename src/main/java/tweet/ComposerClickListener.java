package tweet;

import android.view.View;

import com.twitter.sdk.android.tweetcomposer.ComposerView;
import com.twitter.sdk.android.tweetcomposer.a_2;

public final class ComposerClickListener implements View.OnClickListener {
    public final int action;
    public final ComposerView composerView;

    public ComposerClickListener(ComposerView composerView, int action) {
        this.action = action;
        this.composerView = composerView;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 means close. Every other action value, not only 1, sends the tweet.
        switch (this.action) {
            case 0:
                // close button
                ((a_2.b_2) this.composerView.K1).this$0.a();
                return;
            default: {
                // tweet button
                ComposerView composerView = this.composerView;
                a_2.a_3 callbacks = composerView.K1;
                // The text is read at click time, so it includes edits made after this listener
                // was built.
                String tweetText = composerView.getTweetText();
                ((a_2.b_2) callbacks).a(tweetText);
                return;
            }
        }
    }
}
