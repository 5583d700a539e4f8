/*
 * Shows several sections as one list by laying their rows end to end: a list position is mapped to
 * a section and a position inside it by adding up the item counts of the sections before it, and
 * getPosition(section, position) maps back the other way. Each view type carries a section number
 * times 4096 plus the section's own type, so onCreateViewHolder can find the section from the type
 * alone. A section gets its number the first time getItemViewType sees it, so a type must pass
 * through getItemViewType before it is created. Sections get the list's context when the adapter
 * is attached, or later when a holder is created or bound.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A list made of sections shown one after the other. The section list has several names
 * (adapters, binders, sections, items); they are one list.
 */
public class CompositeAdapter extends AdapterConfig {

    /**
     * The other four names below refer to this same list object, so a change made through any of
     * them shows in all of them and in every count and lookup.
     */
    public final List<AdapterSection> adapters = new ArrayList<>();
    public final List<AdapterSection> binders = adapters;
    public final List<AdapterSection> sections = adapters;
    public final List<AdapterSection> items = adapters;
    public final List<AdapterSection> children = adapters;

    /** Each section's number, part of the view types it is given (kept while sections come and go). */
    private final Map<AdapterSection, Integer> sectionIds = new IdentityHashMap<>();
    /**
     * Holds sections by number. Entries are only added, never removed, so a section keeps its
     * number and its view types even after sections before it are taken out.
     */
    private final List<AdapterSection> sectionsById = new ArrayList<>();
    /**
     * Each section has 4096 types of its own, which must stay in 0..4095. For example, section
     * number 2 with its own type 3 gets 2*4096+3 = 8195, and 8195/4096 = 2 and 8195%4096 = 3
     * recover both.
     */
    private static final int TYPES_PER_SECTION = 1 << 12;

    public CompositeAdapter() {
        super();
    }

    public AdapterSection getSection(int index) {
        return adapters.get(index);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (AdapterSection section : adapters) {
            count += section.getItemCount();
        }
        return count;
    }

    @Override
    public AdapterSection getItem(int adapterPosition) {
        // Example with sections of 3 and 2 rows: position 4 fails 4<3, then start becomes 3 and
        // 4<5 picks the second section. Positions at or past the total return null.
        int start = 0;
        for (AdapterSection section : adapters) {
            int count = section.getItemCount();
            if (adapterPosition < start + count) {
                return section;
            }
            start += count;
        }
        return null;
    }

    @Override
    public int getPosition(AdapterSection section, int sectionPosition) {
        int start = 0;
        for (AdapterSection s : adapters) {
            if (s == section) {
                // The position inside the section is not checked against that section's item
                // count.
                return start + sectionPosition;
            }
            start += s.getItemCount();
        }
        // Reached only when the section is not in the list.
        return RecyclerView.NO_POSITION;
    }

    @Override
    public int getPosition(int adapterPosition) {
        int start = 0;
        for (AdapterSection section : adapters) {
            int count = section.getItemCount();
            if (adapterPosition < start + count) {
                return adapterPosition - start;
            }
            start += count;
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * Hands out numbers in the order sections are first seen: 0, 1, 2 and so on. The map compares
     * by identity, so two different section objects never share a number, even if they are equal.
     */
    private int idOf(AdapterSection section) {
        Integer id = sectionIds.get(section);
        if (id == null) {
            id = sectionsById.size();
            sectionIds.put(section, id);
            sectionsById.add(section);
        }
        return id;
    }

    @Override
    public int getItemViewType(int position) {
        AdapterSection section = getItem(position);
        return idOf(section) * TYPES_PER_SECTION + section.getItemViewType(getPosition(position));
    }

    @Override
    public long getItemId(int position) {
        AdapterSection section = getItem(position);
        return section != null ? section.getItemId(getPosition(position)) : RecyclerView.NO_ID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        // This lookup depends on idOf having already given this section its number through
        // getItemViewType.
        AdapterSection section = sectionsById.get(viewType / TYPES_PER_SECTION);
        if (section.context == null) {
            section.context = parent.getContext();
        }
        // The section receives back only its own view type, without the section part.
        return section.onCreateViewHolder(parent, viewType % TYPES_PER_SECTION);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdapterSection section = getItem(position);
        if (section.context == null) {
            section.context = context;
        }
        // The section binds using its own position, for example 1 for list position 4 in the
        // 3-and-2 example.
        section.onBindViewHolder(holder, getPosition(position));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Sections added after the adapter is attached are not covered here; they get a context in
        // onCreateViewHolder or onBindViewHolder instead.
        for (AdapterSection section : adapters) {
            if (section.context == null) {
                section.context = recyclerView.getContext();
            }
        }
    }
}
