package app.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.database.DaoOpenHelper;
import app.support2.ActivitySource;
import app.support2.VintageDetailsIntentBuilder;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import soltator.web.app.R;

/**
 * The wines of one top list, in rank order: rank, wine name and, once loaded, the best review of
 * that vintage. A tapped row opens the wine page.
 */
public class TopListItemsAdapter extends RecyclerView.Adapter<TopListItemsAdapter.ItemHolder> {

    public final FragmentActivity activity;
    public final List<TopListItem> items = new ArrayList<>();
    /** The best reviews by vintage id, filled in after the list shows. */
    public Map<Long, List<Review>> reviewsByVintage = new HashMap<>();

    public TopListItemsAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.top_list_item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final VintageBackend vintage = items.get(position).getVintage();
        holder.rankText.setText(String.valueOf(position + 1));
        holder.nameText.setText(vintage != null ? vintage.getName() : null);
        List<Review> reviews = vintage != null ? reviewsByVintage.get(vintage.getId()) : null;
        Review best = reviews != null && !reviews.isEmpty() ? reviews.get(0) : null;
        holder.reviewText.setText(best != null ? best.getNote() : null);
        holder.reviewText.setVisibility(best != null ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(vintage == null ? null : v -> {
            VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity).withVintageId(vintage.getId());
            builder.source = ActivitySource.TOPLIST_EDITORAIL;
            builder.launch();
        });
    }

    /** The screen a wine page is opened from: an editorial top list has an author, others are computed. */
    public ActivitySource screenNameFor(long topListId) {
        TopList topList = DaoOpenHelper.getTopListDao().load(topListId);
        return topList != null && topList.getAuthor_id() != null ? ActivitySource.TOPLIST_EDITORAIL : ActivitySource.TOPLIST_COMPUTATIONAL;
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        /** The view shared with the wine page's opening transition. */
        public final View sharedView;
        public final TextView rankText;
        public final TextView nameText;
        public final TextView reviewText;

        public ItemHolder(View itemView) {
            super(itemView);
            sharedView = itemView;
            rankText = itemView.findViewById(R.id.top_list_item_rank);
            nameText = itemView.findViewById(R.id.top_list_item_name);
            reviewText = itemView.findViewById(R.id.top_list_item_review);
        }
    }
}
