package app.adapter;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list adapter that hosts sections ({@link AdapterSection}): it turns the sections' own
 * positions into list positions and back, and gives them the list's context.
 */
public abstract class AdapterConfig extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The context of the list this adapter is attached to (null before it is attached). */
    public Context context;

    public Context getContext() {
        return context;
    }

    /** The list position of a section's own position. */
    public abstract int getPosition(AdapterSection section, int sectionPosition);

    /** A list position as the position inside the section that shows it. */
    public abstract int getPosition(int adapterPosition);

    /** The list position where section's item at sectionPosition is shown. */
    public int getOffset(AdapterSection section, int sectionPosition) {
        return getPosition(section, sectionPosition);
    }

    /** A list position as the position inside its section. */
    public int toItemPosition(int adapterPosition) {
        return getPosition(adapterPosition);
    }

    public int getLocalPosition(int adapterPosition) {
        return getPosition(adapterPosition);
    }

    /** The section showing the given list position, or null. */
    public abstract AdapterSection getItem(int adapterPosition);

    public void startActivity(Intent intent) {
        if (context != null) {
            context.startActivity(intent);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.context = recyclerView.getContext();
    }
}
