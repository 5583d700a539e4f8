/*
 * Dialog button listener shared by two screens; the constructor that is used sets kind, which
 * picks the branch in onClick. The magic-link constructor gives kind 0, and the splash constructor
 * gives kind 1, which the default branch handles.
 */
package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.MagicLinkActivity;
import com.soltator.activities.SplashActivity;

import io.AnalyticsTracker;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
	public final int kind;
	public final Object target;
	public final String text;
	public final boolean flag;

	@Override
	public final void onClick(DialogInterface dialog, int index) {
		switch (kind) {
			case 0: {
				final MagicLinkActivity activity = (MagicLinkActivity) target;
				final String text1 = text;
				final boolean flag1 = flag;

				// The change-user banner action is logged before switching user; this call always
				// passes true as the third argument.
				AnalyticsTracker.getInstance().track(
						AnalyticsTracker.AnalyticsEvent.App_Banner_Action,
						"Action", "Change User", "Banner", "Change user");
				activity.switchUser(text1, flag1, true);
				return;
			}

			default: {
				SplashActivity splashActivity = (SplashActivity) target;
				boolean val = flag;
				String text = this.text;
				// The dialog is dismissed first, and the follow-up work then runs on a new thread,
				// off the UI thread.
				dialog.dismiss();
				(new Thread(new ClickActionRunnable(splashActivity, val, text))).start();
			}
		}
	}

	public DialogClickListener2(MagicLinkActivity activity, String text, boolean flag) {
		this.kind = 0;
		this.target = activity;
		this.text = text;
		this.flag = flag;
	}

	public DialogClickListener2(SplashActivity splashActivity, boolean val, String str) {
		this.kind = 1;
		this.target = splashActivity;
		this.flag = val;
		this.text = str;
	}

}
