/*
 * Opens the winery sponsorship screen when a sponsorship row is clicked, using a shared-element
 * transition for two images from the row. It then logs an analytics event with the winery and
 * vintage ids. The activity and sponsorship data come from the adapter, and the images from the
 * view holder.
 */
package app.click;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.WinerySponsorshipActivity;

import app.core.DebouncedClickListener;
import io.AnalyticsTracker;
import soltator.web.app.R;

public class WinerySponsorshipClickListener extends DebouncedClickListener {
		public final WinerySponsorshipAdapter host;
		public final WinerySponsorshipAdapter.WinerySponsorshipViewHolder sponsorship;

		public WinerySponsorshipClickListener(WinerySponsorshipAdapter host, WinerySponsorshipAdapter.WinerySponsorshipViewHolder wineryIntroductionViewHolder) {
			this.host = host;
			this.sponsorship = wineryIntroductionViewHolder;
		}

		@Override
		public void onDebouncedClick(View v) {
			Intent intent = new Intent(host.activity, WinerySponsorshipActivity.class);
			intent.putExtra("ARG_WINERY_SPONSORSHIP_BACKEND", host.sponsorship);
			// Each image is paired with a transition name from string resources; the new screen
			// must use the same names for the elements to match.
			androidx.core.util.Pair p1 = new androidx.core.util.Pair<>(sponsorship.sponsorshipImage, host.activity.getString(R.string.shared_element_sponsorship_card));
			androidx.core.util.Pair p2 = new androidx.core.util.Pair<>(sponsorship.wineryImage, host.activity.getString(R.string.shared_element_winery_image));
			androidx.core.app.ActivityOptionsCompat options = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(host.activity, p1, p2);
			host.activity.startActivity(intent, options.toBundle());

			AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_MEET_WINERY_OPEN,
					"winery_id", host.sponsorship.wineryId,
					"vintage_id", host.sponsorshipId
			);
		}
	}
