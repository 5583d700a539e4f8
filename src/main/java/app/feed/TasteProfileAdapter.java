/*
 * Shows a single taste-profile card for a user, with three chips for rated styles, regions and
 * grapes. The three lists are loaded once at construction from UserPreferenceQueries. getItemCount
 * is 1 when any list has entries and 0 otherwise, so an empty profile takes no space.
 * onCreateViewHolder sets the heading and wires the chip, chip-group and show-all listeners.
 * onBindViewHolder hides chips whose list is empty, picks a default chip the first time and clicks
 * it after a short delay, then shows "show all" when the selected list has more than three
 * entries. selectedChipId is the state shared by binding, onTabSelected and updateShowAll.
 */
package app.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.views.StardustTextureView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import app.listeners.DispatchTask;
import app.listeners.DispatchingListener;
import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;
import app.ui.span.ClickHandler;
import app.elbevik.WineRatingInfo;
import app.nortador.UserPreferenceQueries;
import app.ui.ViewInflater;
import io.AnalyticsTracker;

import java.util.List;

import soltator.web.app.R;

public class TasteProfileAdapter extends AdapterSection {

    /**
     * Looks up the card's views once per holder, and gives the inner list its divider decoration.
     */
    public static class TasteProfileViewHolder extends RecyclerView.ViewHolder {

        public final TextView heading;
        public final TextView triedText;
        public final RecyclerView recyclerView;
        public final StardustTextureView stardust;
        public final ChipGroup chipGroup;
        public final View showAll;
        public final Chip stylesChip;
        public final Chip regionsChip;
        public final Chip grapesChip;

