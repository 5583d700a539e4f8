/*
 * Routes an IME editor action to one of four screens, the mode being fixed by the constructor used
 * and the target cast back to that type. The composer mode posts the tweet and consumes the
 * action; sign-in and welcome-back modes start a login but return false, so the TextView's default
 * handling still runs; the order summary mode clicks the promo button only for the done action.
 */
package tweet;

import android.view.KeyEvent;
import android.widget.TextView;

import com.twitter.sdk.android.tweetcomposer.ComposerView;
import com.twitter.sdk.android.tweetcomposer.ComposerController;
import com.soltator.activities.SignInActivity;
import com.soltator.activities.WelcomebackActivity;

import checkout3.OrderSummaryController;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int mode;
    /**
     * Its runtime type matches mode, since each constructor sets both together.
     */
    public final Object target;

    public EditorActionListener(ComposerView composerView) {
        this.mode = 0;
        this.target = composerView;
    }

    public EditorActionListener(SignInActivity activity) {
        this.mode = 1;
        this.target = activity;
    }

    public EditorActionListener(WelcomebackActivity activity) {
        this.mode = 2;
        this.target = activity;
    }

    public EditorActionListener(OrderSummaryController listener) {
        this.mode = 3;
        this.target = listener;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        // Only the order summary branch reads this; it turns false for any action other than done.
        boolean handled = true;
        switch (this.mode) {
            case 0: {
                ComposerView composerView = (ComposerView) this.target;
                ComposerController.ComposerCallbacks callbacks = composerView.callbacks;
                String tweetText = composerView.getTweetText();
                callbacks.onTweetPost(tweetText);
                return true;
            }
            case 1: {
                SignInActivity activity = (SignInActivity) this.target;
                activity.attemptSignIn();
                return false;
            }
            case 2: {
                WelcomebackActivity activity = (WelcomebackActivity) this.target;
                activity.attemptEmailLogin();
                return false;
            }
            default: {
                OrderSummaryController listener = (OrderSummaryController) this.target;
                // 6 is the IME "done" action
                if (actionId == 6) {
                    listener.applyPromoButton.performClick();
                } else {
                    handled = false;
                }
                return handled;
            }
        }
    }
}
