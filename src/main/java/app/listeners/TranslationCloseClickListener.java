/*
 * Close listener for the translation screen. Both action values finish the TranslationActivity, so
 * the stored action number does not change what a click does.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import com.soltator.activities.TranslationActivity;

public final class TranslationCloseClickListener implements View.OnClickListener {
	public final int action;
	public final TranslationActivity activity;

	@Override
	public final void onClick(View view) {
		switch (action) {
			case 0:
				Activity translationActivity = activity;
				translationActivity.finish();
				return;

			default:
				Activity activity2 = activity;
				activity2.finish();
		}
	}

	public TranslationCloseClickListener(TranslationActivity activity2, int which) {
		this.action = which;
		this.activity = activity2;
	}
}
