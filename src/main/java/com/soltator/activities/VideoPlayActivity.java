/*
 * Plays a video from a link in the launching intent, using a looping MediaPlayer that draws onto a
 * TextureView, while a MediaController drives playback through this activity's control methods.
 * onCreate takes the link from the data URI's "url" query parameter or from the extras. It rejects
 * invalid links, sends youtu.be links to the browser, and resolves the link into the URI the
 * player loads. Once the texture surface exists, a player is prepared asynchronously; when it is
 * ready it seeks to the saved position, starts, rescales the texture and swaps the progress bar
 * for the video. The position survives recreation under "current_position", and setup failures
 * fall back to openInBrowser, which finishes the activity.
 */
package com.soltator.activities;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.MediaController;

import com.soltator.views.R;

import app.listeners.VideoErrorListener;
import app.support2.CoreUtils;
import app.support2.ErrorLogger;
import app.support2.ResultState;
import app.ui.span.ClickHandler;
import callbacks.LoaderHost;

public class VideoPlayActivity extends BaseActivity implements LoaderHost, TextureView.SurfaceTextureListener, MediaController.MediaPlayerControl {
    public static final int DEFAULT_FLAG = 0;

    public String videoUrl;
    public String videoUri;
    public View progressBar;
    public MediaPlayer mediaPlayer;
    public TextureView textureView;
    /**
     * Position in milliseconds to resume from: 0 on a fresh launch, restored in onCreate and read
     * by the prepared listener.
     */
    public int savedPosition = DEFAULT_FLAG;
    /**
     * Set only once the player is prepared, so getDuration reports 0 before that.
     */
    public int duration;
    public MediaController mediaController;

    /**
     * Created lazily by getLoader and released in onDestroy.
     */
    public ResultState linkOpener;

    // Scales the texture so the video keeps its aspect ratio and is centred in the view
    public static void fitVideoToView(TextureView textureView, int videoWidth, int videoHeight, boolean crossAxis) {

        final int width = textureView.getWidth();
        final int height = textureView.getHeight();

        // Height over width, for example 1080 / 1920 = 0.5625 for a landscape video.
        final double aspectRatio = (double) videoHeight / videoWidth;

        int newWidth, newHeight;
        // With crossAxis true this branch is always taken and the video fills the width. Example:
        // a 1080x1920 view and a 1920x1080 video give newHeight 607, newWidth 1080 and yOff (1920
        // - 607) / 2 = 656.
        if(crossAxis || height > (int) (width * aspectRatio)) {
            newHeight = (int) (width * aspectRatio);
            newWidth = width;
        } else {
            // Reached only when the width-fitted height would not be smaller than the view, so the
            // height is filled and the width shrunk instead.
            newWidth = (int) (height / aspectRatio);
            newHeight = height;
        }
        int xOff = (width - newWidth) / 2;
        int yOff = (height - newHeight) / 2;

        Matrix txform = new Matrix();
        textureView.getTransform(txform);
        // The scale factors are fractions of the view's own size, and the translation then centres
        // the reduced content.
        txform.setScale((float) newWidth / width, (float) newHeight / height);
        txform.postTranslate(xOff, yOff);
        textureView.setTransform(txform);
    }

    @Override
    public ResultState getLoader() {
        if (linkOpener == null) {
            linkOpener = new ResultState(this);
        }
        return linkOpener;
    }

    @Override
    public int getBufferPercentage() {
        // Always reports a full buffer to the controller, since no buffering progress is recorded.
        return 100;
    }

    @Override
    public int getCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        // No player yet, so the controller sees position 0.
        return DEFAULT_FLAG;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void seekTo(final int pos) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(pos);
        }
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);

        // The deep-link parameter is copied into the extras so that the extras branch below
        // handles both ways of launching.
        if (getIntent().getData() != null) {
            videoUrl = getIntent().getData().getQueryParameter("url");
            getIntent().putExtra("EXTRA_NAME_VIDEO_URL", videoUrl);
        }

        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            videoUrl = bundle.getString("EXTRA_NAME_VIDEO_URL");
            // A missing or invalid link shows a message and finishes, and the return stops the
            // rest of setup from touching views.
            if(!URLUtil.isValidUrl(videoUrl)) {
                ErrorLogger.showMessage(this, R.string.something_went_wrong_please_try_again_later);
                finish();
                return;
            } else  if ("youtu.be".equals(Uri.parse(videoUrl).getHost())) {
                openInBrowser(videoUrl);
                return;
            }
            // videoUri feeds the player, while videoUrl is kept for the browser fallback.
            videoUri = CoreUtils.getCameraSettings(getBaseContext()).resolveUrl(videoUrl);
        }

        if (savedInstanceState != null) {
            savedPosition = savedInstanceState.getInt("current_position");
        }
        getWindow().setStatusBarColor(Color.BLACK);
        progressBar = findViewById(R.id.progress_bar);

        textureView = findViewById(R.id.video_view);
        textureView.setSurfaceTextureListener(this);
        textureView.setOnClickListener(new ClickHandler(this));

        mediaController = new MediaController(this);
        // The controller calls back into this activity's MediaPlayerControl methods, which all
        // tolerate a null player.
        mediaController.setMediaPlayer(this);
        mediaController.setAnchorView(textureView);
        mediaController.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        if (linkOpener != null) {
            linkOpener.release();
        }
        super.onDestroy();
        // Nulling the player after release turns the control methods into no-ops.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaController = null;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mediaPlayer != null) {
            // Saved only when a player exists; otherwise a recreated activity restarts from 0.
            outState.putInt("current_position", mediaPlayer.getCurrentPosition());
        }
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width, final int height) {
        try {
            // Releases any earlier player if the surface becomes available again.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(getBaseContext(), Uri.parse(videoUri));
            mediaPlayer.setSurface(new Surface(surface));
            mediaPlayer.setLooping(true);
            // Returns at once; the prepared listener below finishes the setup later.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
            mediaPlayer.setOnPreparedListener(mediaPlayer1 -> {
                duration = mediaPlayer1.getDuration();

                // Seeks before starting so a recreated activity resumes where it was.
                mediaPlayer1.seekTo(savedPosition);
                mediaPlayer1.start();

                fitVideoToView(textureView, mediaPlayer1.getVideoWidth(), mediaPlayer1.getVideoHeight(),true);

                progressBar.setVisibility(View.GONE);
                textureView.setVisibility(View.VISIBLE);
            });
        } catch (final Exception e) {
            // Any setup failure, such as an unparsable URI or a rejected data source, opens the
            // link in the browser instead.
            Log.e("VideoPlayActivity", "Exception", e);
            openInBrowser(videoUrl);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(final SurfaceTexture surface) {
        // Returning false tells the TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(final SurfaceTexture surface, final int width, final int height) {
        //Nothing to do in here
    }

    @Override
    public void onSurfaceTextureUpdated(final SurfaceTexture surface) {
        //Nothing to do in here
    }

    public final void openInBrowser(final String link) {
        final ResultState linkOpener = getLoader();
        // The link is passed with four nulls and this activity's name as the source.
        linkOpener.prepare(link, null, null, null, null, "VideoPlayActivity");
        linkOpener.launch();
        finish();
    }
}
