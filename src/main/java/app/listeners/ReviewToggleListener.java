/*
 * Handles the share and rating switches on the review screen, chosen by kind. Kind 0 signs in to
 * Twitter, kind 1 starts profile sharing, kind 2 swaps the keyboard for the rating bar, and any
 * other kind requires the com.instagram.android package to be installed.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.activities.ReviewActivity;

import soltator.web.app.R;

import app.support2.TwitterSessionUtil;

/**
 * Listener for the toggles on the review.
 */
public final class ReviewToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final ReviewActivity reviewActivity;

    public ReviewToggleListener(final ReviewActivity reviewActivity, int kind) {
        this.kind = kind;
        this.reviewActivity = reviewActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        ReviewActivity activity = reviewActivity;
        switch (kind) {
            case 0:
                // Turning the switch off does nothing. If the app is installed and a saved user
                // name exists with an active session, nothing more is needed. Otherwise
                // authorization starts with a login callback bound to the activity.
                if (b) {
                    if (MyApplication.instance.isPackageInstalled("com.twitter.android")) {
                        if (!TextUtils.isEmpty(activity.preferences.getString("twitter_user_name", null))) {
                            if (TwitterSessionUtil.isLoggedIn()) {
                                // Already signed in to Twitter
                                break;
                            }
                        }
                        activity.twitterAuthClient.authorize(activity, new ReviewTwitterLoginCallback(activity));
                        break;
                    }
                    // When the app is not installed, the switch is turned back off, a toast is
                    // shown and the package's store page opens. setChecked(false) runs this
                    // listener again with false, which exits at once.
                    activity.twitterSwitch.setChecked(false);
                    CoreApplication.showToast(R.string.app_not_installed);
                    activity.openStorePage("com.twitter.android");
                    break;
                }
                break;
            case 1:
                if (b) {
                    activity.profileSwitch.setEnabled(false);
                    // The switch is disabled before sharing starts, so the user cannot toggle it
                    // again. The saved profile_modified flag, false when unset, is passed on.
                    activity.onShareProfileChecked(activity.preferences.getBoolean("profile_modified", false));
                    break;
                }
                break;
            case 2:
                if (b) {
                    activity.hideKeyboard();
                    activity.ratingContainer.setVisibility(View.VISIBLE);
                    break;
                } else {
                    ((InputMethodManager)activity.getSystemService("input_method")).showSoftInput(activity.reviewEditText, 0);
                    activity.ratingContainer.setVisibility(View.INVISIBLE);
                    break;
                }
            default:
                // Only checking the switch while the package is missing acts. It follows the same
                // undo, toast and store page steps as kind 0.
                if (b && !MyApplication.instance.isPackageInstalled("com.instagram.android")) {
                    activity.instagramSwitch.setChecked(false);
                    CoreApplication.showToast(R.string.app_not_installed);
                    activity.openStorePage("com.instagram.android");
                    break;
                }

        }
    }
}
