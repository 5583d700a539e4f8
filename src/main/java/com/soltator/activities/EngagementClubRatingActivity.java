/*
 * Club rating card: it needs both the "engagement_id" and "AVAILABLE_WINE_CLUB_ID" extras, and
 * finishes at once if either is missing. Once valid, it marks the card as seen, increments a
 * per-id display counter and fills the image, texts and button from the WineClubTier resources.
 * The button click goes to EngagementClubClickListener. For the TWENTY_TWO and TWENTY_FOUR cards
 * it shows a bottom mask and observes two LiveData streams of IxdaTixViewModel through the two
 * EngagementClubLiveDataObserver variants.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.views.databinding.ActivityEngagementClubRatingBinding;

import app.about.IxdaTixViewModel;
import cards.WineClubTier;
import io.AnalyticsTracker;
import app.listeners.EngagementClubClickListener;
import app.listeners.EngagementClubLiveDataObserver;
import support.AppFlags;
import app.support2.SharedHolder;

import java.util.Objects;

public class EngagementClubRatingActivity extends EngagementBaseActivity {
	public MixedCase ixdaTix;
	public Long clubId;
	public int bottleCount;
	public WineClubTier cardType;
	public ActivityEngagementClubRatingBinding binding;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = ActivityEngagementClubRatingBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		setupToolbar(binding.getRoot(), binding.toolbar);

		int flags = AppFlags.value;
		// Both keys are required; when they are present, clubId becomes non-null through unboxing,
		// and a missing bottle count defaults to -1.
		if (getIntent().hasExtra("engagement_id") && getIntent().hasExtra("AVAILABLE_WINE_CLUB_ID")) {
			engagementId = getIntent().getIntExtra("engagement_id", -1);
			clubId = getIntent().getLongExtra("AVAILABLE_WINE_CLUB_ID", -1L);
			bottleCount = getIntent().getIntExtra("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT", -1);
		} else {
			engagementId = -1;
		}

		// clubId stays null only on the else path, so this returns whenever a required extra is
		// absent.
		if (engagementId == -1 || clubId == null) {
			supportFinishAfterTransition();
			return;
		}

		AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.ENGAGEMENT_CARD_SCREEN_SHOW, "Card id", this.engagementId);

		//Save that this card has been seen
		preferences.edit().putBoolean("EngagementCard-" + engagementId + CoreApplication.getUserId(), true).apply();
		// The counter is keyed by engagement id alone, unlike the per-adventure key in
		// EngagementActivity; a first display stores 1.
		preferences.edit().putInt("EngagementCardDisplayed-" + engagementId, preferences.getInt("EngagementCardDisplayed-" + engagementId, 0) + 1).apply();

		cardType = WineClubTier.fromId(engagementId);

		// Texts and image come straight from the tier's resource ids.
		binding.imageView.setImageResource(cardType.info.drawableId);
		binding.title.setText(cardType.info.titleId);
		binding.subTitle.setText(cardType.info.subtitleId);
		binding.button.setText(cardType.info.buttonTextId);

		binding.button.setOnClickListener(new EngagementClubClickListener(this, 0));

		if (WineClubTier.TWENTY_TWO.info.id == engagementId || WineClubTier.TWENTY_FOUR.info.id == engagementId) {
			binding.bottomMask.setVisibility(View.VISIBLE);
			Objects.requireNonNull(SharedHolder.getInstance());
			// ViewModelProvider(this) scopes the model to this activity, and observing with this
			// lifecycle stops delivery once it is destroyed.
			IxdaTixViewModel viewModel = new ViewModelProvider(this).get(IxdaTixViewModel.class);
			viewModel.previewData.observe(this, new EngagementClubLiveDataObserver(this, 0));
			viewModel.loadState.observe(this, new EngagementClubLiveDataObserver(this, 1));
		}
	}
}
