/*
 * On any touch of the view it is attached to, hides the email clear button. It shows the password
 * clear button only when the trimmed password text is non-empty.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.activities.VerifyAccountActivity;

public class ConfirmFieldTouchListener implements View.OnTouchListener {
    public final VerifyAccountActivity activity;

    public ConfirmFieldTouchListener(VerifyAccountActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.activity.clearEmailButton.setVisibility(View.GONE);
        // Trimming means a password of only spaces counts as empty and keeps the button hidden.
        if (this.activity.passwordEdit.getText().toString().trim().length() > 0) {
            this.activity.clearPasswordButton.setVisibility(View.VISIBLE);
            // Returning false lets the touched view process the event as usual.
            return false;
        }
        this.activity.clearPasswordButton.setVisibility(View.GONE);
        return false;
    }
}
