package app.discovery;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;

/**
 * Base adapter definition for a collapsible section.
 * Overrides {@link CollapsibleSectionAdapter#getItemCount()} to use the collapsed state.
 */
public abstract class CollapsibleSectionAdapter<T extends RecyclerView.ViewHolder> extends AdapterSection<T> {

    /**
     * The same config passed to the base constructor.
     */
    public AdapterConfig items;
    public final FragmentActivity activity;
    public boolean collapsed;

    public CollapsibleSectionAdapter(AdapterConfig config, FragmentActivity activity) {
        super(config);
        items = config;
        this.activity = activity;
        // Sections start collapsed unless the three-argument constructor says otherwise.
        this.collapsed = true;
    }

    public CollapsibleSectionAdapter(AdapterConfig config, FragmentActivity activity, boolean collapse) {
        super(config);
        items = config;
        this.activity = activity;
        this.collapsed = collapse;
    }

    public void collapse() {
        // The guard skips the refresh when the state does not change.
        if (!collapsed) {
            this.collapsed = true;
            // The parent adapter is refreshed because this section's row count depends on
            // collapsed.
            parentAdapter.notifyDataSetChanged();
        }
    }

    public void expand() {
        if (collapsed) {
            this.collapsed = false;
            parentAdapter.notifyDataSetChanged();
        }
    }

    /** Shows the section: its one row is there in the collapsed state. */
    public void show() {
        collapse();
    }

    /** Hides the section (no rows). */
    public void hide() {
        expand();
    }

    @Override
    public int getItemCount() {
        // Collapsed gives one row and expanded gives none; sections with their own lists override
        // this.
        return collapsed ? 1 : 0;
    }

}
