// Stand-in for Twitter Kit (com.twitter.sdk.android:tweet-ui), not the real one.
package com.twitter.sdk.android.tweetui.internal;

import android.content.Context;
import android.widget.FrameLayout;

public class VideoControlView extends FrameLayout {
    public MediaPlayerControl player;

    public VideoControlView(Context context) {
        super(context);
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
    }

    /** Shows the play or pause state of the player. */
    public void updateStateControl() {
        setSelected(player != null && player.isPlaying());
    }

    public interface MediaPlayerControl {
        boolean isPlaying();

        void pause();

        void start();
    }
}
