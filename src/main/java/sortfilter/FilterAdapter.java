package sortfilter;

import java.util.ArrayList;
import java.util.List;

import app.adapter.AdapterSection;
import app.adapter.CompositeAdapter;
import app.binder.CheckableItemAdapter;
import app.binder.SectionHeaderBinder;
import app.binder.SwitchBinder;
import app.wine.FilterCategory;

/**
 * The sort and filter list: each section is a title row over its checkable options (a grape
 * section can also carry a switch between two option lists). sections holds the option lists
 * alone, one a section in the order they were added; the rows shown are in adapters.
 */
public class FilterAdapter extends CompositeAdapter {
    public final List<AdapterSection> sections = new ArrayList<>();

    public CheckableItemAdapter addSection(String title, List<ExploreBandTypeToken> options, boolean multiChoice, FilterCategory category) {
        adapters.add(new SectionHeaderBinder(this, title));
        CheckableItemAdapter optionsAdapter = new CheckableItemAdapter(this, options, options, multiChoice, category, false);
        optionsAdapter.expanded = true;
        return add(optionsAdapter);
    }

    /** A section whose option icons are iconHeightDp high. */
    public CheckableItemAdapter addLimitedSection(String title, List<ExploreBandTypeToken> options, boolean multiChoice, FilterCategory category, int iconHeightDp) {
        CheckableItemAdapter optionsAdapter = addSection(title, options, multiChoice, category);
        optionsAdapter.rowHeightDp = iconHeightDp;
        return optionsAdapter;
    }

    /** Options that switch between two lists (first while off, second while on). */
    public CheckableItemAdapter addSwitchSection(String title, String switchTitle, boolean switchedOn, List<ExploreBandTypeToken> offOptions,
            List<ExploreBandTypeToken> onOptions, boolean multiChoice, FilterCategory category, SwitchBinder.SwitchListener listener) {
        adapters.add(new SectionHeaderBinder(this, title));
        adapters.add(new SwitchBinder(this, switchTitle, switchedOn, listener));
        CheckableItemAdapter optionsAdapter = new CheckableItemAdapter(this, offOptions, onOptions, multiChoice, category, switchedOn);
        optionsAdapter.expanded = true;
        return add(optionsAdapter);
    }

    private CheckableItemAdapter add(CheckableItemAdapter optionsAdapter) {
        adapters.add(optionsAdapter);
        sections.add(optionsAdapter);
        notifyDataSetChanged();
        return optionsAdapter;
    }
}
