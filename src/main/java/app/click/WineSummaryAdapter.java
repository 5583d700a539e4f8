/*
 * Shows a wine summary card with up to three sections side by side in one horizontal nested list:
 * highlights, critic reviews with awards, and facts. Chips act as tabs. The constructor puts the
 * three section binders into one CompositeAdapter and fills them from SummaryData through
 * refreshSections. onCreateViewHolder binds the layout and attaches that shared adapter, and
 * onBindViewHolder shows only the chips whose section has data. The has* checks drive section
 * loading, chip visibility and the default tab alike.
 */
package app.click;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.soltator.databasemanager.vivinomodels.Award;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineCriticReview;
import com.soltator.databasemanager.vivinomodels.FenreRex;

import java.util.List;

import app.adapter.AdapterConfig;
import app.adapter.CompositeAdapter;
import app.support2.WineHighlights;
import ui.binding.LayoutBindings;
import app.ui.ViewInflater;
import fenrerex.CriticReviewsAdapter;
import fenrerex.CriticReviewsListAdapter;
import fenrerex.HighlightsHeaderAdapter;
import fenrerex.HighlightsAdapter;
import fenrerex.FenreRexAdapter;

import soltator.web.app.R;

public class WineSummaryAdapter extends ToggleItemCountAdapter {
	public final HighlightsHeaderAdapter wineSection;
	public final CriticReviewsAdapter criticsSection;
	public final FenreRexAdapter factsSection;
	public final FragmentActivity activity;
	/**
	 * A single CompositeAdapter shared by every holder; the binder order (highlights, critics,
	 * facts) fixes the sections' positions.
	 */
	public CompositeAdapter adapter;
	/**
	 * The has* checks call isEmpty on the lists, so each list must be non-null, even when empty.
	 */
	public SummaryData data;
	/**
	 * While true, every bind re-selects the default tab and scrolls to it.
	 */
	public boolean autoScroll = true;

	public static class SummaryData {
		public final Vintage vintage;
		public final UserVintage userVintage;
		public final List<WineHighlights.Highlight> regions;
		public final List<WineCriticReview> criticReviews;
		public final List<Award> awards;
		public final List<FenreRexAdapter.FactRow> facts;

		public SummaryData(Vintage vintage, UserVintage userVintage, List<WineHighlights.Highlight> regions, List<WineCriticReview> criticReviews, List<Award> awards, List<FenreRexAdapter.FactRow> facts) {
			this.vintage = vintage;
			this.userVintage = userVintage;
			this.regions = regions;
			this.criticReviews = criticReviews;
			this.awards = awards;
			this.facts = facts;
		}
	}

	public WineSummaryAdapter(AdapterConfig config, FragmentActivity activity, SummaryData data) {
		super(config);
		adapter = new CompositeAdapter();
		this.activity = activity;
		this.data = data;

		wineSection = new HighlightsHeaderAdapter(activity, adapter);
		criticsSection = new CriticReviewsAdapter(activity, adapter);
		factsSection = new FenreRexAdapter(activity, adapter);

		adapter.binders.add(wineSection);
		adapter.binders.add(criticsSection);
		adapter.binders.add(factsSection);

		// Runs after the binders are added, so each section holds its data before any holder is
		// created.
		refreshSections();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		SummaryTabsViewHolder vh = (SummaryTabsViewHolder) holder;
		int tabs = 0;

		if(hasRegions()) {
			tabs++;
			vh.binding.highlights.setVisibility(View.VISIBLE);
		} else {
			vh.binding.highlights.setVisibility(View.GONE);
		}

		if(hasCriticsOrAwards()) {
			tabs++;
			vh.binding.critics.setVisibility(View.VISIBLE);
		} else {
			vh.binding.critics.setVisibility(View.GONE);
		}

		if(hasFacts()) {
			tabs++;
			vh.binding.facts.setVisibility(View.VISIBLE);
		} else {
			vh.binding.facts.setVisibility(View.GONE);
		}

		// The chip group appears only when two or more sections have data; a single section needs
		// no tabs.
		if(tabs > 1) {
			vh.binding.chipGroup.setVisibility(View.VISIBLE);
		} else {
			vh.binding.chipGroup.setVisibility(View.GONE);
		}

		if(autoScroll) {
			updateSelectedTab(vh);
		}
	}

	/**
	 * Checks the chip, then scrolls the inner list to the section's first position as resolved by
	 * the CompositeAdapter.
	 */
	public final void selectWineTab(SummaryTabsViewHolder vh) {
		vh.binding.highlights.setChecked(true);
		vh.binding.recyclerView.scrollToPosition(adapter.getPosition(wineSection, 0));
	}

	public final void selectCriticsTab(SummaryTabsViewHolder vh) {
		vh.binding.critics.setChecked(true);
		vh.binding.recyclerView.scrollToPosition(adapter.getPosition(criticsSection, 0));
	}

	public final void selectFactsTab(SummaryTabsViewHolder vh) {
		vh.binding.facts.setChecked(true);
		vh.binding.recyclerView.scrollToPosition(adapter.getPosition(factsSection, 0));
	}

