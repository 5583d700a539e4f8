/*
 * On any touch of the view it is attached to, hides the password clear button. It shows the email
 * clear button only when the trimmed email text is non-empty.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.activities.VerifyAccountActivity;

public class ClearButtonTouchListener implements View.OnTouchListener {
    public final VerifyAccountActivity activity;

    public ClearButtonTouchListener(VerifyAccountActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.activity.clearPasswordButton.setVisibility(View.GONE);
        // Trimming means text of only spaces counts as empty, so "   " keeps the email clear
        // button hidden.
        if (this.activity.emailEdit.getText().toString().trim().length() > 0) {
            this.activity.clearEmailButton.setVisibility(View.VISIBLE);
            // Returning false leaves the touch unconsumed, so the view's own handling still runs.
            return false;
        }
        this.activity.clearEmailButton.setVisibility(View.GONE);
        return false;
    }
}
