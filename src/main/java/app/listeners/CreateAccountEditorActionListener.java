/*
 * Submits the email sign-up form on any editor action, whatever the action id or key event.
 */
package app.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import com.soltator.activities.CreateNewAccountActivity;

public class CreateAccountEditorActionListener implements TextView.OnEditorActionListener {
	public final CreateNewAccountActivity activity;

	public CreateAccountEditorActionListener(CreateNewAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		final CreateNewAccountActivity activity1 = activity;

		// Returning false leaves the action unconsumed, so the editor's default handling still
		// runs.
		boolean retval = false;
		activity1.submitEmailSignUp();
		return retval;
	}
}
