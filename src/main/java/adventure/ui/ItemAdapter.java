/*
 * Shows each OneVintage row as a TextView with its vintage name. Rows whose vintage isn't attached
 * yet start a DataLoadTask on a thread pool shared by all instances, once per vintage id per
 * adapter, because loadingIds records each id whose load has started. noHelpfulReviewIds collects
 * the ids reported through onNoHelpfulReview, and reviewMap starts empty here.
 */
package adventure.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.models.OneVintage;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.adapter.AdapterConfig;
import app.nortador.VintageIdListener;
import app.support2.ActivitySource;

/**
 * Binds single vintages of a chapter. A vintage not loaded yet is loaded in the background (details,
 * checkout price and top helpful review) the first time it is bound.
 */
public class ItemAdapter extends BinderWithListener {
    /**
     * Static, so every ItemAdapter shares this pool; a cached pool creates threads as tasks need
     * them and reuses idle ones.
     */
    private static final ExecutorService LOAD_EXECUTOR = Executors.newCachedThreadPool();
    /** Vintages whose load has started. */
    public final Set<Long> loadingIds = new HashSet<>();
    /** Vintages that have no helpful review. */
    public final Set<Long> noHelpfulReviewIds = new HashSet<>();

    public ItemAdapter(AdapterConfig adapterConfig, Context context, FragmentManager fragmentManager, ActivitySource activitySource, VintageIdListener vintageIdListener) {
        super(adapterConfig, context, fragmentManager, activitySource, vintageIdListener);
        // The base class leaves reviewMap unset; this adapter starts it as an empty map keyed by
        // vintage id.
        reviewMap = new LongSparseArray<>();
    }

    public void onNoHelpfulReview(long vintageId) {
        noHelpfulReviewIds.add(vintageId);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        OneVintage oneVintage = (OneVintage) items.get(position);
        // Cleared first so that a recycled holder doesn't keep the previous row's name while this
        // row loads.
        viewHolder.nameView.setText(null);
        // Without a vintage, Set.add doubles as the check: it returns false for an id whose load
        // has already started, so rebinding the row starts no second task.
        if (oneVintage.vintage != null) {
            viewHolder.nameView.setText(oneVintage.vintage.getName());
        } else if (loadingIds.add(oneVintage.vintageId)) {
            // The task gets this adapter, the item and the holder that was bound.
            LOAD_EXECUTOR.execute(new DataLoadTask(this, oneVintage, viewHolder));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ItemViewHolder(new TextView(parent.getContext()));
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView;
        }
    }
}
