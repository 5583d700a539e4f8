/*
 * Shows up to three of a user's top-ranked styles in a nested `RecyclerView`, plus a label that
 * counts the rest. The constructor loads the user and the ranked styles, keeps the first three and
 * builds a `TasteProfileAdapter` for them. The section itself adds one row while the inner adapter
 * has items. `onCreateViewHolder` wires the inner list with that adapter, sticky headers from
 * `RatingSectionHeaders` and a divider. `setItems` later replaces the inner items through a
 * `DiffUtil` result and updates `hasMore` and `extraCount`, which `onBindViewHolder` reads.
 */
package app.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.User;

import java.util.List;

import app.database.DaoOpenHelper;
import app.explore.TasteProfileAdapter;
import app.elbevik.WineRatingInfo;
import app.nortador.UserPreferenceQueries;
import app.ui.span.ClickHandler;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import decoration.StickyHeaderDecoration;
import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;
import app.ui.ViewInflater;

import soltator.web.app.R;

public class StylesSection extends AdapterSection {
    public final long userId;
    public TasteProfileAdapter adapter;
    public boolean hasMore;
    /**
     * Can be negative, for example -2 with one style; it is shown only when `hasMore` is true.
     */
    public int extraCount;

    public final FragmentActivity activity;
    public final User user;

    public StylesSection(AdapterConfig config, FragmentActivity context, long userId) {
        super(config);

        this.userId = userId;
        // `RatingSectionHeaders` reads this user's address country for the top-ten heading.
        user = DaoOpenHelper.getUserDao().load(userId);
        List<WineRatingInfo> styles = UserPreferenceQueries.listTopRankedStyles(userId);


        activity = context;
        // `subList` returns a view backed by `styles`, not a copy.
        List<WineRatingInfo> shown = styles.subList(0, Math.min(3, styles.size()));
        adapter = new TasteProfileAdapter(context, shown, userId);
        adapter.setHasStableIds(true);
        adapter.objectType = ObjectTypeId.STYLE;

        // With 5 styles, `hasMore` is true and `extraCount` is 2; with 3 styles, neither the label
        // nor a count appears.
        hasMore = styles.size() > 3;
        extraCount = styles.size() - 3;
    }


    @Override
    public int getItemCount() {
        // The whole inner list is one row of this section, and no row is shown when there are no
        // styles.
        return adapter.getItemCount() > 0 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        StylesHolder holder = new StylesHolder(ViewInflater.inflate(parent, R.layout.user_achievements, parent, false));
        holder.recyclerView.setAdapter(adapter);

        holder.showAll.setOnClickListener(new ClickHandler(this));

        StickyHeaderDecoration stickyHeaderDecoration =
                new StickyHeaderDecoration(activity.getResources().getDimensionPixelSize(R.dimen.section_header_top_height), true,
                        new RatingSectionHeaders(this, holder));

        // The sticky header callback receives this holder, whose `itemView` supplies the context
        // for the header text.
        holder.recyclerView.addItemDecoration(stickyHeaderDecoration);

        // Orientation 1 is `VERTICAL`, so dividers are drawn between stacked rows.
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(activity, 1);
        dividerDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.glass_backdrop_divider));
        holder.recyclerView.addItemDecoration(dividerDecoration);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StylesHolder stylesHolder = (StylesHolder) holder;

        if (hasMore) {
            stylesHolder.showAll.setText(
                    activity.getResources().getQuantityString(R.plurals.show_x_more_styles,
                            extraCount, extraCount
                    ));
        }
        // The label's text is set only when there are more styles; otherwise the label is hidden.
        stylesHolder.showAll.setVisibility(hasMore ? View.VISIBLE : View.GONE);
    }

    /**
     * The diff is computed against the current items before they are cleared, then the items are
     * replaced under the inner adapter's lock, and only then are the updates dispatched.
     */
    public synchronized void setItems(List<WineRatingInfo> payload) {
        hasMore = payload.size() > 3;
        extraCount = payload.size() - 3;
        List<WineRatingInfo> shown = payload.subList(0, Math.min(3, payload.size()));

        // The `true` argument lets `DiffUtil` detect moved items.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new StylesDiffCallback(adapter.getItems(), shown), true);
        TasteProfileAdapter adapter = this.adapter;
        synchronized (adapter) {
            adapter.items.clear();
            adapter.items.addAll(shown);
        }
        result.dispatchUpdatesTo(this.adapter);
    }


    public static class StylesHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;
        public final TextView showAll;

        public StylesHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            showAll = itemView.findViewById(R.id.show_all);
        }
    }

    public static class StylesDiffCallback extends DiffUtil.Callback {

        public final List<WineRatingInfo> oldItems;
        public final List<WineRatingInfo> newItems;

        public StylesDiffCallback(List<WineRatingInfo> oldItems, List<WineRatingInfo> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }


        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
        }


        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Rows count as the same item when their `wineId` values match; their contents are
            // then compared with `equals`.
            return oldItems.get(oldItemPosition).wineId == newItems.get(newItemPosition).wineId;
        }


        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            // No payload is returned, so a changed row is rebound in full.
            return null;
        }
    }

}
