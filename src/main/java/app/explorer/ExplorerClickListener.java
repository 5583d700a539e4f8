/*
 * Handles the two link taps on an explorer card, chosen by kind. Kind 0 (the footer) opens a
 * filtered explore-results search; any other value (the learn link) opens the grape or regional
 * style detail page. Both paths log an analytics event first. They read the card adapter's public
 * grape, dorvoTro, country, merchant and activity fields at click time, so changes made to those
 * fields after binding are picked up.
 */
package app.explorer;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.elbevik.activities.GrapePageDetailActivity;
import com.soltator.elbevik.activities.StylePageDetailActivity;
import com.soltator.restmanager.vivinomodels.PriceRange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pricing.PriceRangeProvider;
import app.support2.ExploreResultsIntentBuilder;
import io.AnalyticsTracker;

public final class ExplorerClickListener implements View.OnClickListener {
	public final int kind;
	public final ExplorerCardAdapter explorer;

	@Override
	public final void onClick(final View view) {
		switch (this.kind) {
			case 0: {
				ExplorerCardAdapter self = this.explorer;
				ArrayList<Long> styleIds = new ArrayList<>();
				ArrayList<Long> grapeIds = new ArrayList<>();
				ArrayList<String> countryCodes = new ArrayList<>();
				// At most one filter list gets an entry: grape takes precedence over style, and
				// style over country, while the others stay empty.
				if (self.grape != null) {
					grapeIds.add(self.grape.getId());
				} else if (self.dorvoTro != null) {
					styleIds.add(self.dorvoTro.getId());
				} else if (self.country != null) {
					countryCodes.add(self.country.getCode());
				}

				// The analytics type checks dorvoTro before grape, so a card carrying both is
				// logged as Regional Style with the style id.
				AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.SEARCH_BUTTON_EXPLORE, "Type", self.dorvoTro != null ? "Regional Style" : self.grape != null ? "Grape" : "Country", "Object ID", self.dorvoTro != null ? self.dorvoTro.getId() : (Serializable) (self.grape != null ? self.grape.getId() : (self.country != null ? self.country.getCode() : null)));

				final PriceRange priceRange = PriceRangeProvider.getRange();
				final AppCompatActivity activity = self.activity;
				final ExploreResultsIntentBuilder builder = new ExploreResultsIntentBuilder(activity);
				// Empty lists are passed to the builder as null rather than as empty lists.
				builder.styleIds = styleIds.isEmpty() ? null : styleIds;
				builder.grapeIds = grapeIds.isEmpty() ? null : grapeIds;
				builder.countries = countryCodes.isEmpty() ? null : countryCodes;
				// Merchant cards search without a rating floor or price bounds. Other cards use a
				// 3.0 minimum rating and the provider's default price range, or no price bounds
				// when no range is available.
				builder.minRating = self.merchant != null ? null : Float.valueOf(3.0f);
				builder.priceMin = self.merchant == null && priceRange != null ? Float.valueOf(priceRange.defaults.minimum) : null;
				builder.priceMax = self.merchant == null && priceRange != null ? Float.valueOf(priceRange.defaults.maximum) : null;
				final Merchant merchant = self.merchant;
				Long merchantId = null;
				if (merchant != null) {
					merchantId = merchant.getId();
				}
				builder.merchantId = merchantId;
				builder.launch();
				break;
			}
			default: {
				ExplorerCardAdapter self = this.explorer;
				AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.SEARCH_BUTTON_LEARN, "Type", self.grape != null ? "Grape" : (self.dorvoTro != null ? "Regional Style" : null), "Object ID", self.grape != null ? self.grape.getId() : (self.dorvoTro != null ? self.dorvoTro.getId() : null));

				// Country-only cards have no detail page, so no intent is built and the tap only
				// logs the event, with a null type and id.
				Intent intent = null;
				if (self.grape != null) {
					intent = new Intent(self.activity, GrapePageDetailActivity.class);
					intent.putExtra("object_id", self.grape.getId());
				} else if (self.dorvoTro != null) {
					intent = new Intent(self.activity, StylePageDetailActivity.class);
					intent.putExtra("object_id", self.dorvoTro.getId());
					intent.putExtra("IS_DESCRIPTION_EXPANDED", false);
					intent.putExtra("from", ExplorerCardAdapter.class.getSimpleName());
				}

				if (intent != null) {
					self.activity.startActivity(intent);
				}
				break;
			}
		}
	}

	public ExplorerClickListener(final ExplorerCardAdapter explorerCardAdapter, final int kind) {
		this.kind = kind;
		this.explorer = explorerCardAdapter;
	}
}
