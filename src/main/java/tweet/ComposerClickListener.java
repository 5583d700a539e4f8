/*
 * Handles a click on a tweet composer button: action 0 reports a close to the composer's
 * callbacks, and any other value posts the composer's current text through onTweetPost.
 */
package tweet;

import android.view.View;

import com.twitter.sdk.android.tweetcomposer.ComposerView;
import com.twitter.sdk.android.tweetcomposer.ComposerController;

public final class ComposerClickListener implements View.OnClickListener {
    public final int action;
    public final ComposerView composerView;

    public ComposerClickListener(ComposerView composerView, int action) {
        this.action = action;
        this.composerView = composerView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // close button
                this.composerView.callbacks.onCloseClick();
                return;
            default: {
                // tweet button
                ComposerView composerView = this.composerView;
                ComposerController.ComposerCallbacks callbacks = composerView.callbacks;
                // The text is read at click time, so edits made up to the click are included.
                String tweetText = composerView.getTweetText();
                callbacks.onTweetPost(tweetText);
                return;
            }
        }
    }
}
