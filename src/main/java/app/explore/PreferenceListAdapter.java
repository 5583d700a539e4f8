/*
 * RecyclerView adapter that lists the user's wine preferences from backend records, one row per
 * record. Each row takes its title from the titles map by object id, and its subtitle says where
 * the preference came from: declared input first, otherwise by source, with ratings worded per
 * style, grape or region, then scans or searches. Clicks go to a ViewClickDispatcher built from
 * this adapter and the record, and the divider is hidden under the last row.
 */
package app.explore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks3.ViewClickDispatcher;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;

import java.util.List;
import java.util.Map;

import app.model.SectionType;

public class PreferenceListAdapter extends RecyclerView.Adapter<PreferenceListAdapter.PreferenceViewHolder> {

    public final Context context;
    public final List<UserWinePreferenceBackend> backends;
    public final Map<Long, String> titles;
    public final String headerText;
    public final SectionType listener;

    public PreferenceListAdapter(Context context, List<UserWinePreferenceBackend> backends, Map<Long, String> titles, String headerText, SectionType listener){
        this.context = context;
        this.backends = backends;
        this.titles = titles;
        this.headerText = headerText;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return backends != null ? backends.size() : 0;
    }

    @NonNull
    @Override
    public PreferenceListAdapter.PreferenceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PreferenceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.preference_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceListAdapter.PreferenceViewHolder holder, int position) {
        UserWinePreferenceBackend userWinePreferenceBackend = backends.get(position);
        // A record whose object id has no entry in titles shows an empty title.
        holder.titleView.setText(titles.containsKey(userWinePreferenceBackend.objectId) ? titles.get(userWinePreferenceBackend.objectId) : "");
        // Cleared first because holders are recycled; a record matching none of the branches
        // below, e.g. a ratings record of another object type, keeps an empty subtitle instead of
        // the previous row's text.
        holder.subTitleView.setText("");
        // Declared records take precedence over source, so a declared record from scans still
        // reads as based on your input.
        if (TypeOf.DECLARED.equals(userWinePreferenceBackend.typeOf)) {
            holder.subTitleView.setText(R.string.based_on_your_input);
        } else if (Source.RATINGS.equals(userWinePreferenceBackend.source)) {
            if (ObjectTypeId.STYLE.equals(userWinePreferenceBackend.objectTypeId)) {
                holder.subTitleView.setText(R.string.you_usually_like_this_style);
            } else if (ObjectTypeId.GRAPE.equals(userWinePreferenceBackend.objectTypeId)) {
                holder.subTitleView.setText(R.string.you_usually_like_this_grape);
            } else if (ObjectTypeId.REGION.equals(userWinePreferenceBackend.objectTypeId)) {
                holder.subTitleView.setText(R.string.you_usually_like_this_region);
            }
        } else if (Source.SCANS.equals(userWinePreferenceBackend.source)) {
            holder.subTitleView.setText(R.string.from_your_scans);
        } else if (Source.LOOKUPS.equals(userWinePreferenceBackend.source)) {
            holder.subTitleView.setText(R.string.from_your_searches);
        }

        holder.itemView.setOnClickListener(new ViewClickDispatcher(this, userWinePreferenceBackend));
        // INVISIBLE rather than GONE keeps the last row's divider space, so that row stays the
        // same height as the others.
        holder.dividerView.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class PreferenceViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView subTitleView;
        public final View dividerView;

        public PreferenceViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_title);
            subTitleView = itemView.findViewById(R.id.item_sub_title);
            dividerView = itemView.findViewById(R.id.divider);
        }
    }
}
