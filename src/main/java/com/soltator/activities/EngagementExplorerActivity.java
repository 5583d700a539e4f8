/*
 * Explorer card for the SIXTEEN id: it reads a vintage id and a list of similar wine ids, and
 * finishes if the vintage id is 0. Otherwise it loads the vintage and each similar vintage from
 * the DAO into a horizontal list. The text shows the style name, or the wine type and region, with
 * the vintage's average rating. The button turns the vintage into an explore query (style, type,
 * region, minimum rating, a ±10% price band, and the wine itself excluded), launches it and
 * finishes. onDestroy records that the card was seen.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.DorvoTro;
import com.soltator.views.databinding.ActivityEngagementWineExplorerBinding;

import cards.WineClubTier;
import app.database.DaoOpenHelper;
import io.AnalyticsTracker;
import app.listeners.VintageAdapter;
import app.support2.ActivitySource;
import app.support2.ExploreResultsIntentBuilder;
import app.alrovia.WineTypeLabels;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import soltator.web.app.R;

public class EngagementExplorerActivity extends EngagementBaseActivity {
	/**
	 * Default vintage id, and the "Action Button ID" value logged for list item clicks.
	 */
	private static final int UNSET = 0;

	public long vintageId = UNSET;
	public Vintage vintage;

	public Long styleId;
	public DorvoTro dorvoTro;
	/**
	 * The empty default lets the loading loop run unchanged when "similar_wines" is absent.
	 */
	public List<Long> similarWineIds = Collections.emptyList();
	public List<Vintage> vintages;

	public ActivityEngagementWineExplorerBinding binding;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = ActivityEngagementWineExplorerBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		setupToolbar(binding.getRoot(), binding.toolbar);

		// Fixed regardless of the intent, so analytics and the seen flag both use SIXTEEN's id.
		engagementId = WineClubTier.SIXTEEN.info.id;

		//Getting parcels from activity
		if (getIntent().hasExtra("vintage")) {
			vintageId = getIntent().getLongExtra("vintage", 0L);
		}

		if (getIntent().hasExtra("similar_wines")) {
			similarWineIds = (ArrayList<Long>) getIntent().getSerializableExtra("similar_wines");
		}

		// 0 covers both a missing extra and an explicit 0.
		if (vintageId == 0) {
			Log.w("EngagementExplorerActivity", "No valid vintage id!");

			//No valid vintage id to explore: stop.
			supportFinishAfterTransition();
			return;
		}

		//Load the current vintage
		vintage = DaoOpenHelper.getVintageDao().load(vintageId);

		//Load the similar wines.
		vintages = new ArrayList<>();
		// Vintages are added in the same order as the ids.
		for (Long id : similarWineIds) {
			Vintage v = DaoOpenHelper.getVintageDao().load(id);
			vintages.add(v);
		}

		AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.ENGAGEMENT_CARD_SCREEN_SHOW, "Card id", this.engagementId);

		binding.similarWines.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		binding.similarWines.setAdapter(new SimilarWinesAdapter(vintages));

		// Captured here so both the text and the click handler use it.
		Region region = vintage.getLocal_wine().getLocal_region();
		// Style falls back to the wine's own style id, and the style record is loaded only if not
		// already set.
		if (styleId == null) {
			styleId = vintage.getLocal_wine().getStyle_id();
		}
		if (styleId != null && dorvoTro == null) {
			dorvoTro = DaoOpenHelper.getDorvoTroDao().load(styleId);
		}

		// With a style, its name fills the text; without one, the wine type label and region name
		// are used, with "" for a missing region.
		if (dorvoTro != null) {
			binding.text.setText(getString(R.string.popular_x_wines_with_an_average_rating_above_x_and_similary_priced, dorvoTro.getName(), vintage.getLocal_statistics().getRatings_average()));
		} else {
			String regionName = region != null ? region.getName() : "";
			binding.text.setText(getString(R.string.popular_x_wines_from_x_with_an_average_rating_above_x_and_similary_priced, WineTypeLabels.getLabel(vintage.getLocal_wine().getType_id(), this), regionName, vintage.getLocal_statistics().getRatings_average()));
		}

		binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


				AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.ENGAGEMENT_CARD_BUTTON_ACTION,
						"Card id", engagementId,
						"Action Button ID", 1);

				Wine wine = vintage.getLocal_wine();
                PriceAvailability priceAvailability = vintage.getPriceAvailability();
                Float mininumPrice = null;
                Float maximumPrice = null;
                // The band is the median ±10%, rounded to cents: a median of 19.99 gives 17.99 to
                // 21.99, and a missing median leaves both bounds null.
                if (priceAvailability != null && priceAvailability.getMedian() != null) {
                    double average_price = priceAvailability.getMedian().getAmount();
                    double margin = 0.1 * average_price;
                    mininumPrice = Math.round((float) (average_price - margin) * 100.0F) / 100.0F;

                    maximumPrice = Math.round((float) (average_price + margin) * 100.0F) / 100.0F;
                }

                // Each filter list stays null when the wine lacks that value.
                ArrayList<Long> styleIds = null;
                if (wine.getStyle_id() != null) {
                    styleIds = new ArrayList<>(1);
                    styleIds.add(wine.getStyle_id());
                }

                ArrayList<Long> regionIds = null;
                if (region != null) {
                    regionIds = new ArrayList<>(1);
                    regionIds.add(wine.getLocal_region().getId());
                }

                ArrayList<WineType> wineTypes = null;
                if (wine.getType_id() != null) {
                    wineTypes = new ArrayList<>();
                    wineTypes.add(wine.getType_id());
                }

                ExploreResultsIntentBuilder builder = new ExploreResultsIntentBuilder(EngagementExplorerActivity.this);
                builder.styleIds = styleIds;
                builder.wineTypes = wineTypes;
                builder.regionIds = regionIds;
                builder.minRating = vintage.getLocal_statistics().getRatings_average();
                builder.priceMin = mininumPrice;
                builder.priceMax = maximumPrice;
                // Keeps the current wine out of its own results.
                builder.excludedWineId = vintage.getWine_id();
                builder.launch();

				// Closes the card after the explore screen is launched.
				supportFinishAfterTransition();
            }
        });
	}

	@Override
	public void onDestroy() {
		// Written in onDestroy, so the card is marked seen under SIXTEEN's id even when onCreate
		// stopped at the vintage check; super then logs the dismiss.
		CoreApplication.instance.getPreferences().edit().putBoolean("EngagementCard-" + engagementId + CoreApplication.getUserId(), true).apply();
		super.onDestroy();
	}

	/**
	 * Shows similar vintages with source SIMILAR_WINES_ENGAGEMENT_CARD; a tapped item is only
	 * logged, with button id 0.
	 */
	public class SimilarWinesAdapter extends VintageAdapter {
		public SimilarWinesAdapter(List<Vintage> data) {
			super(EngagementExplorerActivity.this, data, ActivitySource.SIMILAR_WINES_ENGAGEMENT_CARD, null, null);
		}

		@Override
		public void onVintageClicked(int position) {
			AnalyticsTracker.getInstance().track(
					AnalyticsTracker.AnalyticsEvent.ENGAGEMENT_CARD_BUTTON_ACTION,
					"Card id", engagementId,
					"Action Button ID", UNSET);
		}
	}
}
