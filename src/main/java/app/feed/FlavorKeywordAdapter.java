/*
 * Lays out flavour keywords as one flat list: each map entry gives a group row, followed by its
 * keyword rows when the key is null or the group is in expandedGroups. getItemCount,
 * getItemViewType, getGroupAt and getKeywordAt each rebuild this layout by walking the map in its
 * iteration order, so they agree only while the map and expandedGroups stay unchanged between
 * calls. Position 0 is bound as a header when a null key exists, and keyword rows are scaled
 * against the largest keyword count.
 */
package app.feed;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;
import com.soltator.views.R;
import com.soltator.views.databinding.ItemFlavourBinding;
import com.soltator.views.databinding.ItemMostTalkedAboutHeaderBinding;

import fonts.FontLoader;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class FlavorKeywordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_GROUP = 1;
    private static final int TYPE_KEYWORD = 2;

    public final OnItemClickListener clickListener;
    /**
     * Keys are groups; the keywords under a null key are shown beneath the header and are always
     * laid out as expanded.
     */
    public final HashMap<FlavorGroup, ArrayList<FlavorKeywordAndGroup>> keywordsByGroup;
    /**
     * Largest count across all keywords, never below 1; used as the divisor for the keyword dot
     * scale.
     */
    public final int maxKeywordCount;
    /**
     * Groups whose keywords are shown; it must hold only keys of keywordsByGroup and each at most
     * once, since getItemCount adds a group's size once per entry here.
     */
    public final List<FlavorGroup> expandedGroups = new ArrayList<>();

    public FlavorKeywordAdapter(final HashMap<FlavorGroup, ArrayList<FlavorKeywordAndGroup>> keywordsByGroup, final OnItemClickListener clickListener) {
        this.keywordsByGroup = keywordsByGroup;

        // Starting at 1 keeps the result positive when every count is 0. Each list must be
        // non-empty, because Stream.max on an empty list gives an empty Optional and get() throws
        // NoSuchElementException. Example: lists with counts {3, 40} and {120} give 120.
        int max = 1;
        for (List<FlavorKeywordAndGroup> keywords : keywordsByGroup.values()) {
            Stream<FlavorKeywordAndGroup> stream = keywords.stream();
            max = Integer.max(max, stream.max(Comparator.comparingInt(keyword -> keyword.flavorKeyword.count)).get().flavorKeyword.count);
        }
        maxKeywordCount = max;
        this.clickListener = clickListener;
    }

    /**
     * Returns the keyword shown at pos, or null for a group or header row or a position past the
     * end. start counts the rows used so far: the group row first, then its keywords if shown.
     * Example with entries null holding 3 keywords, A collapsed, B expanded with 2: rows are 0
     * header, 1 to 3 null keywords, 4 A, 5 B, 6 and 7 B keywords. For pos 6, start reaches 6 at
     * B's row, and 6 < 6 + 2 selects B's keyword 0.
     */
    public final FlavorKeywordAndGroup getKeywordAt(int pos) {
        int start = 0;
        for (Map.Entry<FlavorGroup, ArrayList<FlavorKeywordAndGroup>> group : keywordsByGroup.entrySet()) {
            start++;
            // pos lies on or before this group's row, so it cannot be a keyword.
            if (pos < start) {
                return null;
            }

            // Keywords follow their group's row only for the null group and expanded groups
            if (group.getKey() == null || expandedGroups.contains(group.getKey())) {
                if (pos < start + group.getValue().size()) {
                    return group.getValue().get(pos - start);
                }

                start += group.getValue().size();
            }
        }

        return null;
    }

    /**
     * Returns the key whose group row is at pos. null comes back both for the null key's row and
     * for a keyword or out-of-range position, so callers cannot tell those cases apart.
     */
    public final FlavorGroup getGroupAt(int pos) {
        int start = 0;
        for (Map.Entry<FlavorGroup, ArrayList<FlavorKeywordAndGroup>> group : keywordsByGroup.entrySet()) {
            if (start == pos) {
                return group.getKey();
            }
            start++;

            if (group.getKey() == null || expandedGroups.contains(group.getKey())) {
                start += group.getValue().size();
            }
        }

        return null;
    }

    @Override
    public int getItemCount() {
        // One row per entry, plus the keyword rows of the null group and of each expanded group;
        // with the example in getKeywordAt, 3 entries + 3 + 2 = 8.
        int count = keywordsByGroup.size();
        if (!keywordsByGroup.isEmpty()) {
            if (keywordsByGroup.containsKey(null)) {
                count += keywordsByGroup.get(null).size();
            }

            for (FlavorGroup group : expandedGroups) {
                count += keywordsByGroup.get(group).size();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header only when a null key exists; otherwise the walk below labels
        // the first row as a group.
        if (position == 0 && keywordsByGroup.containsKey(null)) {
            return TYPE_HEADER;
        }

        int start = 0;
        for (Map.Entry<FlavorGroup, ArrayList<FlavorKeywordAndGroup>> group : keywordsByGroup.entrySet()) {
            if (start == position) {
                return TYPE_GROUP;
            }

            start++;

            if (group.getKey() == null || expandedGroups.contains(group.getKey())) {
                start = start + group.getValue().size();

                if (position < start) {
                    return TYPE_KEYWORD;
                }
            }
        }

        // Out-of-range positions get Integer.MIN_VALUE, which onCreateViewHolder handles like any
        // type other than the header.
        return Integer.MIN_VALUE;
    }

    /**
     * Sum of the keyword counts in one group, or 0 for a key that is absent; countFor(null) gives
     * the header's total.
     */
    public final int countFor(final FlavorGroup flavorGroup) {
        int count = 0;

        List<FlavorKeywordAndGroup> keywordAndGroups = keywordsByGroup.get(flavorGroup);
        if (keywordAndGroups != null) {
            for (FlavorKeywordAndGroup keywordAndGroup : keywordAndGroups) {
                count += keywordAndGroup.flavorKeyword.count;
            }
        }

        return count;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_HEADER) {
            final ItemMostTalkedAboutHeaderBinding binding = ((HeaderViewHolder) holder).binding;
            binding.header.setText(holder.itemView.getContext().getString(R.string.most_talked_about_header, countFor(null)));
        } else if (holder.getItemViewType() == TYPE_GROUP) {
            final FlavorGroup flavorGroup = getGroupAt(position);
            if (flavorGroup == null) {
                return;
            }

            final ItemFlavourBinding binding = ((ItemViewHolder) holder).binding;
            binding.flavourImage.setImageResource(flavorGroup.getDrawableResourceId());
            // The scale is reset because a recycled view may come from a keyword row, which
            // shrinks the image.
            binding.flavourImage.setScaleX(1);
            binding.flavourImage.setScaleY(1);

            binding.name.setText(flavorGroup.getStringResourceId());
            binding.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            binding.name.setTypeface(FontLoader.load(holder.itemView.getContext(), R.font.graphik_medium));

            binding.count.setText(new StringBuilder().append("(").append(countFor(flavorGroup)).append(")").toString());
            binding.chevron.setImageResource(R.drawable.ic_chevron_right_24dp);
            // The chevron's rotation shows the state: -90 for an expanded group, 90 for a
            // collapsed one.
            binding.chevron.setRotation(expandedGroups.contains(flavorGroup) ? -90 : 90);

        } else if (holder.getItemViewType() == TYPE_KEYWORD) {
            final FlavorKeywordAndGroup flavorKeywordAndGroup = getKeywordAt(position);
            if (flavorKeywordAndGroup == null) {
                return;
            }

            final ItemFlavourBinding binding = ((ItemViewHolder) holder).binding;
            binding.flavourImage.setImageResource(R.drawable.default_circle_indicator_shape);
            binding.flavourImage.setImageTintList(androidx.core.content.ContextCompat.getColorStateList(holder.itemView.getContext(), flavorKeywordAndGroup.flavorGroup.getColorResourceId()));

            // Casting before dividing avoids integer division; the result runs from 0.25 for a
            // count of 0 to 1.0 at the maximum. Example: count 60 with maximum 120 gives 0.25 +
            // 0.5 × 0.75 = 0.625.
            float scale = 0.25f + (float) flavorKeywordAndGroup.flavorKeyword.count / maxKeywordCount * 0.75f;
            // A negative count or a NaN result is clamped to the smallest dot.
            if (Float.isNaN(scale) || scale < 0.25f) {
                scale = 0.25f;
            }

            binding.flavourImage.setScaleX(scale);
            binding.flavourImage.setScaleY(scale);

            binding.name.setText(flavorKeywordAndGroup.flavorKeyword.name);
            // Three size steps by count: below 50 gives 15sp, 50 to 99 gives 18sp, and 100 or more
            // gives 21sp; the medium font starts at 50.
            binding.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, flavorKeywordAndGroup.flavorKeyword.count < 50 ? 15f : flavorKeywordAndGroup.flavorKeyword.count < 100 ? 18f : 21f);
            binding.name.setTypeface(FontLoader.load(holder.itemView.getContext(),flavorKeywordAndGroup.flavorKeyword.count < 50 ? R.font.graphik_regular : R.font.graphik_medium));

            binding.count.setText(new StringBuilder().append("(").append(flavorKeywordAndGroup.flavorKeyword.count).append(")").toString());
            binding.chevron.setImageResource(R.drawable.ic_plus_24dp);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the header type gets its own layout; group, keyword and unknown types share the
        // flavour row, and only those rows get a click listener.
        if (viewType == TYPE_HEADER) {
            ItemMostTalkedAboutHeaderBinding binding = ItemMostTalkedAboutHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new HeaderViewHolder(binding);
        } else {
            ItemFlavourBinding binding = ItemFlavourBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            ItemViewHolder holder = new ItemViewHolder(binding);

            holder.itemView.setOnClickListener(new RowClickListener(this, holder));
            return holder;
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final ItemMostTalkedAboutHeaderBinding binding;

        public HeaderViewHolder(ItemMostTalkedAboutHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final ItemFlavourBinding binding;

        public ItemViewHolder(ItemFlavourBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Callback taking the chosen keyword, stored as clickListener.
     */
    public interface OnItemClickListener {
        void onKeywordClicked(FlavorKeywordAndGroup keyword);
    }
}
