/*
 * Renders the taste summary card: structure sliders and flavor groups, each in its own nested
 * RecyclerView. Display state lives in a TasteState owned by the hosting activity, and this
 * adapter and its nested StructureAdapter both read and write it. onCreateViewHolder sets up the
 * flavor list and derives reviewCount. onBindViewHolder then picks which structure to show, the
 * user's own or the average, fills the sliders and wires the edit and action buttons. The nested
 * adapters are inner classes, so they read showAll and state from the enclosing instance.
 */
package app.click;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.databasemanager.othermodels.StructureDimension;
import app.support2.FlavorCache;
import com.soltator.jsonModels.Flavor;
import com.soltator.jsonModels.FlavorKeyword;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.views.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.listeners.ShowMoreFlavorsClickListener;
import app.adapter.AdapterConfig;
import io.AnalyticsTracker;
import app.ui.ViewInflater;
import soltator.web.app.R;

public class TasteCharacteristicsAdapter extends ToggleItemCountAdapter {

    public final Context context;
    /**
     * Fallback count for the "based on reviews" label, read in onBindViewHolder only when no
     * structure exists. When the characteristics have no structure, onCreateViewHolder sets it to
     * the sum of all primary keyword counts.
     */
    public int reviewCount = 0;
    public TasteCharacteristicsCallbacks host;
    
    public TasteState state;
    public boolean showAll;
    public Long localUserVintageId;

    public interface TasteCharacteristicsCallbacks {}

    /**
     * Screen-level taste state held by the activity and shared with the nested adapters, so values
     * such as already-animated positions outlive a single bind or holder.
     */
    public static class TasteState {
        /**
         * While true, a non-null structure here is treated as the user's own input and shown in
         * place of the average.
         */
        public boolean hasUserInput = true;
        public TasteCharacteristics.Structure structure;
        public List<Pair<StructureDimension, Float>> structureDimensions;
        public List<Pair<StructureDimension, Float>> displayedStructures;
        public TasteCharacteristics tasteCharacteristics;
        /**
         * Positions whose slider has already animated. StructureAdapter checks and fills this set.
         */
        public Set<Integer> animatedPositions = new HashSet<>();
        /**
         * Must be true for any slider animation to start; until then slider values are set
         * directly.
         */
        public boolean animateEnabled;
        public Integer lastAnimated;
        // The shown flavor list (average or the user's own), the screen's default list and the
        // user's list; needsRefresh asks for a rebind, selection holds the opened flavor rows.
        public boolean showMyInput;
        public boolean needsRefresh;
        public Set<Integer> selection = new HashSet<>();
        public List characteristics;
        public List defaultCharacteristics;
        public List userCharacteristics;
        // After a structure edit: edited and hasStructure mark the section, the keyword choice is
        // reset and visibleCount goes back to defaultCount.
        public boolean edited;
        public boolean hasStructure;
        public Set<String> selectedKeywords = new HashSet<>();
        public int visibleCount;
        public int defaultCount;
    }

    /**
     * The host must be a VintageDetailsActivity. The cast supplies the shared TasteState here and
     * the wine id for analytics, and any other host fails with ClassCastException.
     */
    public TasteCharacteristicsAdapter(AdapterConfig config, Context context, TasteCharacteristicsCallbacks host) {
        super(config);
        this.context = context;
        this.host = host;
        this.state = ((VintageDetailsActivity)host).detailsState.tasteState;
    }

    // Wraps the text in bold HTML tinted with the given color resource
    public static String formatColoredLabel(TasteCharacteristicsAdapter adapter, Context context, int colorResId, String text) {
        StringBuilder builder = new StringBuilder("#");
        // The color is masked with 0xffffff to drop the alpha byte, so 0xFFAA3366 becomes
        // "#aa3366" in the font tag.
        return "<b><font color=\"" + builder.append(Integer.toHexString(androidx.core.content.ContextCompat.getColor(context, colorResId) & 0xffffff)).toString()
                + "\">" + text + "</font></b>";
    }

