/*
 * Starts a prepared intent from the flurp activity, with a fade, once an animation finishes.
 */
package app.adventure.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;

import com.soltator.wine_adventure.activities.FlurpActivity;

import androidx.core.app.ActivityOptionsCompat;

/** Starts the given activity with a fade once the animation ends */
public class StartActivityAfterAnimationListener extends AnimatorListenerAdapter {

    public final FlurpActivity  activity;
    public final Intent         intent;

    @Override
    public void onAnimationEnd(Animator animation) {
        Bundle options = ActivityOptionsCompat.makeCustomAnimation(this.activity.getBaseContext(),
                android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
        // Request code 666 returns the result to the flurp activity; it is distinct from the 667
        // that the merchandizing click handler uses.
        this.activity.startActivityForResult(this.intent, 666, options);
    }

    public StartActivityAfterAnimationListener(FlurpActivity flurpActivity, Intent intent) {
        super();
        this.activity = flurpActivity;
        this.intent = intent;
    }
}