	/**
	 * Copies SummaryData into each section and sets its visibility flag. Nested list adapters are
	 * updated only if they already exist, so the constructor's call just stores the lists. The
	 * facts section is refreshed on every call. Synchronized on this adapter.
	 */
	public final synchronized void refreshSections() {
		if(hasRegions()) {
			wineSection.highlights = data.regions;
			HighlightsAdapter highlightsListAdapter = wineSection.highlightsAdapter;
			if(highlightsListAdapter != null) {
				highlightsListAdapter.highlights = data.regions;
				wineSection.refreshHighlights();
			}
			wineSection.visible = true;
		} else {
			wineSection.visible = false;
		}

		if(hasCriticsOrAwards()) {
			criticsSection.criticReviews = data.criticReviews;
			criticsSection.awards = data.awards;
			CriticReviewsListAdapter reviewsListAdapter = criticsSection.listAdapter;
			if(reviewsListAdapter != null) {
				reviewsListAdapter.items = criticsSection.buildReviewItems();
				criticsSection.refreshReviews();
			}
			criticsSection.visible = true;
		} else {
			criticsSection.visible = false;
		}

		if(hasFacts()) {
			Vintage vintage = data.vintage;
			factsSection.vintage = vintage;
			factsSection.userVintage = data.userVintage;
			factsSection.rows = data.facts;
			// Falls back to an empty FenreRex when there is no vintage or it has no facts. The
			// section then never receives null.
			factsSection.fenreRex = vintage != null && vintage.getFenreRex() != null ? vintage.getFenreRex() : new FenreRex();
			factsSection.refreshFacts();
			factsSection.m_Enabled = true;
		} else {
			factsSection.m_Enabled = false;
		}
	}

	public final boolean hasCriticsOrAwards() {
		return !data.criticReviews.isEmpty() || !data.awards.isEmpty();
	}

	public final boolean hasRegions() {
		return !data.regions.isEmpty();
	}

	public final boolean hasFacts() {
		// Facts count as present when FenreRexAdapter.regionOf finds a region for the vintage or
		// the fact rows are non-empty.
		return FenreRexAdapter.regionOf(data.vintage) != null || !data.facts.isEmpty();
	}

	/**
	 * Default tab priority is critics, then highlights, then facts. With no section, nothing is
	 * selected or scrolled.
	 */
	public final void updateSelectedTab(SummaryTabsViewHolder vh) {
		if(hasCriticsOrAwards()) {
			selectCriticsTab(vh);
		} else if(hasRegions()) {
			selectWineTab(vh);
		} else if(hasFacts()) {
			selectFactsTab(vh);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		View view = ViewInflater.inflate(parent, R.layout.summary_tabs_binder, parent, false);

		// Binds the summary tabs layout, failing on the first missing child view
		int missingId = R.id.chip_group;
		ChipGroup chipGroup = (ChipGroup) view.findViewById(R.id.chip_group);
		if(chipGroup != null) {
			missingId = R.id.critics;
			Chip critics = (Chip) view.findViewById(R.id.critics);
			if(critics != null) {
				missingId = R.id.facts;
				Chip facts = (Chip) view.findViewById(R.id.facts);
				if(facts != null) {
					missingId = R.id.header;
					TextView header = (TextView) view.findViewById(R.id.header);
					if(header != null) {
						missingId = R.id.highlights;
						Chip highlights = (Chip) view.findViewById(R.id.highlights);
						if(highlights != null) {
							missingId = R.id.recycler_view;
							RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
							if(recyclerView != null) {
								LayoutBindings binding = new LayoutBindings((CardView) view, chipGroup, critics, facts, header, highlights, recyclerView);
								SummaryTabsViewHolder vh = new SummaryTabsViewHolder(binding);
								// The horizontal layout manager places the sections side by side,
								// and the holder's PagerSnapHelper settles scrolling on one of
								// them.
								vh.binding.recyclerView.setLayoutManager(new NonScrollingLayoutManager(this, activity, RecyclerView.HORIZONTAL, false));
								vh.binding.recyclerView.setNestedScrollingEnabled(false);
								vh.binding.recyclerView.setAdapter(adapter);
								vh.binding.recyclerView.addOnScrollListener(new TransitionScrollListener(this, parent));

								// Also selects the default tab at creation, whatever autoScroll
								// holds.
								updateSelectedTab(vh);

								// Indices 0, 1 and 2 match the highlights, critics and facts
								// chips.
								vh.binding.highlights.setOnClickListener(new SummaryTabClickListener(this, vh, 0));
								vh.binding.critics.setOnClickListener(new SummaryTabClickListener(this, vh, 1));
								vh.binding.facts.setOnClickListener(new SummaryTabClickListener(this, vh, 2));

								return vh;
							}
						}
					}
				}
			}
		}
		// Reached only when a lookup returns null; missingId then names the first missing view.
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
	}

	public static class SummaryTabsViewHolder extends RecyclerView.ViewHolder {
		public final LayoutBindings binding;

		public SummaryTabsViewHolder(LayoutBindings binding) {
			super(binding.rootView);
			this.binding = binding;

			// Snaps the inner list to whole pages, so a swipe lands on a single section.
			androidx.recyclerview.widget.PagerSnapHelper snapHelper = new androidx.recyclerview.widget.PagerSnapHelper();
			snapHelper.attachToRecyclerView(binding.recyclerView);
		}
	}
}