        public TasteProfileViewHolder(View itemView) {
            super(itemView);
            stardust = itemView.findViewById(R.id.stardust);
            chipGroup = itemView.findViewById(R.id.chip_group);
            stylesChip = itemView.findViewById(R.id.styles);
            grapesChip = itemView.findViewById(R.id.grapes);
            regionsChip = itemView.findViewById(R.id.regions);
            heading = itemView.findViewById(R.id.heading);
            triedText = itemView.findViewById(R.id.tried);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            // The divider is added here, when the holder is created, rather than in
            // onBindViewHolder, so rebinding does not stack extra decorations on the same list.
            DividerItemDecoration itemDecoration = new DividerItemDecoration(itemView.getContext(), LinearLayoutManager.VERTICAL);
            itemDecoration.setDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.glass_backdrop_divider));
            recyclerView.addItemDecoration(itemDecoration);
            showAll = itemView.findViewById(R.id.show_all);
        }
    }

    public final User user;
    public List<WineRatingInfo> styles;
    public List<WineRatingInfo> grapes;
    public List<WineRatingInfo> regions;

    /**
     * -1 means no chip has been chosen yet; otherwise it holds one of the view ids R.id.styles,
     * R.id.regions or R.id.grapes.
     */
    public int selectedChipId = -1;

    public TasteProfileAdapter(User user, AdapterConfig config, FragmentActivity activity) {
        super(config);
        this.user = user;
        this.activity = activity;
        // Runs after user is assigned, because each query reads user.getId().
        loadTasteData();
    }

    public final FragmentActivity activity;

    /**
     * "Show all" is hidden first, then shown only if the selected list has more than three
     * entries. For example, grapes with 4 entries show it and with 3 hide it. An id matching no
     * chip, such as -1, leaves it hidden.
     */
    public final void updateShowAll(int selected, TasteProfileViewHolder holder) {
        holder.showAll.setVisibility(View.GONE);
        if (selected == R.id.grapes) {
            if (grapes != null && grapes.size() > 3) {
                holder.showAll.setVisibility(View.VISIBLE);
            }
        } else if (selected == R.id.regions) {
            if (regions != null && regions.size() > 3) {
                holder.showAll.setVisibility(View.VISIBLE);
            }
        } else if (selected == R.id.styles) {
            if (styles != null && styles.size() > 3) {
                holder.showAll.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TasteProfileViewHolder viewHolder = (TasteProfileViewHolder) holder;

        // A count of 1 means there is data to show, and the flag caps the event at one send per
        // adapter instance.
        if (!analyticsSent && getItemCount() == 1) {
            AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.ANOTHER_PROFILE_SCREEN_SHOW, "Band type", "Taste Profile");
            analyticsSent = true;
        }
        // Each chip is visible only when its list is non-null and non-empty.
        viewHolder.stylesChip.setVisibility(styles != null && !styles.isEmpty() ? View.VISIBLE : View.GONE);
        viewHolder.regionsChip.setVisibility(regions != null && !regions.isEmpty() ? View.VISIBLE : View.GONE);
        viewHolder.grapesChip.setVisibility(grapes != null && !grapes.isEmpty() ? View.VISIBLE : View.GONE);
        // On the first bind, the first visible chip in the order styles, regions, grapes is
        // chosen. Its click is posted after the platform's medium animation time, so its listener
        // runs as if it were tapped. selectedChipId is set at once, so later binds do not post the
        // click again.
        if (selectedChipId == -1) {
            if (viewHolder.stylesChip.getVisibility() == View.VISIBLE) {
                selectedChipId = R.id.styles;
                viewHolder.stylesChip.postDelayed(viewHolder.stylesChip::performClick, activity.getResources().getInteger(android.R.integer.config_mediumAnimTime));
            } else if (viewHolder.regionsChip.getVisibility() == View.VISIBLE) {
                selectedChipId = R.id.regions;
                viewHolder.regionsChip.postDelayed(viewHolder.regionsChip::performClick, activity.getResources().getInteger(android.R.integer.config_mediumAnimTime));
            } else if (viewHolder.grapesChip.getVisibility() == View.VISIBLE) {
                selectedChipId = R.id.grapes;
                viewHolder.grapesChip.postDelayed(viewHolder.grapesChip::performClick, activity.getResources().getInteger(android.R.integer.config_mediumAnimTime));
            }
        }
        // Uses the stored selection, so a rebind keeps "show all" in step with whichever chip was
        // last chosen.
        updateShowAll(selectedChipId, viewHolder);
    }

    @Override
    public int getItemCount() {
        // Returns 1 if any of the three lists is non-null and non-empty, else 0. For example,
        // styles empty, regions null and grapes holding one entry gives 1.
        return styles == null || styles.isEmpty() ? (regions == null || regions.isEmpty() ? (grapes == null || grapes.isEmpty() ? 0 : 1) : 1) : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        TasteProfileViewHolder viewHolder = new TasteProfileViewHolder(ViewInflater.inflate(parent, R.layout.taste_profile, parent, false));
        // The heading reads as the viewer's own profile only when the shown user is the signed-in
        // user.
        if (CoreApplication.getCurrentUserId() == user.getId()) {
            viewHolder.heading.setText(R.string.your_taste_profile);
        } else {
            viewHolder.heading.setText(R.string.taste_profile);
        }

        viewHolder.stylesChip.setEnabled(true);
        viewHolder.regionsChip.setEnabled(true);
        viewHolder.grapesChip.setEnabled(true);
        // The indices 0, 1 and 2 tell each TriedClickListener which chip it belongs to.
        viewHolder.stylesChip.setOnClickListener(new TriedClickListener(this, viewHolder, 0));
        viewHolder.regionsChip.setOnClickListener(new TriedClickListener(this, viewHolder, 1));
        viewHolder.grapesChip.setOnClickListener(new TriedClickListener(this, viewHolder, 2));
        viewHolder.showAll.setOnClickListener(new ClickHandler(this));
        viewHolder.chipGroup.setOnCheckedChangeListener(new DispatchingListener(this));
        return viewHolder;
    }

    public boolean analyticsSent;

    /** Checks the tab's chip in the tab bar. */
    public final void selectTab(ChipGroup tabBar, Chip tab) {
        // Checking by id goes through ChipGroup, which in turn fires the group's checked-change
        // listener set in onCreateViewHolder.
        tabBar.check(tab.getId());
    }

    /** Remembers the shown tab and shows "show all" when its list is longer than three. */
    public final void onTabSelected(int tabId, TasteProfileViewHolder holder) {
        // Stores the selection so later binds pass the same id to updateShowAll.
        selectedChipId = tabId;
        updateShowAll(tabId, holder);
    }

    public final void playStardust(StardustTextureView stardust, View button) {
        // Posts a DispatchTask holding the button and stardust view, delayed by the platform's
        // medium animation time read from the application context.
        button.postDelayed(new DispatchTask(button, stardust), CoreApplication.appContext.getResources().getInteger(android.R.integer.config_mediumAnimTime));
    }

    /**
     * Each call replaces all three lists with fresh query results for the same user, and
     * getItemCount reflects them from then on.
     */
    public void loadTasteData() {
        styles = UserPreferenceQueries.listRatedStyles(user.getId());
        regions = UserPreferenceQueries.listRatedRegions(user.getId());
        grapes = UserPreferenceQueries.listRatedGrapes(user.getId());
    }
}
