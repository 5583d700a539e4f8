/*
 * Builds the highlight cards shown for a wine vintage and binds each card to an icon, text and
 * optional click listener. buildHighlights loads the vintage by id and adds candidates in a fixed
 * order: award top lists, a value-for-money comparison with the style's median price, other top
 * lists in random order, the first ranking scope under ten percent, reviews rated 4 or more, and
 * popularity by rating count. Best-vintage and style hints are added only if something was found
 * before them. Both builders are static synchronized, so only one build runs at a time. Texts come
 * from formatted string resources, and openTopList starts the top-list details screen for a
 * highlight's list id.
 */
package app.support2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.RankingItem;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserDorvoTro;
import com.soltator.databasemanager.vivinomodels.UserDorvoTroDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.VintageRanking;
import com.soltator.databasemanager.vivinomodels.VintageTopListRanking;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.DorvoTro;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.restmanager.vivinomodels.StyleMedianPriceBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.R;
import com.soltator.views.TextUtils;
import data.ListUpdater;
import app.database.DaoOpenHelper;
import drawables.DrawableResolver;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class WineHighlights {
	/**
	 * Immutable value for one card; the four-argument constructor leaves the style, rating and
	 * price fields null, and in this code only the value-for-money entries use the full
	 * constructor.
	 */
	public static class Highlight {
		/**
		 * Set for top-list highlights and null elsewhere; bindHighlight's case 1 attaches a
		 * listener only when it is present.
		 */
		public final Long topListId;
		public final String text;
		public final int type;
		/**
		 * Loved reviews for the review highlight; bindHighlight's case 3 makes the card clickable
		 * only when this list is non-null and non-empty.
		 */
		public final List<Review> reviews;
		public final DorvoTro dorvoTro;
		/**
		 * These three carry the vintage's average rating and the formatted vintage and median
		 * prices for the value card.
		 */
		public final Float ratingAverage;
		public final String priceText;
		public final String medianPriceText;

		public Highlight(int type, String text, Long topListId, List reviews) {
			this.topListId = topListId;
			this.text = text;
			this.type = type;
			this.reviews = reviews;
			dorvoTro = null;
			ratingAverage = null;
			priceText = null;
			medianPriceText = null;
		}

		public Highlight(int type, String text, Long topListId, List reviews, DorvoTro dorvoTro, Float ratingAverage, String priceText, String medianPriceText) {
			this.topListId = topListId;
			this.text = text;
			this.type = type;
			this.reviews = reviews;
			this.dorvoTro = dorvoTro;
			this.ratingAverage = ratingAverage;
			this.priceText = priceText;
			this.medianPriceText = medianPriceText;
		}
	}

	// Good value means the style's median price is at least 130% of this vintage's price.
	public static boolean isGoodValue(Vintage vintage, StyleMedianPriceBackend backend) {
		// Example: a price of 20 gives a threshold of 26, so a median of 26 or more counts as good
		// value.
		float threshold = PriceTypes.getPriceValue(vintage.getPriceAvailability()) * 130.0F / 100.0F;
		return backend.median >= threshold;
	}

	/**
	 * Sets the text first, then picks the icon, clickability and listener by case; cases 8 and 9
	 * always attach a listener and pass modes 2 and 3 to HighlightClickListener.
	 */
	public static void bindHighlight(final Activity activity, final Highlight highlight, ImageView iconView, TextView textView, View containerView) {
		textView.setText(highlight.text);
		// The switch runs on the value returned by IntEnums.ordinal, not on the raw type, and a
		// value with no case leaves only the text set.
		switch (androidx.compose.runtime.IntEnums.ordinal(highlight.type)) {
			case 1:
				iconView.setImageDrawable(DrawableResolver.getDrawable(activity, R.drawable.toplist_36));
				if(highlight.topListId != null) {
					containerView.setClickable(true);
					containerView.setOnClickListener(new HighlightClickListener(activity, highlight, 0));
				}
				break;
			case 2:
				iconView.setImageDrawable(DrawableResolver.getDrawable(activity, R.drawable.social_rating_36));
				containerView.setClickable(false);
				break;
			case 3:
				iconView.setImageDrawable(DrawableResolver.getDrawable(activity, R.drawable.friends_like_this_36));
				containerView.setClickable(false);
				// Clickable is reset to false first and turned on only when there are reviews to
				// open.
				if(highlight.reviews != null && highlight.reviews.size() > 0) {
					containerView.setClickable(true);
					containerView.setOnClickListener(new HighlightClickListener(highlight, activity));
				}
				break;
			case 4:
				iconView.setImageDrawable(DrawableResolver.getDrawable(activity, R.drawable.popular_36));
				containerView.setClickable(false);
				break;
			case 5:
				iconView.setImageDrawable(DrawableResolver.getDrawable(activity, R.drawable.best_vintage_36));
				containerView.setClickable(false);
				break;
			case 6:
				iconView.setImageDrawable(DrawableResolver.getDrawable(activity, R.drawable.your_style_36));
				containerView.setClickable(false);
				break;
			case 7:
				iconView.setImageDrawable(DrawableResolver.getDrawable(activity, R.drawable.try_new_style_36));
				containerView.setClickable(false);
				break;
			case 8:
				iconView.setImageDrawable(DrawableResolver.getDrawable(activity, R.drawable.great_value_36));
				containerView.setClickable(true);
				containerView.setOnClickListener(new HighlightClickListener(activity, highlight, 2));
				break;
			case 9:
				iconView.setImageDrawable(DrawableResolver.getDrawable(activity, R.drawable.award_wsa_36));
				containerView.setClickable(true);
				containerView.setOnClickListener(new HighlightClickListener(activity, highlight, 3));
		}
	}

	/**
	 * Passes only the id, so the vintage is looked up again through the DAO inside the
	 * synchronized build.
	 */
	public static synchronized List<Highlight> getHighlights(Vintage vintage, StyleMedianPriceBackend backend) {
		return buildHighlights(vintage.getId(), backend);
	}

	public static synchronized List<Highlight> buildHighlights(Long vintageId, StyleMedianPriceBackend backend) {
		ArrayList highlights = new ArrayList();
		Vintage vintage = DaoOpenHelper.getVintageDao().load(vintageId);

		String countryName;
		String regionName;
		String wineryName;
		VintageRanking ranking;
		// An id with no stored vintage gives an empty list, never null.
		if(vintage == null) {
			return highlights;
		} else {
			if(vintage.getVintageTopListRankingList() != null && !vintage.getVintageTopListRankingList().isEmpty()) {
				Iterator rankingIterator = vintage.getVintageTopListRankingList().iterator();

				while(rankingIterator.hasNext()) {
					VintageTopListRanking topListRanking = (VintageTopListRanking)rankingIterator.next();
					// Award lists are those whose seo name contains wine_style_awards; they are
					// added first and left out of the general top-list pass below.
					if(topListRanking.getTopList() != null && topListRanking.getTopList().getSeo_name() != null && topListRanking.getTopList().getSeo_name().contains("wine_style_awards")) {
						// Ranks 1 to 3 are winners and any higher rank is featured.
						int textId = topListRanking.getRank().intValue() > 3?R.string.highlights_wine_style_awards_featured:R.string.highlights_wine_style_awards_winner;
						highlights.add(new Highlight(10, formatString(textId, topListRanking.getTopList().getName()), topListRanking.getTopList().getId(), null));
					}
				}
			}

			if(backend != null && isGoodValue(vintage, backend)) {
				Currency currency;
				try {
					// The currency follows the session country code; an unsupported code makes
					// Currency.getInstance throw IllegalArgumentException, and US dollars are used
					// instead.
					currency = Currency.getInstance(new Locale("", SoltatorSession.getCountryCode()));
				} catch (IllegalArgumentException e) {
					currency = Currency.getInstance(Locale.US);
				}

				String priceText = TextUtils.avgPriceFormatterWithZeroes(PriceTypes.getPriceValue(vintage.getPriceAvailability()), currency, SoltatorSession.getLocale());
				String medianPriceText = TextUtils.avgPriceFormatterWithZeroes((float)backend.median, currency, SoltatorSession.getLocale());
				float price = PriceTypes.getPriceValue(vintage.getPriceAvailability());
				int percent;
				if(price > 0.0F) {
					// How far the median exceeds the price, truncated toward zero; example: price
					// 10 and median 25 give 150, and a zero or negative price gives 0.
					percent = (int)((backend.median - price) / price * 100.0F);
				} else {
					percent = 0;
				}
				// From 100 percent on, the text states a multiple: 150 gives 150 / 100 + 1 = 2
				// times, and 250 gives 3.
				if(percent >= 100) {
					String valueText = formatString(R.string.highlights_value_for_money_number_of_times, percent / 100 + 1);
					highlights.add(new Highlight(9, valueText, null, null, vintage.getLocal_wine() != null ? vintage.getLocal_wine().getDorvoTro() : null, vintage.getLocal_statistics() != null ? vintage.getLocal_statistics().getRatings_average() : null, priceText, medianPriceText));
				} else {
					String valueText = formatString(R.string.highlights_value_for_money, percent);
					highlights.add(new Highlight(9, valueText, null, null, vintage.getLocal_wine() != null ? vintage.getLocal_wine().getDorvoTro() : null, vintage.getLocal_statistics() != null ? vintage.getLocal_statistics().getRatings_average() : null, priceText, medianPriceText));
				}
			}

			if(vintage.getVintageTopListRankingList() != null && !vintage.getVintageTopListRankingList().isEmpty()) {
				// The shuffle works on a copy, so the vintage's own list keeps its order while top
				// lists come out in random order on each build.
				ArrayList shuffledRankings = new ArrayList(vintage.getVintageTopListRankingList());
				Collections.shuffle(shuffledRankings);
				Iterator shuffledIterator = shuffledRankings.iterator();

				while(shuffledIterator.hasNext()) {
					VintageTopListRanking topListRanking = (VintageTopListRanking)shuffledIterator.next();
					if(topListRanking.getTopList() != null && (topListRanking.getTopList().getSeo_name() == null || !topListRanking.getTopList().getSeo_name().contains("wine_style_awards"))) {
						String topListText;
						// Ranks up to 3 show the rank number; higher ranks are shown only as
						// featured.
						if(topListRanking.getRank().intValue() <= 3) {
							topListText = formatString(R.string.highlights_toplist, topListRanking.getRank(), topListRanking.getTopList().getName());
						} else {
							topListText = formatString(R.string.highlights_toplist_featured, topListRanking.getTopList().getName());
						}

						highlights.add(new Highlight(2, topListText, topListRanking.getTopList().getId(), null));
					}
				}
			}

			// The ranking row is loaded by the vintage's id.
			ranking = DaoOpenHelper.getDaoSession().getVintageRankingDao().load(vintage.getId());
			Wine wine = vintage.getLocal_wine();
			if(wine != null) {
				Region region = wine.getLocal_region();
				Winery winery = wine.getLocal_winery();
				if(region != null) {
					// The country name comes from the region's country code and is shown in the
					// app locale.
					countryName = (new Locale(CoreApplication.locale.getLanguage(), region.getCountry())).getDisplayCountry(CoreApplication.locale);
					regionName = region.getName();
				} else {
					countryName = null;
					regionName = countryName;
				}

				if(winery != null) {
					wineryName = winery.getName();
				} else {
					wineryName = null;
				}
			} else {
				wineryName = null;
				countryName = null;
				regionName = countryName;
			}

			if(ranking != null) {
				// Only the first scope under 10 percent is shown, tried in this order: global,
				// country, region, winery. Country, region and winery also need a name.
				if(ranking.getGlobal() != null && rankingPercent(ranking.getGlobal()) > 0 && rankingPercent(ranking.getGlobal()) < 10) {
					highlights.add(new Highlight(3, formatString(R.string.highlights_top_rated_global, rankingPercent(ranking.getGlobal())), null, null));
				} else if(ranking.getCountry() != null && rankingPercent(ranking.getCountry()) > 0 && rankingPercent(ranking.getCountry()) < 10 && countryName != null) {
					highlights.add(new Highlight(3, formatString(R.string.highlights_top_rated, rankingPercent(ranking.getCountry()), countryName), null, null));
				} else if(ranking.getRegion() != null && rankingPercent(ranking.getRegion()) > 0 && rankingPercent(ranking.getRegion()) < 10 && regionName != null) {
					highlights.add(new Highlight(3, formatString(R.string.highlights_top_rated, rankingPercent(ranking.getRegion()), regionName), null, null));
				} else if(ranking.getWinery() != null && rankingPercent(ranking.getWinery()) > 0 && rankingPercent(ranking.getWinery()) < 10 && wineryName != null) {
					highlights.add(new Highlight(3, formatString(R.string.highlights_top_rated_winery, rankingPercent(ranking.getWinery()), wineryName), null, null));
				}
			}

			// Reviews are fetched by the wine id, so ratings of any vintage of this wine count.
			List<Review> reviews = ListUpdater.getReviewsForWine(vintage.getWine_id(), null);
			if(!reviews.isEmpty()) {
				List<Review> lovedReviews = new ArrayList<>();
				HashSet userIds = new HashSet();

				// Ratings of 4.0 or above count as loved, and user ids go into a set so several
				// reviews by one person count once.
				for(Review review : reviews) {
					if(review.getRating() >= 4.0D) {
						lovedReviews.add(review);
						userIds.add(review.getUserId());
					}
				}

				// One distinct user is named together with the first loved review's rating, and
				// more users show only the count; two reviews from the same user still take the
				// single-user branch.
				if(userIds.size() == 1) {
					Review review = lovedReviews.get(0);
					highlights.add(new Highlight(4, formatString(R.string.highlights_friend_loved_it, review.getReview_user().getAlias(), TextUtils.getRatingString(review.getRating())), null, lovedReviews));
				} else if(userIds.size() > 1) {
					highlights.add(new Highlight(4, formatString(R.string.highlights_friends_liked_it, userIds.size()), null, lovedReviews));
				}
			}

			// At least 1000 ratings are needed, and the count is shown as the step below it: 1800
			// shows 1500, exactly 2000 also shows 1500, 4000 shows 3000, and anything above 5000
			// shows 5000.
			if(vintage.getLocal_statistics() != null && vintage.getLocal_statistics().getRatings_count().intValue() >= 1000) {
				String ratingsText;
				if(vintage.getLocal_statistics().getRatings_count().intValue() <= 1500) {
					ratingsText = "1000";
				} else if(vintage.getLocal_statistics().getRatings_count().intValue() <= 2000) {
					ratingsText = "1500";
				} else if(vintage.getLocal_statistics().getRatings_count().intValue() <= 3000) {
					ratingsText = "2000";
				} else if(vintage.getLocal_statistics().getRatings_count().intValue() <= 5000) {
					ratingsText = "3000";
				} else {
					ratingsText = "5000";
				}

				highlights.add(new Highlight(5, formatString(R.string.highlights_popular, ratingsText), null, null));
			}

			// The best-vintage and style hints are only added when at least one highlight already
			// exists.
			if(highlights.size() >= 1) {
				boolean isBestVintage;
				if(vintage.getLocal_statistics() != null && vintage.getLocal_statistics().getRatings_count().intValue() >= 15) {
					QueryBuilder vintageQuery = DaoOpenHelper.getVintageDao().queryBuilder();
					// Every stored vintage of the same wine, oldest year first.
					vintageQuery.where(VintageDao.Properties.Wine_id.eq(vintage.getWine_id()), new WhereCondition[0]).orderAsc(VintageDao.Properties.Year);
					List vintages = vintageQuery.list();
					if(vintages != null && !vintages.isEmpty()) {
						Iterator vintageIterator = vintages.iterator();

						// Looks for another vintage with at least 15 ratings and a strictly higher
						// average; finding one ends the loop with no highlight, and reaching the
						// end marks this vintage as the best.
						while(true) {
							if(vintageIterator.hasNext()) {
								Vintage otherVintage = (Vintage)vintageIterator.next();
								if(otherVintage.getId() == vintage.getId() || otherVintage.getLocal_statistics() == null || !(otherVintage.getLocal_statistics().getRatings_average() > vintage.getLocal_statistics().getRatings_average()) || otherVintage.getLocal_statistics().getRatings_count().intValue() < 15) {
									continue;
								}

								isBestVintage = false;
							} else {
								isBestVintage = true;
							}

							if(isBestVintage) {
								highlights.add(new Highlight(6, getString(R.string.highlights_best_vintage), null, null));
							}
							break;
						}
					}
				}

				if(vintage.getLocal_wine() != null && vintage.getLocal_wine().getDorvoTro() != null) {
					QueryBuilder styleQuery = DaoOpenHelper.getUserDorvoTroDao().queryBuilder();
					// Looks up the current user's stats for this wine's style; unique() expects at
					// most one matching row.
					styleQuery.where(UserDorvoTroDao.Properties.User_id.eq(CoreApplication.getUserId()), new WhereCondition[]{UserDorvoTroDao.Properties.Style_id.eq(vintage.getLocal_wine().getDorvoTro().getId())});
					UserDorvoTro userStyle = (UserDorvoTro)styleQuery.unique();
					// At least 2 ratings averaging 3.8 or more mark a favourite style, and no
					// record or zero ratings suggest trying the style; a style that was rated but
					// falls short of those limits adds nothing.
					if(userStyle != null && userStyle.getRatings_count() >= 2 && userStyle.getRatings_average() >= 3.8D) {
						highlights.add(new Highlight(7, getString(R.string.highlights_your_favourite_style), null, null));
					} else if(userStyle == null || userStyle.getRatings_count() == 0) {
						highlights.add(new Highlight(8, getString(R.string.highlights_try_this_style), null, null));
					}
				}
			}

			return highlights;
		}
	}

	// Rank as a percentage of the total, clamped to 1..99; -100 when the ranking is not valid.
	public static int rankingPercent(RankingItem item) {
		// Example: rank 5 of 1000 is 0.5 percent, which rounds to 1 and gives 1; rank 250 of 1000
		// gives 25; rank 995 of 1000 rounds to 100 and is clamped to 99.
		long total = item.total;
		long rank = item.rank;
		float fraction = -1.0F;
		if(rank <= total && total > 0L) {
			if(Math.round((float)rank / (float)total * 100.0F) <= 1) {
				fraction = 0.01F;
			} else if(Math.round((float)rank / (float)total * 100.0F) >= 99) {
				fraction = 0.99F;
			} else {
				fraction = (float)rank / (float)total;
			}
		}

		return Math.round(fraction * 100.0F);
	}

	/**
	 * Resolves through the application object, so callers need no context of their own.
	 */
	public static String getString(int resId) {
		return CoreApplication.application.getString(resId);
	}

	/**
	 * Resources.getString with arguments fills the resource's placeholders by java.util.Formatter
	 * rules.
	 */
	public static final String formatString(int resId, Object... args) {
		return CoreApplication.application.getResources().getString(resId, args);
	}

	/**
	 * Starts the top-list details activity by class name, passing the list id and a fixed origin
	 * extra, with a scene transition from the given activity.
	 */
	public static void openTopList(Activity activity, Highlight highlight) {
		Intent intent = new Intent();
		intent.setClassName(activity, "com.soltator.activities.TopListsDetailsActivity");
		intent.putExtra("TopListId", highlight.topListId);
		intent.putExtra("from", "AnalyzingActivity");
		Bundle options = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(activity).toBundle();
		androidx.core.content.ContextCompat.startActivity(activity, intent, options);
	}
}
