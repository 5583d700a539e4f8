// Stand-in for Twitter Kit (com.twitter.sdk.android:tweet-ui), not the real one.
package com.twitter.sdk.android.tweetui.internal;

import android.content.Context;
import android.view.SurfaceView;

/** Plays nothing; it only keeps the playing state that its controls toggle. */
public class VideoView extends SurfaceView implements VideoControlView.MediaPlayerControl {
    private boolean playing;

    public VideoView(Context context) {
        super(context);
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public void start() {
        playing = true;
    }
}
