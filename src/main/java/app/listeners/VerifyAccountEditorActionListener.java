/*
 * Submits the verify-account credentials whenever the keyboard fires any editor action, whatever
 * its id or key event.
 */
package app.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import com.soltator.activities.VerifyAccountActivity;

public class VerifyAccountEditorActionListener implements TextView.OnEditorActionListener
{
    public final VerifyAccountActivity activity;

    public VerifyAccountEditorActionListener(VerifyAccountActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
    {
        this.activity.submitCredentials();
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
