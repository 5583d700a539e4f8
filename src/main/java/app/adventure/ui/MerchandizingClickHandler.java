/*
 * Handles clicks on the merchandizing flurp screen, with the branch chosen by the mode given at
 * construction. Mode 0 opens the editorial article for the screen's campaign and records the
 * campaign's flurp status; any other mode behaves like the back button.
 */
package app.adventure.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.wine_adventure.activities.MerchandizingFlurpActivity;

import androidx.core.app.ActivityOptionsCompat;

/** Collection of click listeners for the views */
public final class MerchandizingClickHandler implements View.OnClickListener {

    public final int                           mode;
    public final MerchandizingFlurpActivity activity;

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                Intent intent = new Intent();

                MerchandizingFlurpActivity merchandizingFlurpActivity = this.activity;
                Bitmap bitmap = MerchandizingFlurpActivity.backgroundBitmap;
                // The article screen is addressed by class name within this app's package.
                intent.setClassName(merchandizingFlurpActivity.getBaseContext().getPackageName(),
                        "com.soltator.activities.EditorialArticleActivity");
                // The campaign object travels as an extra under the key merchandizing campaign.
                intent.putExtra("merchandizing campaign", merchandizingFlurpActivity.campaign);
                // Request code 667 returns the article's result to this activity, and the fade in
                // and fade out resources replace the default transition.
                merchandizingFlurpActivity.startActivityForResult(intent, 667, ActivityOptionsCompat.makeCustomAnimation(merchandizingFlurpActivity.getBaseContext(), android.R.anim.fade_in, android.R.anim.fade_out).toBundle());

                // The status 2 is written only after the launch call. apply() saves
                // asynchronously, so the write does not block the click.
                CoreApplication.instance.getPreferences().edit().putInt("MERCHANDIZING_CAMPAIGN_FLURP_STATUS", 2).apply();
                return;
            }
            // Every mode other than 0 takes this branch.
            default: {
                MerchandizingFlurpActivity merchandizingActivity = this.activity;
                Bitmap bitmap = MerchandizingFlurpActivity.backgroundBitmap;

                merchandizingActivity.onBackPressed();
                return;
            }
        }
    }

    public MerchandizingClickHandler(MerchandizingFlurpActivity flurpActivity, int mode) {
        super();
        this.mode = mode;
        this.activity = flurpActivity;
    }
}