    /**
     * Adds one (dimension, value) pair per non-null field, in the fixed order intensity, tannin,
     * sweetness, acidity, fizziness. A null structure or all-null fields give an empty list, so
     * slider rows follow these positions, not fixed dimensions.
     */
    public final List<Pair<StructureDimension, Float>> buildStructurePairs(TasteCharacteristics.Structure structure) {
        List<Pair<StructureDimension, Float>> structures = new ArrayList<>();

        if (structure != null) {
            if (structure.intensity != null) {
                structures.add(new Pair<>(StructureDimension.INTENSITY, structure.intensity));
            }

            if (structure.tannin != null) {
                structures.add(new Pair<>(StructureDimension.TANNIN, structure.tannin));
            }

            if (structure.sweetness != null) {
                structures.add(new Pair<>(StructureDimension.SWEETNESS, structure.sweetness));
            }

            if (structure.acidity != null) {
                structures.add(new Pair<>(StructureDimension.ACIDITY, structure.acidity));
            }

            if (structure.fizziness != null) {
                structures.add(new Pair<>(StructureDimension.FIZZINESS, structure.fizziness));
            }
        }

        return structures;
    }

    /**
     * Every optional view starts hidden; the review label is INVISIBLE so it keeps its space. Both
     * lists have nested scrolling off so the outer list does the scrolling.
     */
    public static class TasteSummaryViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView structureRecycler;
        public View editButton;
        public View actionButton;
        public final RecyclerView flavorRecycler;
        public View peopleTalkAbout;
        public View showMoreButton;
        public final TextView basedOnReviews;

        public TasteSummaryViewHolder(View itemView) {
            super(itemView);

            this.basedOnReviews = (TextView) itemView.findViewById(R.id.based_on_user_reviews);
            basedOnReviews.setVisibility(View.INVISIBLE);

            this.structureRecycler = (RecyclerView) itemView.findViewById(R.id.recycler_view_structure);
            this.structureRecycler.setVisibility(View.GONE);
            this.structureRecycler.setNestedScrollingEnabled(false);

            this.editButton = itemView.findViewById(R.id.edit);
            this.editButton.setVisibility(View.GONE);

            this.actionButton = itemView.findViewById(R.id.action);
            this.actionButton.setVisibility(View.GONE);

            this.flavorRecycler = (RecyclerView) itemView.findViewById(R.id.recycler_view_flavor);
            this.flavorRecycler.setVisibility(View.GONE);
            this.flavorRecycler.setNestedScrollingEnabled(false);

            this.peopleTalkAbout = itemView.findViewById(R.id.what_people_talk_about);
            this.peopleTalkAbout.setVisibility(View.GONE);

            this.showMoreButton = itemView.findViewById(R.id.show_more);
            this.showMoreButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TasteSummaryViewHolder tasteSummaryViewHolder = ((TasteSummaryViewHolder) holder);

        // A user structure shows the action button, and only an average structure shows the edit
        // button. With neither, both keep their previous visibility, which is hidden on a new
        // holder. state.tasteCharacteristics must be non-null whenever state.structure is null.
        if (state.structure != null) {
            tasteSummaryViewHolder.editButton.setVisibility(View.GONE);
            tasteSummaryViewHolder.actionButton.setVisibility(View.VISIBLE);

        } else if (state.tasteCharacteristics.structure != null) {
            tasteSummaryViewHolder.editButton.setVisibility(View.VISIBLE);
            tasteSummaryViewHolder.actionButton.setVisibility(View.GONE);
        }

        List<Pair<StructureDimension, Float>> structurePairs = null;
        boolean animate = false;

        tasteSummaryViewHolder.basedOnReviews.setVisibility(View.INVISIBLE);

        // Picks the slider source. The user's structure is used, and animated, when hasUserInput
        // allows it. Otherwise the average is used, labelled only when calculated_structure_count
        // is positive; a count of 12 is passed to based_on_x_user_reviews. Otherwise there are no
        // sliders, and the label shows reviewCount if it is positive.
        if (state.hasUserInput && state.structure != null) {
            structurePairs = buildStructurePairs(state.structure);
            animate = true;
            tasteSummaryViewHolder.basedOnReviews.setVisibility(View.VISIBLE);
            tasteSummaryViewHolder.basedOnReviews.setText(context.getString(R.string.based_on_your_input));

        } else if (state.tasteCharacteristics.structure != null) {
            structurePairs = buildStructurePairs(state.tasteCharacteristics.structure);

            if (state.tasteCharacteristics.structure.calculated_structure_count != null && state.tasteCharacteristics.structure.calculated_structure_count > 0) {
                tasteSummaryViewHolder.basedOnReviews.setVisibility(View.VISIBLE);
                tasteSummaryViewHolder.basedOnReviews.setText(context.getString(R.string.based_on_x_user_reviews, state.tasteCharacteristics.structure.calculated_structure_count));
            }
        } else if (reviewCount > 0) {
            tasteSummaryViewHolder.basedOnReviews.setVisibility(View.VISIBLE);
            tasteSummaryViewHolder.basedOnReviews.setText(context.getString(R.string.based_on_x_user_reviews, reviewCount));

        }

        // A null or empty pair list hides the slider list; otherwise a new StructureAdapter is
        // built on every bind.
        if (structurePairs != null && !structurePairs.isEmpty()) {
            tasteSummaryViewHolder.structureRecycler.setVisibility(View.VISIBLE);
            StructureAdapter structureAdapter = new StructureAdapter(context, structurePairs);
            structureAdapter.animate = animate;
            tasteSummaryViewHolder.structureRecycler.setAdapter(structureAdapter);
        } else {
            tasteSummaryViewHolder.structureRecycler.setVisibility(View.GONE);
        }

        // Records what is on screen; this is null when no structure was chosen.
        state.displayedStructures = structurePairs;

        tasteSummaryViewHolder.editButton.setOnClickListener(new DispatchingClickListener2(this));
        // Fresh listeners are set on every bind, and the action listener receives the pairs just
        // shown.
        tasteSummaryViewHolder.actionButton.setOnClickListener(new DispatchingClickListener(this, structurePairs));
    }

