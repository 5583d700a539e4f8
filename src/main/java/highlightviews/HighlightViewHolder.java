package highlightviews;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

/** One highlight row of a wine: a divider above, the highlight's icon and text, in a container. */
public class HighlightViewHolder extends RecyclerView.ViewHolder {
    public final FragmentActivity activity;
    public final View divider;
    public final ImageView icon;
    public final TextView title;
    /** The row's container; some highlights make it clickable. */
    public final View subtitle;

    public HighlightViewHolder(FragmentActivity activity, ViewGroup parent) {
        super(LayoutInflater.from(activity).inflate(R.layout.item_wine_highlight, parent, false));
        this.activity = activity;
        divider = itemView.findViewById(R.id.divider);
        icon = itemView.findViewById(R.id.icon);
        title = itemView.findViewById(R.id.title);
        subtitle = itemView.findViewById(R.id.highlight_container);
    }
}
