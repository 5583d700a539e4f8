/*
 * Base for chapter sections. Subclasses bind rows from the items list, whose size is the row count
 * unless a subclass overrides getItemCount. The constructor stores the fragment manager and
 * activity source for subclasses to use.
 */
package adventure.ui;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.models.ChapterContentItemBase;

import java.util.ArrayList;
import java.util.List;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;
import app.support2.ActivitySource;

/**
 * A section of an adventure chapter page showing one kind of chapter item, one row each.
 */
public abstract class BinderBase extends AdapterSection<RecyclerView.ViewHolder> {
    public final FragmentManager fragmentManager;
    public final ActivitySource activitySource;
    /**
     * Filled from outside. Subclasses cast each entry to the item type they bind.
     */
    public final List<ChapterContentItemBase> items = new ArrayList<>();

    public BinderBase(AdapterConfig adapterConfig, Context context, FragmentManager fragmentManager, ActivitySource activitySource) {
        super(adapterConfig);
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.activitySource = activitySource;
    }

    @Override
    public int getItemCount() {
        // An empty items list gives a section with no rows.
        return items.size();
    }
}
