/*
 * Outer RecyclerView adapter in which each row holds a nested RecyclerView for one group of user
 * wine preferences. Each bind gives the row's inner list a new PreferenceListAdapter. That adapter
 * is built from the group plus the names, title and section filter shared by every group. The
 * outer rows only provide the nested list container.
 */
package app.explore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.SectionType;
import app.market.sections.PreferenceListBand;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;

import java.util.List;

public class PreferenceGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public final Context context;
    public final PreferenceListBand.PreferenceListData groupSource;
    public final String title;
    public final SectionType filter;

    /**
     * Public and not final, so it can be replaced. getItemCount tolerates null, but
     * onBindViewHolder expects a list.
     */
    public List<List<UserWinePreferenceBackend>> groups;

    public PreferenceGroupAdapter(Context context, PreferenceListBand.PreferenceListData data, String title, SectionType filter)
    {
        this.context = context;
        groupSource = data;
        // Copies the reference, so the adapter sees later changes made to that same list object.
        groups = data.groups;
        this.title = title;
        this.filter = filter;
    }

    @Override
    public int getItemCount()
    {
        // A null group list shows zero rows instead of failing.
        return groups != null ? groups.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        PreferenceGroupViewHolder groupViewHolder = (PreferenceGroupViewHolder) holder;

        List<UserWinePreferenceBackend> group = groups.get(position);

        // A new inner adapter is created on every bind, replacing any left on the recycled holder.
        // All groups share groupSource.names.
        groupViewHolder.recycler.setAdapter(new PreferenceListAdapter(context, group, groupSource.names, this.title, this.filter));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new PreferenceGroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.preference_list_group, parent, false));
    }

    /**
     * Inner (non-static) class, so every holder keeps a reference to its outer adapter.
     */
    public class PreferenceGroupViewHolder extends RecyclerView.ViewHolder
    {
        public final RecyclerView recycler;

        public PreferenceGroupViewHolder(View itemView)
        {
            super(itemView);

            this.recycler = itemView.findViewById(R.id.recycler_view);
        }
    }
}
