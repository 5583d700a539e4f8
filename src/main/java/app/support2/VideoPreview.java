/*
 * Shows a recorded video's thumbnail in an ImageView and plays the video in a loop on a
 * TextureView. The file path is looked up once by id from the camera settings. Playback is set up
 * only when the view's surface texture becomes available. The Surface wrapped around that texture
 * is released when the texture is replaced or destroyed. Any exception along the way is swallowed,
 * so the preview just stays unplayed.
 */
package app.support2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

public class VideoPreview {
    public static void playVideoPreview(final MediaPlayer mediaPlayer, final Context context, String id, final TextureView textureView, ImageView imgView) {
        try {
            final String path = CoreUtils.getCameraSettings(context).getFilePath(id);
            // A null thumbnail, as when the file cannot be read, leaves the image view unchanged.
            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
            if(thumb != null) {
                imgView.setImageBitmap(thumb);
            }
            textureView.setVisibility(View.VISIBLE);
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                // Surface made for the current texture, kept so it can be released on replacement
                // or destruction.
                private Surface previewSurface;

                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                    try {
                        // Resetting first lets the same player be reused whatever state an earlier
                        // preview left it in.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(context, Uri.parse(path));

                        if (previewSurface != null) {
                            previewSurface.release();
                        }
                        previewSurface = new Surface(surfaceTexture);
                        mediaPlayer.setSurface(previewSurface);

                        mediaPlayer.setLooping(true);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new VideoPreparedListener(textureView, mediaPlayer));
                    } catch (Exception e) {}
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    try {
                        // The player is detached before the Surface is released, so it does not
                        // render into a released Surface.
                        mediaPlayer.setSurface(null);
                    } catch (Exception e) {}
                    if (previewSurface != null) {
                        previewSurface.release();
                        previewSurface = null;
                    }
                    // Returning true lets the TextureView release the SurfaceTexture itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });
        } catch (Exception e) {}
    }
}
