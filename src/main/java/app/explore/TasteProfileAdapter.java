/*
 * Lists taste-profile entries (styles, regions or grapes) as rows with rating info. The list can
 * be followed by one trailing empty-state row that counts what the user hasn't tried yet and
 * offers a show-all button. Row count, view type and id are all derived from items and
 * emptyStateType: the extra row exists only when items is non-empty and emptyStateType is set, and
 * it sits at index items.size(). onCreateViewHolder wires each item row's click target once from
 * objectType and userId, while onBindViewHolder fills text and visibility per position.
 * TasteProfileDiffCallback compares lists by wineId, name and rating count.
 */
package app.explore;

import android.content.Intent;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.GrapeDetailActivity;
import com.soltator.elbevik.activities.RegionDetailActivity;
import com.soltator.elbevik.activities.StyleDetailActivity;
import com.soltator.views.TextUtils;
import com.soltator.views.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.elbevik.WineRatingInfo;
import app.nortador.UserPreferenceQueries;
import app.support2.CountryRepository;
import location.LocationUtils;

public class TasteProfileAdapter extends RecyclerView.Adapter<TasteProfileAdapter.TasteProfileBaseViewHolder> {

    /**
     * Chooses between the ratings and the preferences illustration on the empty-state headline.
     * The list constructor leaves it false.
     */
    public boolean showRatings;
    /**
     * When true, rows whose source is neither RATINGS nor NOT_APPLICABLE show the
     * non-rating-source label instead of rating figures.
     */
    public boolean showAverages;
    /**
     * Compared against the current user when item rows are created, to pick either the detail
     * screen or the other-user list as the click target.
     */
    public long userId;
    public final List<WineRatingInfo> items = new ArrayList<>();
    public ObjectTypeId emptyStateType; //If set it means we're showing the empty state
    /**
     * The kind of entity the rows show. It is read when holders are created (click target,
     * not-rated text) and on bind (the typeOf wording). Null leaves item rows without a click
     * listener.
     */
    public ObjectTypeId objectType;
    /**
     * Needed to build intents, flag drawables and empty-state strings. The boolean constructor
     * leaves it null, so callers of that constructor must set it before rows bind.
     */
    public FragmentActivity activity;

