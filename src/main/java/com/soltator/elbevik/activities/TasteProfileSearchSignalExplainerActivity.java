/*
 * Shows an explainer screen with the user's avatar and one button, entering and exiting with the
 * same 250 ms pop transition. The avatar is loaded with Picasso only when a logo URL is stored in
 * the preferences. The tracking events, search type and type name come from intent extras; without
 * a search type the screen logs a warning and finishes before the button is bound. The button gets
 * an OffersSubscribeHelper built from those extras, and the show event is tracked with a short
 * onboarding payload or a fuller one.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.transition.Visibility;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.R;
import com.soltator.views.PicassoHelper;

import app.feed.OffersSubscribeHelper;
import io.AnalyticsTracker;
import app.wine.FilterCategory;
import transitions.PopVisibility;

public class TasteProfileSearchSignalExplainerActivity extends BaseActivity {

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Visibility mEnterTransition = new PopVisibility();
		mEnterTransition.setDuration(250);
		getWindow().setEnterTransition(mEnterTransition);
		getWindow().setExitTransition(mEnterTransition);

		setContentView(R.layout.activity_taste_profile_search_signal_explainer);
		//bind profile image
		ImageView profile_image = findViewById(R.id.profile_image);
		String avatarUrl = CoreApplication.instance.getPreferences().getString("pref_key_logo", null);
		if (avatarUrl != null) {
			RequestCreator request = Picasso.get().load(avatarUrl);
			request.transform(PicassoHelper.profileImageTransformation);
			// fit waits for the view's measured size; the two transformations are applied in the
			// order they were added.
			request.fit();
			request.centerCrop();
			request.transform(PicassoHelper.borderedProfileImageTransformation);
			request.placeholder(PicassoHelper.getUserPlaceholderImage());
			request.into(profile_image, null);
		}

		AnalyticsTracker.AnalyticsEvent showEvent = (AnalyticsTracker.AnalyticsEvent) getIntent().getSerializableExtra("TRACKING_EVENT_SHOW");
		AnalyticsTracker.AnalyticsEvent actionEvent = (AnalyticsTracker.AnalyticsEvent) getIntent().getSerializableExtra("TRACKING_EVENT_ACTION");
		FilterCategory signalType = (FilterCategory) getIntent().getSerializableExtra("SEARCH_TYPE");
		String trackingTypeName = getIntent().getStringExtra("TRACKING_TYPE_NAME");
		if (signalType == null) {
			Log.w("TasteProfileSearchSignalExplainerActivity", "Search Type missing");
			supportFinishAfterTransition();
			return;
		}
		findViewById(R.id.button).setOnClickListener(new OffersSubscribeHelper(this, actionEvent, trackingTypeName, signalType));
		// Onboarding sends only the type; any other event adds Tab with the plural label and Page
		// "Explainer".
		if (AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_SHOW.equals(showEvent)) {
			AnalyticsTracker.getInstance().track(showEvent, "Type", "Search, signal explainer");
		} else {
			AnalyticsTracker.getInstance().track(showEvent,
					"Type", trackingTypeName,
					"Tab", signalType.pluralLabel,
					"Page", "Explainer");
		}
	}
}
