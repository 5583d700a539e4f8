// Stand-in for Twitter Kit (com.twitter.sdk.android:tweet-composer), not the real one.
package com.twitter.sdk.android.tweetcomposer;

public class ComposerController {
    public final ComposerView composerView;

    public ComposerController(ComposerView composerView) {
        this.composerView = composerView;
    }

    public interface ComposerCallbacks {
        void onTweetPost(String text);

        void onCloseClick();
    }
}