    public TasteProfileAdapter(boolean showRatings) {
        this.showRatings = showRatings;
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * are not seen here.
     */
    public TasteProfileAdapter(FragmentActivity activity, List<WineRatingInfo> items, long userId) {
        super();
        this.activity = activity;
        this.items.addAll(items);
        this.userId = userId;
    }

    /**
     * Returns null for -1 (RecyclerView.NO_POSITION) and for index items.size(), the empty-state
     * row, so callers can tell that row apart from real items.
     */
    public synchronized WineRatingInfo getItem(int position) {
        return position < items.size() && position != -1 ? items.get(position) : null;
    }

    @Override
    public synchronized int getItemCount() {
        // Example: 5 items with emptyStateType set give 6 rows. 0 items give 0 rows even with
        // emptyStateType set, so the empty-state row never shows on its own.
        return items.size() + (items.size() > 0 && emptyStateType != null ? 1 : 0);
    }

    @Override
    public synchronized long getItemId(int position) {
        WineRatingInfo item = getItem(position);
        //The last one is the empty item which shouldn't have any kind of id.
        return item != null ? item.wineId : Long.MAX_VALUE;
    }

    @Override
    public synchronized int getItemViewType(int position) {
        // Layout ids double as view types. onCreateViewHolder checks only for item_style and
        // treats any other type as the empty state.
        return position == items.size() ? R.layout.fragment_taste_profile_empty_state : R.layout.item_style;
    }

    public synchronized List<WineRatingInfo> getItems() {
        // Hands out the live backing list, not a copy. Edits made through it change getItemCount
        // and need a matching notify call.
        return items;
    }

    @Override
    public void onBindViewHolder(TasteProfileBaseViewHolder holder, int position) {

        if (holder instanceof TasteProfileItemViewHolder) {
            // Non-null here, because only positions below items.size() get the item view type.
            WineRatingInfo item = getItem(position);

            final TasteProfileItemViewHolder vh = (TasteProfileItemViewHolder) holder;

            vh.name.setText(item.name);

            // All four rating views are hidden first because holders are recycled. The branches
            // below then reveal exactly one group.
            vh.ratings.setVisibility(View.GONE);
            vh.avgRatingChip.setVisibility(View.GONE);
            vh.notYetRated.setVisibility(View.GONE);
            vh.nonRatingSource.setVisibility(View.GONE);

            // Example: with showAverages true, an item whose source is RATINGS still falls to the
            // rating branch. Any other source except NOT_APPLICABLE shows only the source label.
            if (showAverages && (!Source.RATINGS.equals(item.source) && !Source.NOT_APPLICABLE.equals(item.source))) {
                vh.nonRatingSource.setVisibility(View.VISIBLE);
            } else {
                // A ratingsCount of 3 shows the average chip and the plural string chosen for 3,
                // with 3 as its argument. A count of 0 or below shows the not-rated text that was
                // set when the holder was created.
                boolean userHasNotRated = item.ratingsCount <= 0;

                if (!userHasNotRated) {
                    vh.ratings.setVisibility(View.VISIBLE);
                    vh.avgRatingChip.setVisibility(View.VISIBLE);
                    vh.avgRatingChip.setText(TextUtils.getRatingString(item.rating));
                    vh.ratings.setText(vh.ratings.getContext().getResources()
                            .getQuantityString(R.plurals.x_ratings, item.ratingsCount, item.ratingsCount));
                } else {
                    vh.notYetRated.setVisibility(View.VISIBLE);
                }
            }

            // Declared: the user's own input (ratings included); inferred: what the ratings suggest.
            vh.typeOf.setText(com.soltator.databasemanager.vivinomodels.TypeOf.DECLARED.equals(item.type) ? R.string.based_on_your_input
                    : ObjectTypeId.GRAPE.equals(objectType) ? R.string.you_usually_like_this_grape
                    : ObjectTypeId.REGION.equals(objectType) ? R.string.you_usually_like_this_region : R.string.you_usually_like_this_style);

            // label is used as a country code for both the name and the flag. When it is null,
            // both are cleared so a recycled row doesn't keep a previous flag.
            if (item.label != null) {
                vh.country.setText(CountryRepository.getCountryName(item.label));
                vh.country.setCompoundDrawablesRelativeWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(activity, item.label), null, null, null);
            } else {
                vh.country.setText(null);
                vh.country.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            }

        } else if (holder instanceof EmptyStateViewHolder) { //The last one is the empty item.

            // Only reached when getItemCount added the trailing row, which requires emptyStateType
            // to be non-null, so the switch never sees null.
            EmptyStateViewHolder vh = (EmptyStateViewHolder) holder;

            // An emptyStateType other than the three cases below leaves the holder as inflated.
            switch (emptyStateType) {
                case STYLE: {
                    Pair<Long, Long> result = UserPreferenceQueries.countRatedStyles(CoreApplication.getDaoSession());

                    // first is subtracted from second to get the number in the message. For
                    // example, a pair of (12, 40) puts 28 into the string.
                    long unrated = result.second - result.first;

                    vh.showAllButton.setText(R.string.show_all_styles);
                    vh.emptyHeadline.setCompoundDrawablesWithIntrinsicBounds(0, showRatings ? R.drawable.styles_ratings : R.drawable.styles_preferences, 0, 0);
                    vh.emptyHeadline.setText(R.string.styles_you_have_yet_to_try);
                    vh.emptyMessage.setText(activity.getString(R.string.you_have_x_more_styles_to_explore, unrated));
                    vh.showAllButton.setOnClickListener(new ShowAllStylesClickListener(this));

                    break;
                }

                case REGION: {
                    Pair<Long, Long> result = UserPreferenceQueries.countRatedRegions(CoreApplication.getDaoSession());

                    long unrated = result.second - result.first;

                    vh.showAllButton.setText(R.string.show_all_regions);
                    vh.emptyHeadline.setCompoundDrawablesWithIntrinsicBounds(0, showRatings ? R.drawable.regions_ratings : R.drawable.regions_preferences, 0, 0);
                    vh.emptyHeadline.setText(R.string.regions_you_have_yet_to_try);
                    vh.emptyMessage.setText(activity.getString(R.string.you_have_x_more_regions_to_explore, unrated));
                    vh.showAllButton.setOnClickListener(new ShowAllRegionsClickListener(this));

                    break;
                }

                case GRAPE: {
                    Pair<Long, Long> result = UserPreferenceQueries.countRatedGrapes(CoreApplication.getDaoSession());

                    long unrated = result.second - result.first;

                    vh.showAllButton.setText(R.string.show_all_grapes);
                    vh.emptyHeadline.setCompoundDrawablesWithIntrinsicBounds(0, showRatings ? R.drawable.grapes_ratings : R.drawable.grapes_preferences, 0, 0);
                    vh.emptyHeadline.setText(R.string.grapes_you_have_yet_to_try);
                    vh.emptyMessage.setText(activity.getString(R.string.you_have_x_more_grapes_to_explore, unrated));
                    vh.showAllButton.setOnClickListener(new ShowAllGrapesClickListener(this));

                    break;
                }
            }
        }
    }

    @Override
    public TasteProfileBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        TasteProfileBaseViewHolder vh;

