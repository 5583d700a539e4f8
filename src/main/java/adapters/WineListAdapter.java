/*
 * Rows are TextViews showing the vintage name, prefixed with a rank when ranked is true. A tap
 * starts the details activity with the vintage id under "VINTAGE_ID". getAllItems returns the live
 * list, not a copy, so changes made through it appear once notifyItemsChanged rebinds every row.
 */
package adapters;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of wines (vintages), each opening the wine's page.
 */
public class WineListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final FragmentActivity activity;
    public final String title;
    public final String subtitle;
    public final boolean ranked;
    public final FragmentManager fragmentManager;
    public final String source;
    public final List<Vintage> items = new ArrayList<>();

    public WineListAdapter(FragmentActivity activity, String title, String subtitle, boolean ranked, FragmentManager fragmentManager, String source) {
        this.activity = activity;
        this.title = title;
        this.subtitle = subtitle;
        this.ranked = ranked;
        this.fragmentManager = fragmentManager;
        this.source = source;
    }

    public List<Vintage> getAllItems() {
        return items;
    }

    public void notifyItemsChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Vintage vintage = items.get(position);
        TextView name = (TextView) holder.itemView;
        // The rank comes from the adapter position plus one. The first item reads "1. " followed
        // by its name, and the tenth reads "10. ".
        name.setText(ranked ? (position + 1) + ". " + vintage.getName() : vintage.getName());
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The activity is named by a string rather than a class reference, so the compiler
                // does not check that the name exists.
                intent.setClassName(activity, "com.soltator.activities.VintageDetailsActivity");
                intent.putExtra("VINTAGE_ID", vintage.getId());
                activity.startActivity(intent);
            }
        });
    }
}
