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

    public final List<BaseAdapter2> adapters = new ArrayList<>();
    public final List<BaseAdapter2> binders = adapters;
    public final List<BaseAdapter2> sections = adapters;
    public final List<BaseAdapter2> items = adapters;
    public final List<BaseAdapter2> children = adapters;

    /** Each section's number, part of the view types it is given (kept while sections come and go). */
    private final Map<BaseAdapter2, Integer> sectionIds = new IdentityHashMap<>();
    private final List<BaseAdapter2> sectionsById = new ArrayList<>();
    private static final int TYPES_PER_SECTION = 1 << 12;

    public CompositeAdapter() {
        super();
    }

    public BaseAdapter2 getSection(int index) {
        return adapters.get(index);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (BaseAdapter2 section : adapters) {
            count += section.getItemCount();
        }
        return count;
    }

    @Override
    public BaseAdapter2 getItem(int adapterPosition) {
        int start = 0;
        for (BaseAdapter2 section : adapters) {
            int count = section.getItemCount();
            if (adapterPosition < start + count) {
                return section;
            }
            start += count;
        }
        return null;
    }

    @Override
    public int getPosition(BaseAdapter2 section, int sectionPosition) {
        int start = 0;
        for (BaseAdapter2 s : adapters) {
            if (s == section) {
                return start + sectionPosition;
            }
            start += s.getItemCount();
        }
        return RecyclerView.NO_POSITION;
    }

    @Override
    public int getPosition(int adapterPosition) {
        int start = 0;
        for (BaseAdapter2 section : adapters) {
            int count = section.getItemCount();
            if (adapterPosition < start + count) {
                return adapterPosition - start;
            }
            start += count;
        }
        return RecyclerView.NO_POSITION;
    }

    private int idOf(BaseAdapter2 section) {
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
        BaseAdapter2 section = getItem(position);
        return idOf(section) * TYPES_PER_SECTION + section.getItemViewType(getPosition(position));
    }

    @Override
    public long getItemId(int position) {
        BaseAdapter2 section = getItem(position);
        return section != null ? section.getItemId(getPosition(position)) : RecyclerView.NO_ID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        BaseAdapter2 section = sectionsById.get(viewType / TYPES_PER_SECTION);
        if (section.context == null) {
            section.context = parent.getContext();
        }
        return section.onCreateViewHolder(parent, viewType % TYPES_PER_SECTION);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseAdapter2 section = getItem(position);
        if (section.context == null) {
            section.context = context;
        }
        section.onBindViewHolder(holder, getPosition(position));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        for (BaseAdapter2 section : adapters) {
            if (section.context == null) {
                section.context = recyclerView.getContext();
            }
        }
    }
}
