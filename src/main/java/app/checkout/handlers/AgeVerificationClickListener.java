/*
 * Handles the buttons of the age-verification dialogs on the order summary screen, choosing
 * behaviour by the kind given at construction. Kind 0 records the confirmation locally and sends
 * it to the user-settings endpoint. Kind 1 shows an error whose OK button is another listener of
 * kind 2. Any other kind closes the activity.
 */
package app.checkout.handlers;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.checkout.R;
import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.retrofit.SoltatorSession;

public final class AgeVerificationClickListener implements DialogInterface.OnClickListener {
	public final int kind;
	public final OrderSummaryBaseActivity activity;

	@Override public final void onClick(DialogInterface dialog, int which) {
		switch(kind) {
			case 0: {
				JsonObject settings = new JsonObject();
				settings.addProperty("is_age_verified", Boolean.TRUE);
				// The preference is written before the request is queued, so the local flag is set
				// whatever the network outcome.
				CoreApplication.instance.getPreferences().edit().putBoolean("pref_key_is_age_verified", true).apply();
				SoltatorSession.getInstance().getRestInterface().updateUserSettings(SoltatorSession.getInstance().getUserId(), settings)
						.enqueue(new UserSettingsCallback(activity));
				return;
			}
			case 1: {
				// Not of drinking age: show an error that closes the screen
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(R.string.error);
				builder.setMessage(R.string.you_must_be_of_valid_drinking_age);
				builder.setPositiveButton(android.R.string.ok, new AgeVerificationClickListener(activity, 2));
				// With cancel disabled, OK is the only way out, and it finishes the activity
				// through kind 2.
				builder.setCancelable(false);
				builder.show();
				return;
			}
			default: {
				activity.supportFinishAfterTransition();
				return;
			}
		}
	}

	public AgeVerificationClickListener(OrderSummaryBaseActivity outerInstance, int kind) { this.kind = kind; this.activity = outerInstance; }
}
