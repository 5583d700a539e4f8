/*
 * Plays a glass-breaking sound when the animation it is attached to ends, using a new MediaPlayer
 * that is released once playback completes.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.view.animation.Animation;

import com.soltator.activities.VintageDetailsActivity;

import soltator.web.app.R;

public class GlassBreakSoundListener implements Animation.AnimationListener {
    public final VintageDetailsActivity activity;

    public GlassBreakSoundListener(VintageDetailsActivity vintageDetailsActivity) {
        this.activity = vintageDetailsActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Every animation end creates its own player, so overlapping plays use separate instances.
        MediaPlayer player = MediaPlayer.create(this.activity, R.raw.glass_breaking);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Releasing in the completion callback frees the player's native resources once
                // the sound has finished.
                mp.release();
            }
        });
        player.start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