        // Click targets and not-rated wording are fixed here, once per holder, so changing
        // objectType or userId after holders exist does not update rows already created.
        if (viewType == R.layout.item_style) {
            TasteProfileItemViewHolder itemViewHolder = new TasteProfileItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_style, parent, false));
            vh = itemViewHolder;

            if (objectType != null) {
                Intent intent = null;

                // For the current user, REGION and GRAPE open their detail screens, and every
                // other type falls to the default, the style screen. Only REGION also reveals the
                // country view.
                if (LocationUtils.isCurrentUser(userId)) {
                    switch (objectType) {
                        default:
                            itemViewHolder.notYetRated.setText(R.string.you_have_not_rated_this_style);
                            intent = new Intent(activity, StyleDetailActivity.class);
                            break;
                        case REGION: {
                            itemViewHolder.notYetRated.setText(R.string.you_have_not_rated_this_region);
                            itemViewHolder.country.setVisibility(View.VISIBLE);
                            intent = new Intent(activity, RegionDetailActivity.class);
                            break;
                        }
                        case GRAPE: {
                            itemViewHolder.notYetRated.setText(R.string.you_have_not_rated_this_grape);
                            intent = new Intent(activity, GrapeDetailActivity.class);
                            break;
                        }
                    }
                } else {
                    // For another user, only STYLE rows are clickable. They open an activity named
                    // by string, with the user's id under the "userId" extra. Other types leave
                    // intent null, and the row gets no listener.
                    if (ObjectTypeId.STYLE.equals(objectType)) {
                        intent = new Intent();
                        intent.setClassName(activity, "com.soltator.activities.AllUserDorvoTroVintagesActivity");
                        intent.putExtra("userId", userId);
                    }
                }

                if (intent != null) {
                    // The listener receives the holder rather than an item because it is attached
                    // once and reused across binds.
                    vh.itemView.setOnClickListener(new TasteProfileItemClickListener(this, itemViewHolder, intent));
                }
            }
            Locale locale = CoreApplication.locale;
        } else {
            vh = new EmptyStateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_taste_profile_empty_state, parent, false));
            // The row itself gets no click action. Only its show-all button is wired, and that
            // happens on bind.
            vh.itemView.setOnClickListener(null);
        }

        return vh;
    }

    public static class TasteProfileDiffCallback extends DiffUtil.Callback {

        public final List<WineRatingInfo> newItems;
        public final List<WineRatingInfo> oldItems;

        /**
         * The argument order is new then old, the reverse of the size and position methods below.
         */
        public TasteProfileDiffCallback(List<WineRatingInfo> newItems, List<WineRatingInfo> oldItems) {
            this.newItems = newItems;
            this.oldItems = oldItems;
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Compares only name and ratingsCount, so a change in rating, source, type or label
            // alone won't rebind the row.
            return oldItems.get(oldItemPosition).name.equals(newItems.get(newItemPosition).name) && oldItems
                    .get(oldItemPosition).ratingsCount == newItems.get(newItemPosition).ratingsCount;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Identity is wineId, matching getItemId, so a row keeps its identity across updates
            // even if its name changes.
            return oldItems.get(oldItemPosition).wineId == newItems.get(newItemPosition).wineId;
        }

        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            // A null payload makes DiffUtil dispatch a full rebind for changed rows.
            return null;
        }
    }

    public static abstract class TasteProfileBaseViewHolder extends RecyclerView.ViewHolder {
        public TasteProfileBaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class TasteProfileItemViewHolder extends TasteProfileBaseViewHolder {

        public final Chip avgRatingChip;
        public final TextView name;
        public final TextView ratings;
        public final TextView notYetRated;
        public final TextView country;
        public final TextView typeOf;
        public final TextView nonRatingSource;

        public TasteProfileItemViewHolder(View view) {
            super(view);
            avgRatingChip = view.findViewById(R.id.avg_rating);
            name = view.findViewById(R.id.name);
            ratings = view.findViewById(R.id.ratings);
            notYetRated = view.findViewById(R.id.not_yet_rated);
            country = view.findViewById(R.id.country);
            typeOf = view.findViewById(R.id.type_of);
            nonRatingSource = view.findViewById(R.id.non_rating_source);
        }
    }

    public static class EmptyStateViewHolder extends TasteProfileBaseViewHolder {

        public final TextView showAllButton;
        public final TextView emptyHeadline;
        public final TextView emptyMessage;

        public EmptyStateViewHolder(View view) {
            super(view);
            showAllButton = view.findViewById(R.id.show_all);
            emptyHeadline = view.findViewById(R.id.empty_headline);
            emptyMessage = view.findViewById(R.id.empty_message);
            TextView discoverSomethingNew = view.findViewById(R.id.discover_something_new);
        }
    }

}
