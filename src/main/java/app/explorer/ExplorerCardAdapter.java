/*
 * Builds a RecyclerView adapter that always holds a single card: a titled section with a nested
 * list of vintages, two footer links, and either an animated bubble backdrop or a background
 * photo. The card's subject comes from the grape, regional style (dorvoTro) or country fields,
 * checked in that order. All text, listeners and visuals are set once in onCreateViewHolder, so
 * onBindViewHolder does nothing. getBubbleScheme and getImageUri decide the backdrop together.
 * ExplorerClickListener and the inner ExplorerVintageAdapter read the same public fields to build
 * navigation and analytics.
 */
package app.explorer;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.activities.VintageListAdapter;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.DorvoTro;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;
import com.soltator.views.BubblesTextureView;

import app.listeners.VintageAdapter;
import app.listeners.WineViewHolder;
import app.listeners.WineItemViewHolder;
import app.nortador.SectionBinder;
import app.support2.ActivitySource;
import app.support2.ImageUrls;
import app.ui.ViewInflater;
import io.AnalyticsTracker;

import java.util.List;

import soltator.web.app.R;

public class ExplorerCardAdapter extends RecyclerView.Adapter {
	/**
	 * When non-null, its color code alone picks the bubble scheme, and no background image is
	 * loaded.
	 */
	public final GrapeDeepdive deepdive;
	public AppCompatActivity activity;
	public FragmentManager fragmentManager;
	public List<Vintage> vintages;
	public Grape grape;
	public DorvoTro dorvoTro;
	public Country country;
	public Merchant merchant;

	/**
	 * Looks for a photo in priority order: the style's own background image, then the style's
	 * local region image, then the country's largest region. A style with no usable location falls
	 * through to the country check rather than returning null. Returns null when none of these has
	 * a location, which getBubbleScheme treats as a signal to draw bubbles.
	 */
	public Uri getImageUri() {
		if (dorvoTro != null) {
			final String location = getBackgroundLocation(dorvoTro);
			if (location != null) {
				return Uri.parse(ImageUrls.resolve(location));
			}
		}

		if (country != null) {
			final Region region = country.getLargestRegion();
			if (region != null && region.getWineImage() != null && region.getWineImage().getLocation() != null) {
				return Uri.parse(ImageUrls.resolve(region.getWineImage().getLocation()));
			}
		}

		return null;
	}

	/**
	 * Returns the style's background image location. It falls back to the local region's wine
	 * image location when the background image or its location is missing, and may still return
	 * null if that region image has no location.
	 */
	private String getBackgroundLocation(final DorvoTro wine_style) {
		if (wine_style.getBackgroundImage() != null && wine_style.getBackgroundImage().getLocation() != null) {
			return wine_style.getBackgroundImage().getLocation();
		}

		return (wine_style.getLocal_region() != null && wine_style.getLocal_region().getWineImage() != null) ? wine_style.getLocal_region().getWineImage().getLocation() : null;
	}

	// Returns null when a background image should be shown instead of bubbles
	public BubblesTextureView.Scheme getBubbleScheme() {
		// Deep-dive color codes map as follows: 3 or 4 to RUBY, 2 to CASH, 5 to CASETTA, and
		// anything else (such as 1) to GOLDEN. The default label sits before case 5, but switch
		// matching is by value, so 5 still reaches CASETTA.
		if (deepdive != null) {
			switch (deepdive.color) {
				case 3:
				case 4: {
					return BubblesTextureView.Scheme.RUBY;
				}
				case 2: {
					return BubblesTextureView.Scheme.CASH;
				}
				default: {
					return BubblesTextureView.Scheme.GOLDEN;
				}
				case 5: {
					return BubblesTextureView.Scheme.CASETTA;
				}
			}
		} else {
			// Without deep-dive data, a resolvable image means the background photo is shown, and
			// RUBY is the fallback when there is nothing to load.
			final Uri image_uri = this.getImageUri();
			if (image_uri != null) {
				return null;
			}

			return BubblesTextureView.Scheme.RUBY;
		}
	}

	public ExplorerCardAdapter(final AppCompatActivity activity, final FragmentManager fragmentManager, final List<Vintage> vintages, final Grape grape, final DorvoTro dorvoTro, final Country country, final Merchant merchant, final GrapeDeepdive grapeDeepdive) {
		this.fragmentManager = fragmentManager;
		this.vintages = vintages;
		this.activity = activity;
		this.grape = grape;
		this.dorvoTro = dorvoTro;
		this.country = country;
		this.merchant = merchant;
		this.deepdive = grapeDeepdive;
	}

