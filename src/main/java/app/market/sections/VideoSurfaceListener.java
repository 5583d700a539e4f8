/*
 * Plays a looping video into a banner's TextureView. When the surface becomes available it creates
 * a MediaPlayer, stores it on the owning band and prepares it asynchronously. When the surface is
 * destroyed it releases both the player and the surface.
 */
package app.market.sections;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import app.support2.CoreUtils;
import app.support2.VideoPreparedListener;

public class VideoSurfaceListener implements TextureView.SurfaceTextureListener {
    public final IxdaTixBannerBand.BannerViewHolder holder;
    public final IxdaTixBannerBand owner;
    private Surface surface;

    public VideoSurfaceListener(IxdaTixBannerBand ixdaTixBannerBand, IxdaTixBannerBand.BannerViewHolder bannerViewHolder) {
        this.owner = ixdaTixBannerBand;
        this.holder = bannerViewHolder;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i2) {
        try {
            String str = CoreUtils.getCameraSettings(this.holder.itemView.getContext()).resolveUrl("https://images.winery.example/misc/club/signup/club_edit4.mp4");
            this.owner.player = new MediaPlayer();
            this.owner.player.setDataSource(this.holder.itemView.getContext(), Uri.parse(str));
            this.surface = new Surface(surfaceTexture);
            this.owner.player.setSurface(this.surface);
            this.owner.player.setLooping(true);
            this.owner.player.prepareAsync();
            this.owner.player.setOnPreparedListener(new VideoPreparedListener(this, this.holder));
        } catch (Exception e) {
            // Any failure while setting up is logged and leaves the banner without video.
            Log.e("d1", "Exception", e);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The player lives on the owner band, so it is cleared there too, and a later surface
        // creates a fresh one.
        if (this.owner.player != null) {
            this.owner.player.release();
            this.owner.player = null;
        }
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        // Returning true tells TextureView the SurfaceTexture may be released now that nothing
        // draws into it.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i2) {
    }
}
