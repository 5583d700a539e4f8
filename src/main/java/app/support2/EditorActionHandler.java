/*
 * Submits the offers subscription form when the keyboard's send action fires, passing the stored
 * button, input layout and three views to OffersSubscribeHelper.submit.
 */
package app.support2;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soltator.views.TextInputLayoutWithEditText;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final OffersSubscribeHelper subscribeHelper;
    public final Button button;
    public final TextInputLayoutWithEditText inputLayout;
    public final View firstView;

    public EditorActionHandler(OffersSubscribeHelper subscribeHelper, Button button,
                               TextInputLayoutWithEditText inputLayout, View firstView, View secondView,
                               View thirdView) {
        this.subscribeHelper = subscribeHelper;
        this.button = button;
        this.inputLayout = inputLayout;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    public final View secondView;
    public final View thirdView;

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // 4 is EditorInfo.IME_ACTION_SEND
        if (actionId == 4) {
            this.subscribeHelper.submit(this.button, this.inputLayout, this.firstView, this.secondView, this.thirdView);
            // Returning true consumes the send action; any other action returns false and gets the
            // default editor handling.
            return true;
        }
        return false;
    }
}
