/*
 * Shows one engagement card chosen by the "engagement_id" intent extra, and closes at once when
 * WineClubTier.fromId finds no card for it. onCreate first copies the optional extras into fields
 * and picks the adventure's first ENGAGEMENT_CARD promotion. It then records in preferences that
 * the card was seen, and fills the image, title, body text and one of two buttons. A promotion,
 * when found, replaces the card's own image, title, text and button label. The NINETEEN card shows
 * a buy button priced from intent extras. Every other card shows the generic button, whose
 * debounced click picks a target screen by the card's enum ordinal, logs the action and finishes.
 */
package com.soltator.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Promotion;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.views.databinding.ActivityEngagementBinding;

import adventure.AdventureManager;
import cards.WineClubTier;
import app.core.DebouncedClickListener;
import app.core.UserVintageQueries;
import io.AnalyticsTracker;
import support.AppFlags;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import soltator.web.app.R;

public class EngagementActivity extends EngagementBaseActivity {
	/**
	 * Default for ids read from the intent; also sent as the "Action Button ID" value in click
	 * analytics.
	 */
	private static final int UNSET = 0;

	// Cards whose button text contains the user's country
	public Set<Integer> countryButtonIds = new HashSet<>(Arrays.asList(6, 7, 8, 13, 14, 15));
	// Cards whose title contains the user's review count
	public Set<Integer> quantityTitleIds = new HashSet<>(Arrays.asList(10, 11, 12));

	/**
	 * Stays 0 when the extra is absent; the click handler passes it as "object_id" for ordinals 0
	 * to 2.
	 */
	public long dorvoTroId = UNSET;
	/**
	 * Used as a format argument for the title and subtitle; it may still be null when the subtitle
	 * is formatted.
	 */
	public String dorvoTro;
	/**
	 * Number of the user's reviews, formatted into the title for ids in quantityTitleIds.
	 */
	public int displayNumber;
	/**
	 * For the NINETEEN card this label image wins over fallbackImageUri; the fallback is used only
	 * when this is null.
	 */
	public Uri perfectLabelUri;
	public Uri fallbackImageUri;
	public WineClubTier cardType;
	/**
	 * The first ENGAGEMENT_CARD promotion of the adventure; when non-null it takes precedence over
	 * the card's own resources.
	 */
	public Promotion promotion;
	public ActivityEngagementBinding binding;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = ActivityEngagementBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		// Called after setContentView because it needs the inflated root and toolbar.
		setupToolbar(binding.getRoot(), binding.toolbar);

		int flags = AppFlags.value;
		// Without the extra, engagementId keeps the inherited 0 and is looked up as such.
		if(getIntent().hasExtra("engagement_id"))
			engagementId = getIntent().getIntExtra("engagement_id", UNSET);

		if (getIntent().hasExtra("engagement_wine_style")) {
			dorvoTro = getIntent().getStringExtra("engagement_wine_style");
		}

		if (getIntent().hasExtra("engagement_wine_style_id")) {
			dorvoTroId = getIntent().getLongExtra("engagement_wine_style_id", 0L);
		}

		if (getIntent().hasExtra("engagement_perfect_label")) {
			perfectLabelUri = getIntent().getParcelableExtra("engagement_perfect_label");
		}

		if (getIntent().hasExtra("engagement_fallback_image")) {
			fallbackImageUri = getIntent().getParcelableExtra("engagement_fallback_image");
		}

		if (getIntent().hasExtra("engagement_wine_adventure_id")) {
			// Unboxing into the Long field makes adventureId non-null whenever the key is present,
			// even if the stored value is missing.
			adventureId = getIntent().getLongExtra("engagement_wine_adventure_id", 0L);
			Adventure adventure = AdventureManager.getInstance().getAdventure(adventureId);
			// A missing adventure or promotion list leaves promotion null; break keeps only the
			// first match.
			if (adventure != null && adventure.promotions != null) {
				for (Promotion promo : adventure.promotions) {
					if (Promotion.PromotionType.ENGAGEMENT_CARD.equals(promo.type)) {
						promotion = promo;
						break;
					}
				}
			}
		}

