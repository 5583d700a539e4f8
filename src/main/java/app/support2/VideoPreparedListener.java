package app.support2;

import android.media.MediaPlayer;
import android.view.View;

import app.market.sections.IxdaTixBannerBand;
import app.market.sections.VideoSurfaceListener;

/** Starts the banner's video, muted, once it is prepared and shows its texture. */
public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoSurfaceListener surfaceListener;
    public final IxdaTixBannerBand.BannerViewHolder holder;

    public VideoPreparedListener(VideoSurfaceListener surfaceListener, IxdaTixBannerBand.BannerViewHolder holder) {
        this.surfaceListener = surfaceListener;
        this.holder = holder;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        player.setVolume(0f, 0f);
        player.start();
        holder.videoView.setVisibility(View.VISIBLE);
    }
}