	@Override
	public int getItemCount() {
		// There is exactly one card; the vintages live in the nested adapter, not as rows of this
		// one.
		return 1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
		// All binding happens here because the single row is created once; the view type argument
		// is ignored.
		final SectionBinder.SectionViewHolder sectionViewHolder = new SectionBinder.SectionViewHolder(ViewInflater.inflate(viewGroup, R.layout.market_band_base_layout, viewGroup, false));
		sectionViewHolder.subtitle.setText(R.string.explorer_wines_subtitle);
		sectionViewHolder.subtitle.setVisibility(View.VISIBLE);
		// The empty name is only formatted in the style branch, where dorvoTro is non-null.
		final String name = (this.dorvoTro != null) ? dorvoTro.getName() : "";
		sectionViewHolder.footer.setVisibility(View.VISIBLE);
		sectionViewHolder.footer.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_explorer_wrapper, 0, 0, 0);
		// Grape takes priority. A style card adds a learn link, while a country-only card sets no
		// learn text and does not make additionalFooter visible here.
		if (grape == null) {
			if (dorvoTro != null) {
				final Drawable drawable = androidx.appcompat.widget.AppCompatDrawableManager.get().getDrawable(activity, R.drawable.icon_dorvotro);
				sectionViewHolder.additionalFooter.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
				sectionViewHolder.additionalFooter.setText(activity.getString(R.string.learn_about_style));
				sectionViewHolder.additionalFooter.setVisibility(View.VISIBLE);
				sectionViewHolder.footer.setText(activity.getString(((merchant == null) ? R.string.explore_more_wines : R.string.merchant_explore_more_wines), new Object[]{name}));
				sectionViewHolder.title.setText(activity.getString(R.string.explorer_wines_title_great_country, new Object[]{name}));
			} else if (country != null) {
				final int footerText = (this.merchant == null) ? R.string.explore_more_wines_country : R.string.merchant_explore_more_wines;
				sectionViewHolder.footer.setText(activity.getString(footerText, new Object[]{country.getName()}));
				sectionViewHolder.title.setText(activity.getString(R.string.explorer_wines_title_great_country, new Object[]{country.getName()}));
			}
		} else {
			// The learn link is only made visible when the grape has detailed info.
			if (grape.getHas_detailed_info()) {
				sectionViewHolder.additionalFooter.setText(activity.getString(R.string.learn_about_grape));
				final Drawable drawable = androidx.appcompat.widget.AppCompatDrawableManager.get().getDrawable(activity, R.drawable.icon_grape);
				sectionViewHolder.additionalFooter.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
				sectionViewHolder.additionalFooter.setVisibility(View.VISIBLE);
			}
			sectionViewHolder.title.setText(activity.getString(R.string.explorer_wines_title_great, new Object[]{grape.getName()}));
			final int footerText = (merchant == null) ? R.string.explore_more_wines : R.string.merchant_explore_more_wines;
			sectionViewHolder.footer.setText(activity.getString(footerText, new Object[]{grape.getName()}));
		}
		sectionViewHolder.subtitle.setText(activity.getString(R.string.powered_by, new Object[]{"Example Wine Explorer"}));
		final VintageListAdapter explorerVintageAdapter = new ExplorerVintageAdapter(activity, vintages, fragmentManager);
		sectionViewHolder.recyclerView.setAdapter(explorerVintageAdapter);
		// With fewer than five vintages, the explore footer is hidden and gets no listener. For
		// example, 4 vintages hides it, while 5 shows it with a kind 0 listener that opens explore
		// results.
		if (explorerVintageAdapter.getItemCount() < 5) {
			sectionViewHolder.footer.setVisibility(View.GONE);
		} else {
			sectionViewHolder.footer.setOnClickListener(new ExplorerClickListener(this, 0));
		}
		// The learn listener (kind 1) is attached in every case; it only matters where
		// additionalFooter was made visible above.
		sectionViewHolder.additionalFooter.setOnClickListener(new ExplorerClickListener(this, 1));
		// A non-null scheme means bubbles are drawn and the image views are left untouched.
		if (this.getBubbleScheme() != null) {
			sectionViewHolder.bubbles.setScheme(this.getBubbleScheme());
			return sectionViewHolder;
		}
		sectionViewHolder.backgroundImage.setVisibility(View.VISIBLE);
		sectionViewHolder.backgroundGroup.setVisibility(View.VISIBLE);
		// getImageUri is non-null here, because getBubbleScheme returns null only when there is no
		// deep-dive and an image URI was found. Picasso shows the ruby placeholder while loading,
		// then scales the photo to fill the view with a center crop.
		final RequestCreator request = Picasso.get().load(this.getImageUri());
		request.placeholder(R.drawable.ruby_bold_background);
		request.fit();
		request.centerCrop();
		request.into(sectionViewHolder.backgroundImage, null);
		return sectionViewHolder;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int n) {
		// There is nothing to rebind: the only row was fully set up when it was created.
		final SectionBinder.SectionViewHolder sectionViewHolder = (SectionBinder.SectionViewHolder) holder;
	}

	/**
	 * Vintage list for the card. It reads the outer card's grape and dorvoTro to label analytics
	 * events.
	 */
	public class ExplorerVintageAdapter extends VintageAdapter {
		@Override
		public synchronized void onItemClick(WineItemViewHolder holder, Vintage vintage) {
			trackOpen(holder.getAdapterPosition());
			super.onItemClick(holder, vintage);
		}

		/**
		 * Labels the event source by card type: grape first, then regional style, otherwise
		 * country.
		 */
		public void trackOpen(final int n) {
			final AnalyticsTracker instance = AnalyticsTracker.getInstance();
			final AnalyticsTracker.AnalyticsEvent event = AnalyticsTracker.AnalyticsEvent.SEARCH_WINE_OPEN;
			final String key = "From";
			String source;
			if (grape != null) {
				source = "WE - Grape";
			} else {
				if (dorvoTro == null) {
					source = "WE - Country";
				} else {
					source = "WE - Regional Style";
				}
			}
			instance.track(event, key, source);
		}

		@Override
		public void onBindViewHolder(final WineItemViewHolder wineViewHolder, final int n) {
			super.onBindViewHolder(wineViewHolder, n);
			final Vintage vintage = this.getVintage(n);
			if (vintage == null) {
				return;
			}
			wineViewHolder.rankingRibbon.setVisibility(View.GONE);
			this.bindPriceViews(wineViewHolder, vintage, true, false);
		}

		/**
		 * Tags the list with the WINE_EXPLORER activity source; the remaining base constructor
		 * arguments are fixed as false and null.
		 */
		public ExplorerVintageAdapter(final FragmentActivity fragmentActivity, final List<Vintage> list, final FragmentManager fragmentManager) {
			super(fragmentActivity, list, ActivitySource.WINE_EXPLORER, fragmentManager, false, null);
		}
	}
}