    /**
     * Makes a menu item visible by id. A null menu or an id that is not found does nothing, and a
     * menu that is not a MenuBuilder fails the cast.
     */
    public final void showMenuItem(Menu m, int menu1) {
        if (m != null) {
            MenuItem item = ((androidx.appcompat.view.menu.MenuBuilder) m).findItem(menu1);
            if (item != null) {
                item.setVisible(true);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        TasteSummaryViewHolder tasteSummaryViewHolder = new TasteSummaryViewHolder(ViewInflater.inflate(parent, R.layout.taste_characteristics_summary, parent, false));

        // The flavor list is attached once, when the holder is created. Rebinding this holder does
        // not pick up a new value of the flavor field.
        List<Flavor> flavors = state.tasteCharacteristics.flavor;
        if (flavors != null && !flavors.isEmpty()) {
            tasteSummaryViewHolder.flavorRecycler.setVisibility(View.VISIBLE);
            tasteSummaryViewHolder.peopleTalkAbout.setVisibility(View.VISIBLE);

            flavors = state.tasteCharacteristics.flavor;
            FlavorAdapter flavorAdapter = new FlavorAdapter(context, flavors);
            tasteSummaryViewHolder.flavorRecycler.setAdapter(flavorAdapter);

            // More than three flavors shows the show-more button and resets showAll, so
            // FlavorAdapter starts at three rows.
            if (flavors.size() > 3) {
                tasteSummaryViewHolder.showMoreButton.setVisibility(View.VISIBLE);
                showAll = false;
                tasteSummaryViewHolder.showMoreButton.setOnClickListener(new ShowMoreFlavorsClickListener(this, tasteSummaryViewHolder, flavorAdapter));
            }

            // Without a structure, reviewCount becomes the sum of every primary keyword count; two
            // flavors with counts 3+2 and 4 give 9. Bind can read it because a holder is created
            // before it is bound.
            if (state.tasteCharacteristics.structure == null) {
                reviewCount = 0;

                for (Flavor flavor : state.tasteCharacteristics.flavor) {
                    if (flavor.primary_keywords != null) {
                        for (FlavorKeyword flavorKeyword : flavor.primary_keywords) {
                            reviewCount += flavorKeyword.count;
                        }
                    }
                }
            }
        }

        // Fires once per created holder, not once per bind.
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.TASTE_SUMMARY_CARD_SHOW,
                "wine_id", ((VintageDetailsActivity)host).getWineId());

        return tasteSummaryViewHolder;
    }

    /**
     * One slider row per structure pair. As an inner class it reads the shared state's reference
     * dimensions and animation flags.
     */
    public class StructureAdapter extends RecyclerView.Adapter {
        public List<Pair<StructureDimension, Float>> structures;
        public Context context;
        public boolean animate;

        public class StructureViewHolder extends RecyclerView.ViewHolder {
            public final TextView leftLabel;
            public final TextView rightLabel;
            public final SeekBar seekBar;
            public static final int DEFAULT_VALUE = 0;

            public StructureViewHolder(View itemView) {
                super(itemView);
                this.leftLabel = (TextView) itemView.findViewById(R.id.text1);
                this.rightLabel = (TextView) itemView.findViewById(R.id.text2);
                this.seekBar = (SeekBar) itemView.findViewById(R.id.seek_bar);
                seekBar.setOnTouchListener(TouchConsumer.INSTANCE);
                seekBar.post(new Runnable() {
                    @Override
                    public void run() {
                        // Once laid out, the bar loses its side padding so the track spans the row.
                        seekBar.setPadding(0, seekBar.getPaddingTop(), 0, seekBar.getPaddingBottom());
                    }
                });
            }
        }

        public StructureAdapter(Context context, List<Pair<StructureDimension, Float>> structures) {
            this.context = context;
            this.structures = structures;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.structure_dimension_item, parent, false);
            return new StructureViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            StructureViewHolder structureViewHolder = (StructureViewHolder) holder;

            Pair<StructureDimension, Float> structure = structures.get(position);
            Pair<StructureDimension, Float> defaultStructure = null;
            try {
                // The reference value is taken from state.structureDimensions at the same
                // position, so it only matches when both lists share the same order. A null list
                // also lands in the catch.
                defaultStructure = state.structureDimensions.get(position);
            } catch (Exception ex) {
                // no reference structure for this position
            }

            // Values map to progress as value*100-100, so 1.0 gives 0 and 3.5 gives 250. With no
            // reference value the animation starts from 200.
            int defProgress = 200;
            if (defaultStructure != null) {
                defProgress = (int) ((defaultStructure.second * 100) - 100);
            }

            structureViewHolder.leftLabel.setText(structure.first.getLowLabel());
            structureViewHolder.rightLabel.setText(structure.first.getHighLabel());

            int progress = (int) ((structure.second * 100) - 100);
            // The bar is reset to 200 before a value is applied; the animation branch starts from
            // defProgress, not from this.
            structureViewHolder.seekBar.setProgress(200);

            // Each position animates at most once per state. Later binds of that position jump
            // straight to the value. Until the section is on screen (animateEnabled), or if this
            // adapter does not animate, the bar is set straight to the value.
            if (state.animatedPositions.contains(position)) {
                structureViewHolder.seekBar.setProgress(progress);
            } else if (animate && state.animateEnabled) {
                state.animatedPositions.add(position);
                ObjectAnimator objectAnimator = ObjectAnimator.ofInt(structureViewHolder.seekBar, "progress", defProgress, progress);
                // The duration is 5 ms per progress step, so 200 to 250 takes 250 ms; equal values
                // give a zero-length animation.
                objectAnimator.setDuration(5 * Math.abs(defProgress - progress));
                objectAnimator.start();
            } else {
                structureViewHolder.seekBar.setProgress(progress);
            }
        }

        @Override
        public int getItemCount() {
            // A null list gives no rows.
            return structures != null ? structures.size() : 0;
        }
    }

