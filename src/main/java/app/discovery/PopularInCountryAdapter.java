/*
 * Shows a title and flag for countryCode above a nested list of ranked users. The owner sets
 * countryCode and ranks. A single CountryUsersAdapter reads ranks straight from this outer object
 * and is attached to each created row, and binding the outer row makes it reload.
 */
package app.discovery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.Rank;
import com.soltator.views.ViewUtils;

import app.adapter.AdapterConfig;
import app.database.DaoOpenHelper;
import app.friends.UserFollowViewHolder;
import app.listeners.DispatchingListener;
import app.support2.CountryRepository;
import app.ui.ViewInflater;

import java.util.List;

import soltator.web.app.R;

public class PopularInCountryAdapter extends CollapsibleSectionAdapter {

    public String countryCode;
    public List<Rank> ranks;
    public CountryUsersAdapter countryAdapter = new CountryUsersAdapter();

    public PopularInCountryAdapter(AdapterConfig config, FragmentActivity activity, boolean collapsed) {
        super(config, activity, collapsed);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Until a country is known, the row is left as inflated or as last bound, and the nested
        // list is not refreshed.
        if (countryCode == null) return;

        PopularInCountryViewHolder vh = (PopularInCountryViewHolder) holder;

        vh.titleView.setText(activity.getString(R.string.popular_in_x, CountryRepository.getCountryName((countryCode))));
        vh.flagImage.setImageDrawable(ViewUtils.getCountryFlagDrawable(activity, countryCode));
        // Makes the nested list re-read ranks, so a newly assigned list appears whenever the outer
        // row is rebound.
        countryAdapter.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = ViewInflater.inflate(parent, R.layout.popular_in_country, parent, false);
        PopularInCountryViewHolder holder = new PopularInCountryViewHolder(v);
        holder.ranksList.setAdapter(countryAdapter);
        return holder;
    }

    public static class PopularInCountryViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final RecyclerView ranksList;
        /**
         * Field initializers run after super(v), so itemView is already set here.
         */
        public final ImageView flagImage = (ImageView) itemView.findViewById(R.id.country_flag);

        public PopularInCountryViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.title);
            ranksList = (RecyclerView) v.findViewById(R.id.recycler_view);
        }
    }

    /**
     * A non-static inner class, so it can read the outer ranks and activity fields, and its row
     * count follows ranks.
     */
    public class CountryUsersAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            // A null ranks list counts as empty rather than failing.
            return ranks != null ? ranks.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            UserFollowViewHolder vh = (UserFollowViewHolder) holder;
            Rank rank = ranks.get(position);
            long userId = rank.user.getId();
            // Each user is loaded from the local user DAO by the id on the rank, and the rank's
            // description is passed along with it.
            vh.bind(activity, new DispatchingListener(this), DaoOpenHelper.getUserDao().load(userId), rank.description);

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = ViewInflater.inflate(parent, R.layout.find_friend_user_item, parent, false);
            return new UserFollowViewHolder(v);
        }
    }

}