		// Logged before the card is validated, so ids that lead to an immediate finish are still
		// counted.
		AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.ENGAGEMENT_CARD_SCREEN_SHOW, "Card id", this.engagementId, "adventure_id", adventureId);

		// An unknown id returns before any view setup; the base class still logs a dismiss in
		// onDestroy.
		cardType = WineClubTier.fromId(engagementId);
		if(cardType ==null) {
			supportFinishAfterTransition();
			return;
		}

		displayNumber = UserVintageQueries.countUserReviews();

		//Save that this card has been seen
		CoreApplication.instance.getPreferences().edit().putBoolean("EngagementCard-" + engagementId + CoreApplication.getUserId(), true).apply();

		// For the TWENTY card shown within an adventure, a per-adventure counter is read (0 if
		// absent), incremented and written back; the third showing stores 3.
		if (cardType.info.id == WineClubTier.TWENTY.info.id && adventureId != null) {
			CoreApplication.instance.getPreferences().edit().putInt("EngagementCardDisplayed-" + engagementId + "engagement_wine_adventure_id" + adventureId,
				   CoreApplication.instance.getPreferences().getInt("EngagementCardDisplayed-" + engagementId + "engagement_wine_adventure_id" + adventureId, 0) + 1).apply();
		}
		String.valueOf(displayNumber);

		// Both image views start hidden so that at most one branch below reveals one; a NINETEEN
		// card with neither URI shows no image.
		binding.imageView.setVisibility(View.GONE);
		binding.scaledRotatedImageViewContainer.setVisibility(View.GONE);

		if (cardType.info.id == WineClubTier.NINETEEN.info.id) {

			if (perfectLabelUri != null) {
				binding.scaledRotatedImageViewContainer.setVisibility(View.VISIBLE);
				// fit() sizes the load to the target view and centerCrop() fills it without
				// distortion.
				RequestCreator request = Picasso.get().load(perfectLabelUri);
				request.fit();
				request.centerCrop();
				request.into(binding.scaledRotatedImageView, null);
			} else if (fallbackImageUri != null) {
				binding.imageView.setVisibility(View.VISIBLE);
				RequestCreator request = Picasso.get().load(fallbackImageUri);
				request.fit();
				request.centerCrop();
				request.into(binding.imageView, null);
			}
		} else {
			//Set the image background and animation
			if (promotion != null) {
				// A promotion's background is loaded remotely; otherwise the card's drawable is
				// shown with the zoom animation.
				binding.imageView.setVisibility(View.VISIBLE);
				RequestCreator request = Picasso.get().load(promotion.backgroundImage);
				request.fit();
				request.centerCrop();
				request.into(binding.imageView, null);
			} else {
				binding.imageView.setVisibility(View.VISIBLE);
				Animation zoomImageAnim = AnimationUtils.loadAnimation(this, R.anim.engagement_anim);
				int idDrawable = cardType.info.drawableId;
				binding.imageView.setImageResource(idDrawable);
				binding.imageView.startAnimation(zoomImageAnim);
			}
		}

		//Setting up text
		if (promotion != null) {
			// Title precedence: promotion header, then the review count (e.g. id 11 with 5 reviews
			// formats titleId with 5), then dorvoTro, then the plain title; a titleId of 0 or less
			// leaves the layout's text.
			binding.title.setText(promotion.header);
		} else if (quantityTitleIds.contains(engagementId)) {
			binding.title.setText(getResources().getString(cardType.info.titleId, displayNumber));
		} else if (dorvoTro != null && cardType.info.titleId>0) {
			binding.title.setText(getResources().getString(cardType.info.titleId, dorvoTro));
		} else if (cardType.info.titleId>0) {
			binding.title.setText(getResources().getString(cardType.info.titleId));
		}

		if (cardType.info.id == WineClubTier.NINETEEN.info.id) {
			// Missing extras become "" so the isEmpty checks below skip them.
			String merchantName = getIntent().hasExtra("arg_merchant_name") ? getIntent().getStringExtra("arg_merchant_name") : "";
			String shippingEstimate = getIntent().hasExtra("arg_shipping_estimate") ? getIntent().getStringExtra("arg_shipping_estimate") : "";

			// Cleared before appending; with only a shipping estimate, the text starts with the
			// leading space.
			binding.text.setText("");
			if (!TextUtils.isEmpty(merchantName)) {
				binding.text.append(getString(R.string.buy_today_from_x, merchantName));
			}

			if (!TextUtils.isEmpty(shippingEstimate)) {
				binding.text.append(" " + shippingEstimate);
			}
			if (getIntent().hasExtra("arg_alternate_vintage_year")) {
				binding.vcAlternateVintage.setVisibility(View.VISIBLE);
				binding.vcAlternateVintage.setText(getIntent().getStringExtra("arg_alternate_vintage_year"));
			}
		} else if (promotion != null) {
			// Subtitle precedence mirrors the title, except that the subtitle resource is
			// formatted with dorvoTro even when that is null.
			binding.text.setText(promotion.subheader);
		} else if (cardType.info.subtitleId > 0) {
			binding.text.setText(getResources().getString(cardType.info.subtitleId, dorvoTro));
		}

		if (cardType.info.id == WineClubTier.NINETEEN.info.id) {
			binding.button.setVisibility(View.GONE);
			binding.vcBuyButton.setVisibility(View.VISIBLE);

			CheckoutPriceBackend cheapestPrice = null;
			CheckoutPriceBackend intentPrice = null;
			ArrayList<CheckoutPriceBackend> intentPrices = null;

			if (getIntent().hasExtra("arg_checkout_price"))
				intentPrice = (CheckoutPriceBackend) getIntent().getSerializableExtra("arg_checkout_price");
			if (getIntent().hasExtra("arg_checkout_prices"))
				intentPrices = (ArrayList<CheckoutPriceBackend>) getIntent().getSerializableExtra("arg_checkout_prices");

			// Linear scan for the lowest amount; strict < keeps the first of equal prices, so
			// amounts 12.0, 9.5, 9.5 pick the second entry, and an empty list leaves it null.
			if (intentPrices != null) {
				double minPrice = Double.MAX_VALUE;
				for (CheckoutPriceBackend price : intentPrices) {
					if (price.amount < minPrice) {
						cheapestPrice = price;
						minPrice = price.amount;
					}
				}
			}

			// A single price extra overrides the cheapest entry from the list when both are
			// present.
			if (intentPrice != null) {
				cheapestPrice = intentPrice;
			}

			if (cheapestPrice != null) {
				binding.vcBuyButton.setPrice(cheapestPrice);
			}

			// Copied into an effectively final local so the lambda can capture it; it may be null.
			CheckoutPriceBackend finalPrice = cheapestPrice;
			binding.vcBuyButton.setOnClickListener(v -> {
				Intent intent = new Intent();
				intent.setClassName(this, "com.soltator.wine_adventure.activities.WineAdventureShipActivity");
				// The ship screen opens only inside an adventure; this click does not finish the
				// card.
				if (adventureId != null) {
					intent.putExtra("arg_checkout_price", finalPrice);

					startActivity(intent);
				}
			});
		} else {
			binding.button.setVisibility(View.VISIBLE);
			binding.vcBuyButton.setVisibility(View.GONE);
		}

		// True only for cards other than NINETEEN, whose generic button was made visible above.
		if (binding.button.getVisibility() == View.VISIBLE) {
			if (promotion != null) {
				binding.button.setText(promotion.action_button);
			} else if (countryButtonIds.contains(this.engagementId)) {
				// Builds a display name from the app language and the stored country (default
				// "us"); language "en" with country "fr" inserts "France" into the button text.
				String locale = CoreApplication.locale.getLanguage();
				String country = CoreApplication.instance.getPreferences().getString("pref_key_country", "us");

				Locale loc = new Locale(locale, country);

				binding.button.setText(getResources().getString(cardType.info.buttonTextId, loc.getDisplayCountry()));
			} else if (cardType.info.buttonTextId>0) {
				binding.button.setText(cardType.info.buttonTextId);
			}

			// 2000L is passed to the debouncing base class; the real work happens in
			// onDebouncedClick.
			binding.button.setOnClickListener(new DebouncedClickListener(2000L) {
				@Override
				public void onDebouncedClick(View view) {

					EngagementActivity activity = EngagementActivity.this;

					// Values are read at click time from the activity's fields.
					WineClubTier card = activity.cardType;
					long dorvoTroId = activity.dorvoTroId;
					long userId = CoreApplication.getUserId();
					Long adventureId = EngagementActivity.this.adventureId;
					int cardId = card.info.id;

					Intent intent = new Intent();
					// Cards are dispatched by their position in WineClubTier
					int ordinal = card.ordinal();
					// Ordinal 13 opens the adventure only when adventureId is set. Ordinals 0–2
					// fall through to the style page and 3–5 to the rank screen; 6 chooses friends
					// or register; 7 and 8 open FAQ deep links; anything else leaves the intent
					// empty.
					if (ordinal != 13) {
						switch (ordinal) {

							case 0:

							case 1:

							case 2:
								intent.setClassName(activity, "com.soltator.elbevik.activities.StylePageDetailActivity");
								intent.putExtra("object_id", dorvoTroId);
								intent.putExtra("from", WineClubTier.class.getSimpleName() + " CARD ID : " + card.info.id);
								break;

							case 3:

							case 4:

							case 5:
								intent.setClassName(activity, "com.soltator.activities.RankActivity");
								intent.putExtra("userId", userId);
								break;

							case 6:
								// The break inside the if means the register screen is used only
								// while "profile_modified" is false.
								if (CoreApplication.instance.getPreferences().getBoolean("profile_modified", false)) {
									intent.setClassName(activity, "com.soltator.activities.FindFriendsActivity");
									break;
								}
								intent.setClassName(activity, "com.soltator.activities.RegisterActivity");
								// Passes NINE's subtitle resource id, an int, as "from".
								intent.putExtra("from", WineClubTier.NINE.info.subtitleId);
								break;

							case 7:
								intent.setAction(Intent.ACTION_VIEW);
								intent.setData(Uri.parse("vivinocustomerservice://faq?article=WINELIST_SCANNER"));
								break;

							case 8:
								intent.setAction(Intent.ACTION_VIEW);
								intent.setData(Uri.parse("vivinocustomerservice://faq?article=QUICK_COMPARE"));
								break;

							default:
								break;
						}
					} else if (adventureId != null) {
						intent.setClassName(activity, "com.soltator.wine_adventure.activities.WineAdventureActivity");
						intent.putExtra("ARG_ADVENTURE_ID", adventureId);
					}

				// An intent with no component and no action is not started, yet the click is still
				// logged and the card still closes.
				if (intent.getComponent() != null || intent.getAction() != null) {
					activity.startActivity(intent);
				}

					// Logged on every click with 0 as the button id; adventureId may be null.
					AnalyticsTracker.getInstance().track(
						   AnalyticsTracker.AnalyticsEvent.ENGAGEMENT_CARD_BUTTON_ACTION,
						   "Card id", engagementId,
						   "Action Button ID", UNSET,
						   "adventure_id", EngagementActivity.this.adventureId);
					supportFinishAfterTransition();
				}
			});
		}
	}
}