    /**
     * One row per flavor group, showing up to three keyword names and the group's total mention
     * count.
     */
    public class FlavorAdapter extends RecyclerView.Adapter {
        public Context context;
        public final TasteCharacteristicsAdapter adapter = TasteCharacteristicsAdapter.this;
        public List<Flavor> flavors;

        public FlavorAdapter(Context context, List<Flavor> flavors) {
            this.context = context;
            this.flavors = flavors;
        }

        public class FlavorViewHolder extends RecyclerView.ViewHolder {
            public final View divider;
            public final ImageView imageView;
            public final TextView keywords;
            public final TextView group;

            public FlavorViewHolder(View itemView) {
                super(itemView);
                this.divider = itemView.findViewById(R.id.divider);
                this.imageView = (ImageView) itemView.findViewById(R.id.image_view);
                this.keywords = (TextView) itemView.findViewById(R.id.keywords);
                this.group = (TextView) itemView.findViewById(R.id.group);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.taste_characteristic_item, parent, false);
            return new FlavorViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FlavorViewHolder flavorViewHolder = (FlavorViewHolder) holder;
            // The divider is reset on every bind because holders are recycled; only the first row
            // hides it.
            flavorViewHolder.divider.setVisibility(View.VISIBLE);
            if (position == 0) {
                flavorViewHolder.divider.setVisibility(View.GONE);
            }

