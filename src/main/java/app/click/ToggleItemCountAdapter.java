/*
 * A RecyclerView section whose item count can be switched off. While m_Enabled is true,
 * getItemCount returns getBaseItemCount(), which is one unless a subclass overrides it, and
 * otherwise it returns zero.
 */
package app.click;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;

public abstract class ToggleItemCountAdapter<T extends RecyclerView.ViewHolder> extends AdapterSection<T> {
    public boolean m_Enabled;

    public int getBaseItemCount() {
        return 1;
    }

    public ToggleItemCountAdapter(AdapterConfig adapterConfig) {
        super(adapterConfig);
        // New sections start visible.
        this.m_Enabled = true;
    }

    @Override
    public int getItemCount() {
        // no items are shown while disabled
        if (this.m_Enabled) {
            return getBaseItemCount();
        }
        return 0;
    }
}
