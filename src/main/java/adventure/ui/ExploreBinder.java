/*
 * Binds Explore rows in a RecyclerView, each showing the vintages found for one Explore query, or
 * a loading view while they are fetched. When a bound Explore has no vintages, the binder starts
 * one DataLoadTask for that position and records the position in loadingPositions. The task fills
 * the Explore and posts a notify, and the next bind builds a fresh ExploreResultsAdapter from the
 * Explore's vintages, prices and currency plus this binder's reviewMap and vintageIds. The "see
 * all" text appears only when the Explore has showAll set.
 */
package adventure.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.models.Explore;
import com.soltator.wine_adventure.R;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.adapter.AdapterConfig;
import app.adventure.ui.WineAdventureClickListener;
import ui.SpacingItemDecoration;
import app.explore.ExploreResultsAdapter;
import app.nortador.VintageIdListener;
import app.support2.ActivitySource;

public class ExploreBinder extends BinderWithListener {

    public static final int TYPE_EXPLORE = 0;

    /**
     * Positions whose fetch has been started. Nothing in this class removes entries, so each
     * position is fetched at most once through this path.
     */
    public final Set<Integer> loadingPositions = new HashSet<>(10);

    public ExploreBinder(AdapterConfig adapterConfig, Context context, FragmentManager fragmentManager, ActivitySource activitySource, VintageIdListener vintageIdListener) {
        super(adapterConfig, context, fragmentManager, activitySource, vintageIdListener);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExploreViewHolder viewHolder = (ExploreViewHolder) holder;
        Explore explore = (Explore) items.get(position);
        // Holders are recycled, so "see all" is reset on every bind and only shown again below.
        viewHolder.seeAllView.setVisibility(View.GONE);

        if (explore.vintages != null && !explore.vintages.isEmpty()) {
            // Set list of vintages to recycler view
            viewHolder.loadingView.setVisibility(View.GONE);
            viewHolder.recyclerView.setVisibility(View.VISIBLE);

            // A new adapter is created on every bind, copying the current vintages, prices,
            // reviews and dismissed ids.
            ExploreResultsAdapter exploreResultsAdapter = new ExploreResultsAdapter((FragmentActivity) context, fragmentManager, activitySource);
            exploreResultsAdapter.marketOffersHelper = marketOffersHelper;
            exploreResultsAdapter.addVintages(explore.vintages);
            exploreResultsAdapter.addPrices(explore.priceMap);
            exploreResultsAdapter.currency = explore.currency;
            if (reviewMap != null) {
                exploreResultsAdapter.reviews.putAll(reviewMap);
            }
            if (vintageIds != null) {
                // The binder's vintageIds go into the adapter's dismissedIds set.
                exploreResultsAdapter.dismissedIds.addAll(vintageIds);
            }
            exploreResultsAdapter.selectionMode = true;

            viewHolder.recyclerView.setAdapter(exploreResultsAdapter);
            if (explore.showAll) {
                viewHolder.seeAllView.setVisibility(View.VISIBLE);
                // recordsMatched picks the plural form and is also the number shown; for example,
                // 37 gives the plural string filled with 37.
                viewHolder.seeAllView.setText(context.getResources().getQuantityString(R.plurals.see_all_wines, explore.recordsMatched, explore.recordsMatched));
            }
        } else {
            viewHolder.loadingView.setVisibility(View.VISIBLE);
            viewHolder.recyclerView.setVisibility(View.GONE);
            // Call to server to fetch vintages
            if (!loadingPositions.contains(position)) {
                loadingPositions.add(position);
                // Call to server to fetch vintages
                // Process results into objects
                // Assign objects to explore object
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new DataLoadTask(this, explore, viewHolder));
                // Each fetch gets its own single-thread executor. shutdown() right after execute()
                // still lets the submitted task run, and then lets the thread end.
                executor.shutdown();
            }
        }
        // A finished call that returned no vintages hides the loading view while the list stays
        // hidden, leaving the row empty.
        if (explore.callComplete) {
            viewHolder.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.explore_binder_item, parent, false);
        ExploreViewHolder viewHolder = new ExploreViewHolder(view);
        // Each holder gets a SpacingItemDecoration with a value of 24, added once at creation so
        // rebinding does not stack decorations.
        viewHolder.recyclerView.addItemDecoration(new SpacingItemDecoration(viewHolder.itemView.getContext(), 24));
        viewHolder.seeAllView.setOnClickListener(new WineAdventureClickListener(this, viewHolder));
        return viewHolder;
    }

    public static class ExploreViewHolder extends RecyclerView.ViewHolder {

        public final View loadingView;
        public final RecyclerView recyclerView;
        public final TextView seeAllView;

        public ExploreViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.explore_recycler_view);
            loadingView = itemView.findViewById(R.id.wine_card_loading);
            seeAllView = itemView.findViewById(R.id.explore_see_all);
        }
    }
}