            StringBuilder stringBuilder = new StringBuilder("");

            // count sums every keyword's count, while the text stops after three names. For a=2,
            // b=1, c=4, d=1, the loop appends "a, ", "b, ", then "c" at index min(3,4)-1=2 and
            // clears addText. d only adds to count, giving "a, b, c" and 8. With two keywords the
            // last index is 1, so there is no trailing comma.
            int count = 0;
            boolean addText = true;

            Flavor flavor = flavors.get(position);
            if (flavor.primary_keywords != null) {
                for (int i = 0; i < flavor.primary_keywords.size(); i++) {
                    FlavorKeyword keyword = flavor.primary_keywords.get(i);
                    count += keyword.count;

                    if (addText) {
                        stringBuilder.append(keyword.name);
                        if (i != Math.min(3, flavor.primary_keywords.size()) - 1) {
                            stringBuilder.append(", ");
                        } else {
                            addText = false;
                        }
                    }
                }
            }
            flavorViewHolder.keywords.setText("");
            // Text shorter than two characters stays empty. Otherwise only the first character is
            // upper-cased, so "a, b, c" becomes "A, b, c".
            if (stringBuilder.length() > 1) {
                flavorViewHolder.keywords.setText(Character.toString(Character.toUpperCase(stringBuilder.charAt(0))) + stringBuilder.toString().substring(1));
            }

            // Icon and label are cleared first so recycled rows keep no old values. A flavor with
            // no group, or no cached FlavorGroup, shows neither.
            flavorViewHolder.imageView.setImageDrawable(null);
            flavorViewHolder.group.setText(null);
            FlavorGroup flavorGroup = flavor.group != null ? FlavorCache.getInstance().groupFor(flavor.group) : null;
            if (flavorGroup != null) {
                flavorViewHolder.imageView.setImageDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(context.getResources(), flavorGroup.getDrawableResourceId(), null));

                // One mention uses the singular string, and more than one uses the plural string
                // with the number. A total of zero leaves the label empty.
                if (count == 1) {
                    flavorViewHolder.group.setText(TextUtils.getFormattedText(context.getString(R.string.one_mention_of_x_notes, formatColoredLabel(TasteCharacteristicsAdapter.this, context, flavorGroup.getColorResourceId(), context.getString(flavorGroup.getStringResourceId())))));
                } else if (count > 1) {
                    flavorViewHolder.group.setText(TextUtils.getFormattedText(context.getString(R.string.x_mentions_of_y_notes, count, formatColoredLabel(TasteCharacteristicsAdapter.this, context, flavorGroup.getColorResourceId(), context.getString(flavorGroup.getStringResourceId())))));
                }
            }

            flavorViewHolder.itemView.setOnClickListener(new DispatchingClickListener(this, flavor));
        }

        @Override
        public int getItemCount() {
            // Shows at most three rows until showAll is set.
            return !showAll ? Math.min(3, flavors.size()) : flavors.size();
        }
    }
}
