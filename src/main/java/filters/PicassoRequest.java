/*
 * Static helpers for the explore filters: the current user's stored price range and a fixed
 * two-row adapter for the special filters. The private constructor keeps the holder class itself
 * from being instantiated.
 */
package filters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserPriceRange;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.wine_adventure.R;

import app.adventure.ui.WineAdventureClickListener;
import location.LocationUtils;

/**
 * The special explore filters (natural wines, then wine-style awards) and the price range they
 * open with.
 */
public final class PicassoRequest {

    private PicassoRequest() {
    }

    /**
     * The current user's price range as {min, max}; an element is null where the user has none.
     */
    public static Float[] getPriceRange() {
        // Both slots start null, and each is filled only if its own amount exists. A range with
        // only a lower bound gives {from, null}.
        Float[] range = new Float[2];
        User user = LocationUtils.getCurrentUser();
        // Each step is null-guarded, so no current user, no statistics or no stored range each
        // give {null, null}.
        UserStatistics statistics = user != null ? user.getUserStatistics() : null;
        UserPriceRange priceRange = statistics != null ? statistics.getUserPriceRange() : null;
        if (priceRange != null) {
            if (priceRange.getFrom_amount() != null) {
                range[0] = priceRange.getFrom_amount().floatValue();
            }
            if (priceRange.getTo_amount() != null) {
                range[1] = priceRange.getTo_amount().floatValue();
            }
        }
        return range;
    }

    /** Two rows: natural wines at position 0, wine-style awards at 1. */
    public static class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
        public final Context context;

        public FilterAdapter(Context context) {
            this.context = context;
        }

        @Override
        public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is a plain TextView. Its listener is set here, once per holder, with the
            // adapter and holder, not on each bind.
            FilterViewHolder holder = new FilterViewHolder(new TextView(parent.getContext()));
            holder.itemView.setOnClickListener(new WineAdventureClickListener(this, holder));
            return holder;
        }

        @Override
        public void onBindViewHolder(FilterViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(position == 0 ? R.string.filter_natural : R.string.filter_wsa);
        }

        @Override
        public int getItemCount() {
            // The count is fixed, so positions are only 0 or 1, and position 1 binds the
            // wine-style awards text.
            return 2;
        }

        public static class FilterViewHolder extends RecyclerView.ViewHolder {
            public FilterViewHolder(TextView itemView) {
                super(itemView);
            }
        }
    }
}
