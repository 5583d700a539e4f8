/*
 * Builds a paged band of the user's preferences. handleError fetches the preference profile from
 * the server and stores it, then resolves a display name for each style, grape or region
 * preference from the local database and splits the preferences into groups of three. The
 * resulting PreferenceListData goes to the listener and is read back through getItem in
 * bindViewHolder, which gives it to a new group adapter inside a snapping list. A failed request,
 * an empty profile, or a profile with no known preference types ends in onError.
 */
package app.market.sections;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.DorvoTro;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.database.DaoOpenHelper;
import app.explore.PreferenceGroupAdapter;
import app.support2.PreferenceStore;
import app.ixdatix.binders.MarketBand;
import app.model.SectionType;
import listeners.EventListener;
import androidx.core.content.ContextCompat;
import market.MarketContext;
import retrofit2.Response;

public class PreferenceListBand extends MarketBand {

    public final FragmentActivity activity;

    public PreferenceListBand(MarketContext marketContext, FragmentActivity activity) {
        super(marketContext);
        this.activity = activity;
    }

    @Override
    public String getTrackingName() {
        return "Preference list";
    }

    @Override
    public SectionType getBandType() {
        return SectionType.PREFERENCE_LIST;
    }

    @Override
    public synchronized void handleError(EventListener eventListener) throws IOException {
        Response<WinePreferenceProfileBackend> response;
        // The request runs synchronously on the calling thread. A network IOException is turned
        // into a null response, so it ends in onError instead of propagating.
        try {
            response = SoltatorSession.getInstance().getRestInterface().getWinePreferenceProfile(CoreApplication.getUserId()).execute();
        } catch (IOException e) {
            response = null;
        }
        if (response != null && response.isSuccessful()) {
            WinePreferenceProfileBackend profileBackend = response.body();
            // The profile is saved before it is checked, so even a profile with no usable
            // preferences is stored.
            PreferenceStore.save(CoreApplication.getUserId(), profileBackend);

            if (profileBackend.interested != null && !profileBackend.interested.isEmpty()) {
                // Shuffles the profile's own list in place, so the order, and with it the
                // grouping, differs on each load.
                Collections.shuffle(profileBackend.interested);

                PreferenceListData data = new PreferenceListData();
                data.groups = new ArrayList<>();
                data.names = new HashMap<>();

                // Counts only the preferences that were added, to group them by three.
                int added = 0;
                for (int i = 0; i < profileBackend.interested.size(); i++) {
                    UserWinePreferenceBackend prefBackend = profileBackend.interested.get(i);
                    // Stays empty when the local record for the id is missing, and the preference
                    // is still added with an empty name.
                    String name = "";
                    if (ObjectTypeId.STYLE.equals(prefBackend.objectTypeId)) {
                        DorvoTro dorvoTro = DaoOpenHelper.getDorvoTroDao().load(prefBackend.objectId);
                        if (dorvoTro != null) {
                            name = dorvoTro.getName();
                        }
                    } else if (ObjectTypeId.GRAPE.equals(prefBackend.objectTypeId)) {
                        Grape grape = DaoOpenHelper.getGrapeDao().load(prefBackend.objectId);
                        if (grape != null) {
                            name = grape.getName();
                        }
                    } else if (ObjectTypeId.REGION.equals(prefBackend.objectTypeId)) {
                        Region region = DaoOpenHelper.getRegionDao().load(prefBackend.objectId);
                        if (region != null) {
                            name = region.getName();
                        }
                    } else {
                        // Preferences of any other type are skipped: they get no name and do not
                        // count toward a group.
                        continue;
                    }

                    // Names are keyed by object id alone, so a style and a grape with the same id
                    // share one entry and the last one written wins.
                    data.names.put(prefBackend.objectId, name);

                    // Example: with kept preferences A, B, C and D, added is 0 for A and 3 for D.
                    // So A, B and C form the first group, and D starts a second group of one.
                    if (added % 3 == 0) {
                        data.groups.add(new ArrayList<>());
                    }

                    data.groups.get(data.groups.size() - 1).add(prefBackend);
                    added++;
                }
                // Empty when every preference had an unknown type, and that case is reported as an
                // error.
                if (!data.groups.isEmpty()) {
                    eventListener.onLoaded(data);
                    return;
                }
            }
        }
        eventListener.onError();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        PreferenceListViewHolder holder = new PreferenceListViewHolder(createView(R.layout.preference_list_binder, parent));
        holder.header.setText(R.string.find_your_new_favorite_wine);
        holder.header.setTextColor(ContextCompat.getColor(activity, R.color.glass_bright_247));
        return holder;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int index) {
        PreferenceListViewHolder lh = (PreferenceListViewHolder) holder;
        PreferenceListData data = (PreferenceListData) getItem(index);
        // A new adapter is built on every bind, from the data stored at this index.
        PreferenceGroupAdapter adapter = new PreferenceGroupAdapter(activity, data, "Preference list", SectionType.PREFERENCE_LIST);
        lh.recycler.setAdapter(adapter);
        trackBandShown(index);
    }

    public class PreferenceListData {
        public List<List<UserWinePreferenceBackend>> groups;
        public Map<Long, String> names;
    }

    public class PreferenceListViewHolder extends RecyclerView.ViewHolder {

        public final RecyclerView recycler;
        public final TextView header;

        public PreferenceListViewHolder(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.header);
            recycler = itemView.findViewById(R.id.recycler_view);
            // Snaps the inner list so that it settles on one group at a time.
            new androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(recycler);
        }
    }

}
