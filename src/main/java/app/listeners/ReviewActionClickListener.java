/*
 * One click listener for several controls on the review screen; the action number passed to the
 * constructor picks the behaviour. The actions insert a mention, confirm rating removal, hide the
 * toggle row, or open the place or price screen. Any other value resets the scroll and the bottom
 * sheet. Every branch reads or changes state on the ReviewActivity it was given.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.AddPriceActivity;
import com.soltator.activities.ReviewActivity;
import com.soltator.activities.ScannedAtActivity;
import com.soltator.activities.ScannedAtOfflineActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import app.analytics2.AnalyticsTracker;
import app.dialogs.DialogClickListener;
import network.NetworkStatus;
import app.support2.MentionHelper;
import soltator.web.app.R;

public final class ReviewActionClickListener implements View.OnClickListener {
	public final int action;
	public final ReviewActivity activity;

	@Override
	public final void onClick(View view) {
		switch (action) {
			case 0:
				ReviewActivity reviewActivity = activity;
				// Delegates to MentionHelper with the review input and the "@" trigger.
				MentionHelper.getInstance().insertMention(reviewActivity.reviewInput, 512, "@", false);
				return;

			case 1:
				ReviewActivity activity2 = activity;
				androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity2);
				builder.setTitle(R.string.remove_my_rating_confirm_text);
				// Only the positive button acts on the activity; the negative one uses the shared
				// DISMISS_REVIEW listener.
				builder.setPositiveButton(android.R.string.yes, new DialogClickListener(activity2));
				builder.setNegativeButton(android.R.string.no, DialogDismissListener.DISMISS_REVIEW);
				builder.create().show();
				return;

			case 2:
				// INVISIBLE keeps the row's space in the layout, unlike GONE.
				activity.toggleLayout.setVisibility(View.INVISIBLE);
				activity.toggleCheckBox.setChecked(false);
				return;

			case 3:
				ReviewActivity activity3 = activity;
				// The place screen is chosen by connectivity at click time: ScannedAtActivity when
				// connected, the offline variant otherwise.
				Intent intent = NetworkStatus.isConnected()
								? new Intent(activity3, ScannedAtActivity.class)
								: new Intent(activity3, ScannedAtOfflineActivity.class);
				Vintage vintage = activity3.vintage;
				// Each id extra is added only when its object exists, so the target screen must
				// handle any of them being absent.
				if (vintage != null)
					intent.putExtra("VINTAGE_ID", vintage.getId());
				UserVintage userVintage = activity3.userVintage;
				if (userVintage != null)
					intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
				if (activity3.labelScan != null)
					intent.putExtra("local_label_id", activity3.labelScan.getLocal_id());
				// Request codes 111 and 112 tell the activity's result handling which of the two
				// screens answered.
				activity3.startActivityForResult(intent, 111);
				AnalyticsTracker.getInstance2().trackScreen("Android - Wine Page - My Rating - Select Place");
				return;

			case 4:
				ReviewActivity activity1 = activity;
				// Carries the same extras as the place screen, but is built from the base context.
				Intent intent2 = new Intent(activity1.getBaseContext(), AddPriceActivity.class);
				Vintage vintage2 = activity1.vintage;
				if (vintage2 != null)
					intent2.putExtra("VINTAGE_ID", vintage2.getId());
				UserVintage userVintage2 = activity1.userVintage;
				if (userVintage2 != null)
					intent2.putExtra("LOCAL_USER_VINTAGE_ID", userVintage2.getLocal_id());
				if (activity1.labelScan != null)
					intent2.putExtra("local_label_id", activity1.labelScan.getLocal_id());
				activity1.startActivityForResult(intent2, 112);
				return;

			default:
				ReviewActivity activity4 = activity;
				activity4.scrollView.scrollTo(0, 0);
				// Order matters: state 6 is set first and then 4, so 4 is the last state
				// requested.
				activity4.sheetBehavior.setState(6);
				activity4.sheetBehavior.setState(4);
				return;
		}
	}

	public ReviewActionClickListener(ReviewActivity act, int which) {
		this.action = which;
		this.activity = act;
	}
}
