/*
 * Shows one row per entry of sections, in the array's fixed order. Each row is inflated as a title
 * above a horizontal list. Every section keeps its own adventure list and a card adapter created
 * on first bind. Setting a section's adventures updates its card adapter if one exists, and always
 * asks this outer adapter to rebind, which hides or shows each row by emptiness.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.wine_adventure.R;

import java.util.ArrayList;
import java.util.List;

import sections.InProgressSection;

/**
 * The adventure library: one row a group of adventures (in progress, available, previews,
 * completed), each a titled row of cards. An empty group shows no row content.
 */
public class AdventureLibraryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;

    public final InProgressSection inProgressSection;

    public final GroupSection availableSection;

    public final GroupSection previewSection;

    public final GroupSection completedSection;

    /**
     * Row position indexes this array, so its order is the display order and its length is the
     * item count. InProgressSection is stored here as a GroupSection.
     */
    public final GroupSection[] sections;

    public AdventureLibraryAdapter(Context context) {
        this.context = context;
        inProgressSection = new InProgressSection(this, R.string.in_progress_adventures);
        availableSection = new GroupSection(this, R.string.available_adventures);
        previewSection = new GroupSection(this, R.string.coming_soon_adventures);
        completedSection = new GroupSection(this, R.string.completed_adventures);
        sections = new GroupSection[]{inProgressSection, availableSection, previewSection, completedSection};
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.section_adventure_library, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupSection section = sections[position];
        TextView title = holder.itemView.findViewById(R.id.adventure_section_title);
        RecyclerView list = holder.itemView.findViewById(R.id.adventure_section_list);
        title.setText(section.titleRes);
        // The title is set before the emptiness check. An empty group hides both its title and its
        // list, but it still takes a position.
        boolean empty = section.adventures.isEmpty();
        title.setVisibility(empty ? View.GONE : View.VISIBLE);
        list.setVisibility(empty ? View.GONE : View.VISIBLE);
        // The card adapter is created once per section, on its first bind, and starts with the
        // section's current list object.
        if (section.cardAdapter == null) {
            section.cardAdapter = new AdventureCardAdapter(context, section.adventures);
        }
        // The layout manager and adapter are replaced only when the recycled row holds another
        // section's adapter. For example, a row that showed the available group and is rebound to
        // the completed group gets them set again. Rebinding the same section leaves its list
        // untouched.
        if (list.getAdapter() != section.cardAdapter) {
            list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            list.setAdapter(section.cardAdapter);
        }
    }

    @Override
    public int getItemCount() {
        return sections.length;
    }

    /** One group of the library; its card adapter is made when its row is first shown. */
    public static class GroupSection {

        /**
         * This is the outer library adapter. It is notified on every list change so that row
         * visibility is recomputed.
         */
        public final RecyclerView.Adapter recyclerAdapter;

        public final int titleRes;

        public List<UserAdventure> adventures = new ArrayList<>();

        public AdventureCardAdapter cardAdapter;

        public GroupSection(RecyclerView.Adapter recyclerAdapter, int titleRes) {
            this.recyclerAdapter = recyclerAdapter;
            this.titleRes = titleRes;
        }

        /**
         * Expects a non-null list, because the row's binding calls isEmpty on it.
         */
        public void setAdventures(List<UserAdventure> adventures) {
            this.adventures = adventures;
            if (cardAdapter != null) {
                // The card adapter holds its own reference, so it is repointed here. Assigning
                // only the section's field would leave the cards showing the old list.
                cardAdapter.adventures = adventures;
                cardAdapter.notifyDataSetChanged();
            }
            recyclerAdapter.notifyDataSetChanged();
        }
    }
}
