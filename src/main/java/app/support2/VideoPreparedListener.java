package app.support2;

import android.media.MediaPlayer;
import android.view.TextureView;
import android.view.View;

import app.market.sections.IxdaTixBannerBand;
import app.market.sections.VideoSurfaceListener;

/** Starts the banner's video, muted, once it is prepared and shows its texture. */
public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoSurfaceListener surfaceListener;
    public final IxdaTixBannerBand.BannerViewHolder holder;
    /** The view that shows the video once it is prepared. */
    public final View videoView;

    public VideoPreparedListener(VideoSurfaceListener surfaceListener, IxdaTixBannerBand.BannerViewHolder holder) {
        this.surfaceListener = surfaceListener;
        this.holder = holder;
        this.videoView = holder.videoView;
    }

    /** For a video preview on a plain texture view (the player is the one given to onPrepared). */
    public VideoPreparedListener(TextureView textureView, MediaPlayer player) {
        this.surfaceListener = null;
        this.holder = null;
        this.videoView = textureView;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        player.setVolume(0f, 0f);
        player.start();
        videoView.setVisibility(View.VISIBLE);
    }
}
