/*
 * Falls back to opening the video URL in a browser whenever playback reports an error.
 */
package app.listeners;

import android.media.MediaPlayer;

import com.soltator.activities.VideoPlayActivity;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {

    public final VideoPlayActivity activity;

    public VideoErrorListener(VideoPlayActivity activity) {
        this.activity = activity;
    }
    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        final VideoPlayActivity videoActivity = activity;
        videoActivity.openInBrowser(videoActivity.videoUrl);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
}
